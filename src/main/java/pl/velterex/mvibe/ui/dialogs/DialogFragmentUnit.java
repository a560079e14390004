/*
 * Wraps a WidgetUnit in a MaterialDialog, presetting it from the quantity and unit given to
 * create. On OK the widget's current picks go to the callback and the dialog closes; Cancel closes
 * without calling back. Both buttons dismiss the dialog themselves because autoDismiss is off.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.Serializable;

import pl.velterex.mvibe.R;
import pl.obrodex.msd.utils.android.ui.dialogs.ADialogFragment;

/**
 * Picks the measured quantity and its unit. OK hands both to ICallback without validation.
 */
public class DialogFragmentUnit extends ADialogFragment {

    protected int quantity;

    protected int unit;

    protected ICallback callback;

    /**
     * Built anew in createDialog and read only by the OK handler, so the handlers work on the
     * widget of the dialog currently shown.
     */
    private WidgetUnit widgetUnit;

    /**
     * quantity is a Quantities ordinal, unit a position in that quantity's unit symbols.
     */
    public static DialogFragment create(int quantity, int unit, ICallback callback) {
        DialogFragmentUnit fragment = new DialogFragmentUnit();
        fragment.quantity = quantity;
        fragment.unit = unit;
        fragment.callback = callback;
        return fragment;
    }

    @Override
    protected Dialog createDialog() {
        // The widget must exist before setUnit, and setUnit must run before the dialog is built so
        // the custom view opens already preset.
        widgetUnit = WidgetUnit_.build(getActivity());
        // For pressure and angular velocity this hides the quantity picker.
        widgetUnit.setUnit(quantity, unit);
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.unit)
                .customView(widgetUnit, true)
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
            // Reads the widget at click time, so the picks the user changed are reported, not the
            // values passed to create; for example opening with unit 0 and picking the second
            // symbol reports unit 1.
            callback.onPositive(widgetUnit.getQuantity(), widgetUnit.getUnit());
            dialog.dismiss();
        }
    };

    private MaterialDialog.SingleButtonCallback onNegative = new MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick(MaterialDialog dialog, DialogAction which) {
            dialog.dismiss();
        }
    };

    public interface ICallback extends Serializable {
        void onPositive(int quantity, int unit);
    }
}
