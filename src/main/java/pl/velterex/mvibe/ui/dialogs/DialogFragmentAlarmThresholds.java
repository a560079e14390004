/*
 * Shows a dialog for editing alarm thresholds and returns the edited array through ICallback.
 * create() makes the DialogFragmentAlarmThresholds_ subclass and stores the starting thresholds
 * and the callback on it. createDialog() builds a WidgetAlarmThresholds seeded with that array and
 * wraps it in a material dialog. Because autoDismiss is off, the button handlers decide when the
 * dialog closes. OK validates first and closes only on success, while Cancel closes without
 * calling back.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.Serializable;

import pl.velterex.mvibe.R;
import pl.obrodex.msd.utils.android.ui.dialogs.ADialogFragment;

public class DialogFragmentAlarmThresholds extends ADialogFragment {

    protected float[] thresholds;

    protected ICallback callback;

    private WidgetAlarmThresholds widgetAlarmThresholds;

    /**
     * The callback may be null. In that case OK still validates and closes the dialog, but no
     * result is delivered anywhere.
     */
    public static DialogFragment create(float[] thresholds, ICallback callback) {
        DialogFragmentAlarmThresholds fragment = new DialogFragmentAlarmThresholds_();
        fragment.thresholds = thresholds;
        fragment.callback = callback;
        return fragment;
    }

    @Override
    protected Dialog createDialog() {
        // A new widget is built on every createDialog call. It is kept in a field so the OK
        // handler reads the same instance that is on screen.
        widgetAlarmThresholds = WidgetAlarmThresholds_.build(getActivity());
        widgetAlarmThresholds.initView(thresholds);
        // customView(..., true) wraps the widget in a scroll view. Turning off autoDismiss stops
        // the buttons from closing the dialog themselves, so each handler below must call
        // dismiss() explicitly.
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.alarmThresholds)
                .customView(widgetAlarmThresholds, true)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(onPositive)
                .onNegative(onNegative)
                .autoDismiss(false)
                .build();
    }

    // Keeps the dialog open and shows the validation message while the thresholds are invalid
    private MaterialDialog.SingleButtonCallback onPositive = new MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick(MaterialDialog dialog, DialogAction which) {
            // validate() returns null when the input is acceptable and otherwise a string resource
            // id. The id is unboxed into Toast's int-resource overload, which looks up the message
            // text.
            Integer resValidate = widgetAlarmThresholds.validate();
            if (resValidate != null ) {
                Toast.makeText(getActivity(), resValidate, Toast.LENGTH_LONG).show();
            }
            else {
                if (callback != null)
                    callback.onPositive(widgetAlarmThresholds.getThresholds());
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
        void onPositive(float[] thresholds);
    }
}
