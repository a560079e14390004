package pl.obrodex.msd.utils.android.ui.dialogs;

import android.app.DialogFragment;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DialogFragmentPickerFile extends DialogFragmentPickerFolder {


    /**
     * Recreation of dialog after orientation change or after return from background is not supported at moment.
     *
     * @param parentFolder  folder to be shown at the beginning
     * @param callback      callback
     * @return dialog fragment
     */
    public static DialogFragment Create( File parentFolder, Callback callback ) {

        DialogFragmentPickerFile dialog = new DialogFragmentPickerFile();
        dialog.parentFolder = parentFolder;
        dialog.callback = callback;

        return dialog;
    }//


    /**
     * Recreation of dialog after orientation change or after return from background is not supported at moment.
     *
     * @param parentFolder  folder to be shown at the beginning
     * @param callback      callback
     * @param ext           show only files whose name contains this text, folders are always shown
     * @return dialog fragment
     */
    public static DialogFragment Create( File parentFolder, Callback callback, String ext ) {

        // The cast holds because the two-argument Create always builds a DialogFragmentPickerFile.
        DialogFragmentPickerFile dialog = (DialogFragmentPickerFile) Create( parentFolder, callback );
        dialog.filter = ext;

        return dialog;
    }//


    /////////////////////////////////////////////////////////////////////////////////////


    private String filter;
    private File selectedFile;

    private TextView textView_selectedFile;

    public DialogFragmentPickerFile() {
        // Set in the constructor so listFiles includes files alongside folders.
        showFiles = true;
    }


    @Override
    public void onSelection( MaterialDialog dialog, View itemView, int position, CharSequence text ) {

        // Maps the list index to parentContents. When "[..]" is at index 0, every entry shifts by
        // one and index 0 yields null. For example, with canGoUp, position 3 is parentContents[2].
        File selectedItem = !canGoUp || position != 0 ? parentContents[canGoUp ? position - 1 : position] : null;
        if( selectedItem != null && !selectedItem.isDirectory() ) {

            //change font style to indicate selection
            if( selectedFile != null ) {
                // Un-bolds the previously chosen row before the new one is marked.
                textView_selectedFile.setTypeface( null, Typeface.NORMAL );
            }
            selectedFile = selectedItem;
            textView_selectedFile = (TextView) ( (ViewGroup) itemView ).getChildAt( 0 );
            textView_selectedFile.setTypeface( null, Typeface.BOLD_ITALIC );

        } else {
            // Folders and the up entry clear the file choice and navigate as in the folder picker.
            selectedFile = null;
            super.onSelection( dialog, itemView, position, text );
        }
    }


    @Override
    protected File[] listFiles() {

        if( filter == null ) {
            return super.listFiles();
        } else {

            List<File> listFiles = new ArrayList<>();
            for( File file : super.listFiles() ) {
                // Folders always pass so navigation still works. Files match on any part of the
                // name, not only its ending.
                if( file.isDirectory() || file.getName().contains( filter ) ) {
                    listFiles.add( file );
                }
            }
            return listFiles.toArray( new File[listFiles.size()] );
        }
    }


    @Override
    protected boolean onPositiveCallback( MaterialDialog dialog ) {

        // OK does nothing until a file is chosen. False keeps the dialog open.
        return selectedFile != null && callback.onPositive( selectedFile );
    }


}//class
