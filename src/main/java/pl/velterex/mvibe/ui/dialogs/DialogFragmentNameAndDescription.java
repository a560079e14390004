package pl.velterex.mvibe.ui.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import pl.velterex.mvibe.database.models.interfaces.INameAndDescription;
import pl.obrodex.msd.utils.android.ui.dialogs.ADialogFragment;

/**
 * Edits the name and description of one element. The name must be non-empty and unique among
 * elements; OK is ignored while it is not, and the error stays on the name field.
 */
public class DialogFragmentNameAndDescription extends ADialogFragment {

    protected int titleResId;

    protected INameAndDescription element;

    protected List<? extends INameAndDescription> elements;

    protected ICallback callback;

    private WidgetNameAndDescription<INameAndDescription> widgetNameAndDescription;

    /**
     * elements are the names to keep unique; element itself may be among them. The element is
     * handed back unchanged to ICallback, which applies the name and description.
     */
    public static DialogFragment create(int titleResId, INameAndDescription element, List<? extends INameAndDescription> elements, ICallback callback) {
        DialogFragmentNameAndDescription fragment = new DialogFragmentNameAndDescription();
        fragment.titleResId = titleResId;
        fragment.element = element;
        fragment.elements = elements;
        fragment.callback = callback;
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Dialog createDialog() {
        widgetNameAndDescription = WidgetNameAndDescription_.build(getActivity());
        // The elements go first, because setElement checks the name against them.
        widgetNameAndDescription.setElements((List<INameAndDescription>) elements);
        widgetNameAndDescription.setElement(element);
        return new MaterialDialog.Builder(getActivity())
                .title(titleResId)
                .customView(widgetNameAndDescription, true)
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
            if (!widgetNameAndDescription.isValid()) {
                return;
            }
            callback.onPositive(element, widgetNameAndDescription.getName(), widgetNameAndDescription.getDescription());
            dialog.dismiss();
        }
    };

    private MaterialDialog.SingleButtonCallback onNegative = new MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick(MaterialDialog dialog, DialogAction which) {
            dialog.dismiss();
        }
    };

    public interface ICallback {
        void onPositive(INameAndDescription element, String name, String description);
    }
}
