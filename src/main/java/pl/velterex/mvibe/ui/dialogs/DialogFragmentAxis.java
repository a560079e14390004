/*
 * Lets the user pick a measurement channel from a single-choice list and reports the chosen
 * position through Callback. The labels depend on the device. For an ImVIBE they come from its
 * channel-name resources, capped at its sensor count. For any other device they come from the axis
 * string array. selectedPosition marks the item checked at start, and create() stores it on the
 * DialogFragmentAxis_ subclass together with the device and callback.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import pl.velterex.devices.interfaces.IDevice;
import pl.velterex.mvibe.R;
import pl.velterex.mvibe.devices.ImVIBE;
import pl.obrodex.msd.utils.android.ui.dialogs.ADialogFragment;

public class DialogFragmentAxis extends ADialogFragment {

    private int selectedPosition;

    private IDevice device;

    private Callback callback;

    public static DialogFragment create(int selectedPosition, IDevice device, Callback callback) {
        DialogFragmentAxis fragment = new DialogFragmentAxis_();
        fragment.selectedPosition = selectedPosition;
        fragment.device = device;
        fragment.callback = callback;
        return fragment;
    }

    // mVIBE devices name their own channels, limited to the number of connected sensors
    private String[] prepareItemsArray() {
        String[] items;
        if (device instanceof ImVIBE) {
            int[] channelNames = ((ImVIBE) device).getChannelNames();
            // Taking the minimum keeps the loop inside both the name array and the sensor count.
            // Example: four channel names and three sensors give three items, and zero sensors
            // give an empty list.
            int channelCount = Math.min(channelNames.length, device.getParameters().getNumberOfSensors());
            items = new String[channelCount];
            for(int i=0; i<channelCount; i++) {
                // Each entry of getChannelNames is a string resource id, resolved to text through
                // the fragment's resources.
                items[i] = getResources().getString(channelNames[i]);
            }
        }
        else {
            items = getResources().getStringArray(R.array.axis);
        }
        return items;
    }

    @Override
    protected Dialog createDialog() {
        return new MaterialDialog.Builder(getActivity())
                .title(getActivity().getString(R.string.measurementChannel))
                .items(prepareItemsArray())
                .itemsCallbackSingleChoice(selectedPosition, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        if (callback != null) {
                            // position indexes the array built by prepareItemsArray. For an ImVIBE
                            // device it therefore follows the order of getChannelNames.
                            callback.onSelection(which);
                        }
                        return true;
                    }
                })
                .negativeText(android.R.string.cancel)
                .build();
    }

    public interface Callback {
        void onSelection(int position);
    }
}
