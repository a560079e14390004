/*
 * Replaces a generic device with the matching mVIBE class built from its Parameters. When the card
 * type has no match, it returns the same device unchanged.
 */
package pl.velterex.mvibe.devices;

import java.nio.ByteOrder;

import pl.velterex.devices.Parameters;
import pl.velterex.devices.interfaces.IDevice;

public class MVibeDeviceFactory {
    public static IDevice create(IDevice device) {
        Parameters parameters = device.getParameters();
        switch (parameters.getCardType()) {
            case 1537:
                // Mirrors DeviceValidator: a 1537 device that is not little-endian is returned as
                // is rather than wrapped.
                if (parameters.getByteOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
                    return new mVIBE_v1(parameters);
                } else {
                    return device;
                }
            case 1539:
                return new mVIBE_v2(parameters);
            case 1540:
                return new mVIBE_v2_3(parameters);
            case 1541:
                return new mVIBE_v3(parameters);
            case 1542:
                return new mVIBE_v3_2(parameters);
            default:
                return device;
        }
    }
}
