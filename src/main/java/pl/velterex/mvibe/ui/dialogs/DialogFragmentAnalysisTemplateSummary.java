/*
 * Shows a summary of one AnalysisTemplate in a confirmation dialog. On OK it passes both the
 * dialog and the template to ICallback. Auto-dismiss is off. Cancel therefore dismisses
 * explicitly, while OK never closes the dialog itself and leaves that to the callback. With no
 * callback set, pressing OK changes nothing and the dialog stays open.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.database.models.AnalysisTemplate;
import pl.obrodex.msd.utils.android.ui.dialogs.ADialogFragment;

public class DialogFragmentAnalysisTemplateSummary extends ADialogFragment {
    private AnalysisTemplate element;

    private ICallback callback;

    private WidgetAnalysisTemplateSummary widgetAnalysisTemplateSummary;

    public static DialogFragment create(AnalysisTemplate element, ICallback callback) {
        DialogFragmentAnalysisTemplateSummary fragment = new DialogFragmentAnalysisTemplateSummary_();
        fragment.element = element;
        fragment.callback = callback;
        return fragment;
    }

    @Override
    protected Dialog createDialog() {
        // The widget is given the template before the dialog wraps it in a scroll view, so the
        // summary is already filled in when the dialog first appears.
        widgetAnalysisTemplateSummary = WidgetAnalysisTemplateSummary_.build(getActivity());
        widgetAnalysisTemplateSummary.setElement(element);
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.applyAnalysisTemplate)
                .customView(widgetAnalysisTemplateSummary, true)
                .positiveText(android.R.string.ok)
                .onPositive((dialog, which) -> {
                    // The callback receives the dialog and decides when to dismiss it
                    if(callback != null) {
                        callback.onPositive(dialog, element);
                    }
                })
                .negativeText(android.R.string.cancel)
                .onNegative((dialog, which) -> dialog.dismiss())
                .autoDismiss(false)
                .build();
    }

    /**
     * Unlike the alarm-threshold and analysis callbacks, this interface does not extend
     * Serializable. It receives the live Dialog so the implementer can dismiss it when ready.
     */
    public interface ICallback {
        void onPositive(Dialog dialog, AnalysisTemplate element);
    }
}
