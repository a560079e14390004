package pl.obrodex.msd.utils.android.ui.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;

import pl.obrodex.msd.utils.android.R;

/**
 * Display progress dialog.
 * Progress dialog can update its message.
 */
public class DialogFragmentProgress extends ADialogFragment {


    ///////////////////////////////////////////////////////////////////////////
    private String title;
    private String message;
    private String progress;
    /**
     * Kept from createDialog so showProgress and showMessage can change the text. Both must only
     * be called after the dialog is created.
     */
    private MaterialDialog materialDialog;
    private DialogInterface.OnDismissListener onDismissListener;


    /**
     * Create Progress Dialog.
     *
     * @param title    title of dialog
     * @param message  description, if null the default wait message will be used
     * @return Progress Dialog fragment
     */
    public static DialogFragment create( String title, String message ) {

        DialogFragmentProgress dialog = new DialogFragmentProgress();
        dialog.title = title;
        dialog.message = message;

        return dialog;
    }//


    /**
     * Create Progress Dialog.
     *
     * @param message  progress description, if null the default wait message will be used
     * @return Progress Dialog fragment
     */
    public static DialogFragment create( String message ) {
        return create( null, message );
    }//


    /**
     * Create Progress Dialog.
     *
     * @return Progress Dialog fragment
     */
    public static DialogFragment create() {
        return create( null, null );
    }//


    /**
     * Show what is in progress, appended to message.
     *
     * @param progress  progress description
     */
    public void showProgress( String progress ) {
        this.progress = progress;
        setContent();
    }//


    /**
     * Show progress message.
     *
     * @param message  progress description
     */
    public void showMessage( String message ) {
        this.message = message;
        setContent();
    }//


    private void setContent() {
        // For example, message "Copying" with progress "3/10" gives "Copying (3/10)". A null or
        // empty progress shows the message alone, and a null message the default wait message.
        String text = message == null ? getString( R.string.pleaseWait ) : message;
        materialDialog.setContent( progress == null || progress.isEmpty() ? text : String.format( "%s (%s)", text, progress ) );
    }//


    @Override
    protected Dialog createDialog() {
        // Shows an indeterminate spinner. Not cancelable, so it stays until dismissed in code.
        return materialDialog = new MaterialDialog.Builder( getActivity() )
                .title( title )
                .content( message == null ? getString( R.string.pleaseWait ) : message )
                .progress( true, 0 )
                .cancelable( false )
                .build();
    }//


    @Override
    public void setOnDismissListener( DialogInterface.OnDismissListener onDismissListener ) {
        // The listener is stored instead of passed on. onDismiss forwards to it after the
        // fragment's own handling.
        this.onDismissListener = onDismissListener;
    }//


    @Override
    public void onDismiss( DialogInterface dialog ) {
        // Super runs first so the fragment's own dismiss handling completes before the listener is
        // called.
        super.onDismiss( dialog );
        if( this.onDismissListener != null ) {
            this.onDismissListener.onDismiss( dialog );
        }
    }//


}//
