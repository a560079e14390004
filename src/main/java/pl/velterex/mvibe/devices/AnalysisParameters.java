/*
 * Wraps a device's Parameters to derive analysis limits from its card type.
 */
package pl.velterex.mvibe.devices;

import pl.velterex.Quantities;
import pl.velterex.Units;
import pl.velterex.devices.Parameters;

public class AnalysisParameters {

    private Parameters parameters;

    public AnalysisParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    /**
     * For 1539, every channel gets 0.5. For 1540 to 1542, channels 0 to 2 get 0.5, and channels 3
     * to 5 get 0.5 only if the unit's quantity is velocity or displacement, otherwise 0. For
     * example, card 1541, channel 4, with a unit of neither quantity gives 0. Any other channel or
     * card type gives 0.
     */
    public float frequencyMin(int deviceChannel, Units units) {
        switch (parameters.getCardType()) {
            case 1539: // mVIBE v2
                return 0.5f;
            case 1540: // mVIBE v2.3
            case 1541: // mVIBE v3
            case 1542: // mVIBE v3.2
                switch (deviceChannel) {
                    case 0:
                    case 1:
                    case 2:
                        return 0.5f;
                    case 3:
                    case 4:
                    case 5:
                        Quantities q = Quantities.getQuantity(units);
                        if (q == Quantities.velocity || q == Quantities.displacement) {
                            return 0.5f;
                        } else {
                            return 0.f;
                        }
                    default:
                        return 0.f;
                }
            default:
                return 0.f;
        }
    }
    
}
