package pl.obrodex.msd.utils.android.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import pl.obrodex.msd.utils.android.ui.interfaces.IFragmentContainer;

/**
 * Base dialog fragment: builds its dialog in createDialog(), knows its host container and
 * forwards cancel and dismiss to listeners kept in fields (the framework owns the Dialog's own
 * listeners).
 */
public abstract class ADialogFragment extends DialogFragment {
    /**
     * Kept after detach: callbacks of dialogs opened from this one still reach the host.
     */
    private IFragmentContainer fragmentContainer;
    private DialogInterface.OnCancelListener onCancelListener;
    private DialogInterface.OnDismissListener onDismissListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        bindHost(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        bindHost(context);
    }

    private void bindHost(Context context) {
        if (context instanceof IFragmentContainer) {
            fragmentContainer = (IFragmentContainer) context;
        }
    }

    public IFragmentContainer getFragmentContainer() {
        return fragmentContainer;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog();
    }

    protected abstract Dialog createDialog();

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
