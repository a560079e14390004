/*
 * Lists the names of the devices passed to create as a single-choice list with selectedPosition
 * preselected, and forwards the picked IDevice to the callback. The callback lambda maps the
 * chosen index back to the same list, so names and devices stay aligned by position.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import pl.velterex.devices.interfaces.IDevice;
import pl.velterex.mvibe.R;
import pl.obrodex.msd.utils.android.ui.dialogs.ADialogFragment;

public class DialogFragmentDevices extends ADialogFragment {

    public interface Callback {
        void onSelection(IDevice device);
    }

    /**
     * Held by reference and read both when the names are built and when an item is picked.
     */
    private List<IDevice> devices;
    private Callback callback;
    private int selectedPosition;

    public static DialogFragment create(List<IDevice> listOfDiscoveredDevices, int selectedPosition, Callback callback) {
        DialogFragmentDevices fragment = new DialogFragmentDevices_();
        fragment.devices = listOfDiscoveredDevices;
        fragment.callback = callback;
        fragment.selectedPosition = selectedPosition;
        return fragment;
    }

    @Override
    protected Dialog createDialog() {
        // Names are built in list order, so index which in the callback is the same device. An
        // empty list gives an empty list dialog.
        int size = devices.size();
        CharSequence[] names = new CharSequence[size];
        for (int i = 0; i < size; i++) {
            names[i] = devices.get(i).getName();
        }
        return new MaterialDialog.Builder(getActivity())
                .title(getActivity().getString(R.string.measurementDevices))
                .items(names)
                .itemsCallbackSingleChoice(selectedPosition, (dialog, view, which, text) -> {
                    if (callback != null) {
                        // which indexes devices directly. For example, picking the third name
                        // passes devices.get(2).
                        callback.onSelection(devices.get(which));
                    }
                    // Returning true lets the choice stand. With no positive button, the pick is
                    // reported straight away.
                    return true;
                })
                .negativeText(android.R.string.cancel)
                .build();
    }

}
