/*
 * Keeps stored analysis preferences consistent with what the connected device can deliver.
 * adaptAnalysisFrequencies derives the highest usable frequency for a channel and stores it. It
 * then clamps the lower and upper analysis bounds into range and reports whether a bound moved.
 * adaptChannelUnit makes the analysis quantity follow what the selected channel measures, and
 * falls back to acceleration when the stored quantity cannot be served.
 */
package pl.velterex.mvibe.beans;

import pl.velterex.Quantities;
import pl.velterex.devices.interfaces.IDevice;
import pl.velterex.mvibe.devices.ImVIBE;
import pl.velterex.mvibe.preferences.PreferencesAnalysis_;
import pl.velterex.mvibe.preferences.PreferencesDevice_;

public class PreferencesValidator{
    protected PreferencesDevice_ preferencesDevice;
    protected PreferencesAnalysis_ preferencesAnalysis;

    public boolean adaptAnalysisFrequencies(IDevice device, int channel){
        boolean changed = false;
        float fMax;
        if(device instanceof ImVIBE) {
            final float[] frequencyRanges = device.getParameters().getSensorFrequencyRanges();
            // Ranges hold a min/max pair per channel, so channel 1 reads its min from index 2 and
            // its max from index 3.
            fMax = frequencyRanges[channel * 2 + 1];
            float fMin = device.getParameters().getSensorFrequencyRanges()[channel * 2 + 0];

            preferencesAnalysis.edit().frequencyMin().put(fMin).apply();
        }else{
            final int frequencies[] = device.getParameters().getValidSamplingFrequencies();
            float max = 0.0f;
            for(int f : frequencies)
                max = Math.max(max, f);
            // The usable band is the top sampling rate divided by 2.56, e.g. 25600 Hz gives 10000
            // Hz.
            fMax = max / 2.56f;
        }

        final PreferencesAnalysis_.PreferencesAnalysisEditor_ edit = preferencesAnalysis.edit();
        edit.frequencyMax().put(fMax);

        // These checks read the stored values, not the pending edits, so writing the new
        // frequencyMax alone never counts as a change.
        if(preferencesAnalysis.frequencyLower().get() >= fMax) {
            // Removing the key makes later reads of the lower bound return its default.
            edit.frequencyLower().remove();
            changed = true;
        }
        if(preferencesAnalysis.frequencyLower().get() < preferencesAnalysis.frequencyMin().get()) {
            edit.frequencyLower().put(preferencesAnalysis.frequencyMin().get());
            changed = true;
        }
        if(preferencesAnalysis.frequencyUpper().get() > fMax) {
            // An upper bound of 12000 with fMax 10000 is clamped to 10000.
            edit.frequencyUpper().put(fMax);
            changed = true;
        }
        edit.apply();

        return changed;
    }

    public void adaptChannelUnit(IDevice device){
        final int quantityId = preferencesAnalysis.quantity().get();

        final int pressure = Quantities.pressure.ordinal();
        final int angularVelocity = Quantities.angular_velocity.ordinal();
        final int acceleration = Quantities.acceleration.ordinal();

        if(device instanceof ImVIBE){
            // Maps the base unit of the selected channel to its quantity, which is compared by
            // ordinal with the stored quantity id.
            int selectedChannelQuantityIndex =
                    Quantities.getQuantity(((ImVIBE) device).getChannelBaseUnits()[preferencesDevice.device_selectedChannel().get()]).ordinal();

            if(selectedChannelQuantityIndex == pressure || selectedChannelQuantityIndex == angularVelocity){
                if(quantityId != selectedChannelQuantityIndex){
                    preferencesAnalysis.edit().quantity().put(selectedChannelQuantityIndex).apply();
                    // The unit index is reset to 0 whenever the quantity is switched.
                    preferencesAnalysis.edit().unit().put(0).apply();
                }
            }else if(quantityId == pressure || quantityId == angularVelocity){
                preferencesAnalysis.edit().quantity().put(acceleration).apply();
                preferencesAnalysis.edit().unit().put(0).apply();
            }
        }else{
            // For devices other than ImVIBE, a stored pressure or angular velocity quantity is
            // always replaced by acceleration.
            if(quantityId == pressure || quantityId == angularVelocity){
                preferencesAnalysis.edit().quantity().put(acceleration).apply();
                preferencesAnalysis.edit().unit().put(0).apply();
            }
        }
    }
}
