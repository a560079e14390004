package pl.velterex.mvibe.ui.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.Serializable;

import pl.velterex.mvibe.R;
import pl.obrodex.msd.utils.android.ui.dialogs.ADialogFragment;

/**
 * Edits the lower and upper cutoff frequencies. OK hands a valid range to ICallback and then
 * closes the dialog. An invalid range shows a message and the dialog stays open.
 */
public class DialogFragmentFrequencyRange extends ADialogFragment {

    protected float frequencyLower;
    protected float frequencyUpper;
    protected float frequencyMin;
    protected float frequencyMax;

    protected ICallback callback;

    private WidgetFrequencyRange widgetFrequencyRange;

    /**
     * Fields are assigned directly rather than through arguments.
     */
    public static DialogFragment create(float frequencyLower, float frequencyUpper, float frequencyMin, float frequencyMax, ICallback callback) {
        DialogFragmentFrequencyRange fragment = new DialogFragmentFrequencyRange();
        fragment.frequencyLower = frequencyLower;
        fragment.frequencyUpper = frequencyUpper;
        fragment.frequencyMin = frequencyMin;
        fragment.frequencyMax = frequencyMax;
        fragment.callback = callback;
        return fragment;
    }

    @Override
    protected Dialog createDialog() {
        widgetFrequencyRange = WidgetFrequencyRange_.build(getActivity());
        // Without the minimum, validate() would accept any lower bound from 0 up.
        widgetFrequencyRange.setFrequencyMin(frequencyMin);
        // These also attach the watchers that cap typed values at frequencyMax.
        widgetFrequencyRange.setFrequencyLower(frequencyLower, frequencyMax);
        widgetFrequencyRange.setFrequencyUpper(frequencyUpper, frequencyMax);
        // autoDismiss(false) leaves closing to the button handlers, so an invalid OK keeps the
        // dialog open.
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.frequencyRange)
                .customView(widgetFrequencyRange, true)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(onPositive)
                .onNegative(onNegative)
                .autoDismiss(false)
                .build();
    }

    private MaterialDialog.SingleButtonCallback onPositive = new MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick(MaterialDialog dialog, DialogAction which) {
            // A non-null result is the message to show.
            String message = widgetFrequencyRange.validate();
            if (message != null) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
            else {
                callback.onPositive(widgetFrequencyRange.getFrequencyLower(), widgetFrequencyRange.getFrequencyUpper());
                dialog.dismiss();
            }
        }
    };

    private MaterialDialog.SingleButtonCallback onNegative = new MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick(MaterialDialog dialog, DialogAction which) {
            dialog.dismiss();
        }
    };

    public interface ICallback extends Serializable {
        void onPositive(float lower, float upper);
    }
}
