/*
 * A folder browser built on MaterialDialog. It lists the current folder's subfolders, and its
 * files too when showFiles is set, with a "[..]" row on top whenever the folder has a parent.
 * Tapping a row moves into that entry or up one level and rebuilds the list in place. The dialog
 * never closes itself, so only OK (when the callback agrees) or Cancel dismisses it. The neutral
 * button cycles a sort order held in a static field and shared by every instance. parentFolder,
 * parentContents and canGoUp must change together, because row indices map onto parentContents
 * shifted by one when canGoUp is true.
 */
package pl.obrodex.msd.utils.android.ui.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Environment;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pl.obrodex.msd.utils.android.R;

/**
 * Dialog to pick folder.
 */
public class DialogFragmentPickerFolder extends ADialogFragment implements MaterialDialog.ListCallback {


    ///////////////////////////////////////////////////////////////////////////


    /**
     * Interface for callback about folder pick.
     */
    public interface Callback {
        /**
         * Called when the positive button is pressed.
         *
         * @param folder  selected folder
         * @return true - if dialog should be dismissed, false - if it should stay open
         */
        boolean onPositive( File folder );

        /**
         * Called when the negative button is pressed.
         */
        void onNegative();
    }//interface


    /**
     * Recreation of dialog after orientation change or after return from background is not supported at moment.
     *
     * @param parentFolder  folder to be shown at the beginning
     * @param callback      callback
     * @return dialog fragment
     */
    public static DialogFragment Create( File parentFolder, Callback callback ) {

        // Climbs to the nearest existing ancestor. For example, a missing /sdcard/a/b whose parent
        // /sdcard/a is also missing ends at /sdcard. If no ancestor exists the result is null, and
        // createDialog then falls back to external storage.
        while( parentFolder != null && !parentFolder.exists() ) {
            parentFolder = parentFolder.getParentFile();
        }

        DialogFragmentPickerFolder dialog = new DialogFragmentPickerFolder();
        dialog.parentFolder = parentFolder;
        dialog.callback = callback;

        return dialog;
    }//


    /////////////////////////////////////////////////////////////////////////////////////

    /**
     * Orders folders before files, then by the chosen order.
     */
    protected static class Sorter implements Comparator<File> {

        public enum Order {
            NAME_ASCENDING, NAME_DESCENDING, DATE_ASCENDING, DATE_DESCENDING
        }

        private Order order;

        public Sorter( Order order ) {
            this.order = order;
        }


        @Override
        public int compare( File file, File file2 ) {

            // Only two folders or two files are compared by the chosen order. Mixed pairs fall
            // through to the folder-first rule below.
            if( ( file.isDirectory() && file2.isDirectory() ) //both folders
                    || ( file.isFile() && file2.isFile() ) ) //or both files
            {
                long time1;
                long time2;

                switch( order ) {

                    case NAME_ASCENDING:
                        return file.getName().compareTo( file2.getName() );

                    case NAME_DESCENDING:
                        return file2.getName().compareTo( file.getName() );

                    case DATE_ASCENDING:
                        time1 = file.lastModified();
                        time2 = file2.lastModified();
                        // Compares the longs explicitly instead of subtracting them, which could
                        // overflow when narrowed to int.
                        return time1 < time2 ? -1 : ( time1 == time2 ? 0 : 1 );

                    case DATE_DESCENDING:
                        // The operands are swapped relative to the ascending case, which reverses
                        // the order.
                        time1 = file2.lastModified();
                        time2 = file.lastModified();
                        return time1 < time2 ? -1 : ( time1 == time2 ? 0 : 1 );

                    default:
                        return 0;

                }//switch
            }//if
            // Reached when the kinds differ: a folder sorts before the other entry.
            return file.isDirectory() ? -1 : 1;
        }//


    }//class

    /////////////////////////////////////////////////////////////////////////////////////

    protected static Sorter.Order sortOrder = Sorter.Order.NAME_ASCENDING;
    protected File parentFolder;
    /**
     * The filtered and sorted listing of parentFolder. It is rebuilt whenever the folder or the
     * sort order changes.
     */
    protected File[] parentContents;
    /**
     * True when parentFolder has a parent. It adds the "[..]" row at index 0.
     */
    protected boolean canGoUp;
    protected boolean showFiles = false;

    protected Callback callback;


    @Override
    protected Dialog createDialog() {

        // Null when Create found no existing ancestor or was given none.
        if( parentFolder == null ) {
            parentFolder = Environment.getExternalStorageDirectory();
        }
        canGoUp = parentFolder.getParent() != null;
        parentContents = listFiles();

        return new MaterialDialog.Builder( getActivity() )
                .title( parentFolder.getAbsolutePath() )
                .items( getContentsArray() )
                .itemsCallback( this )
                .autoDismiss( false ) //due to allow user to navigate deeper into folder tree we suspend automatic dialog close
                .positiveText( android.R.string.ok )
                .negativeText( android.R.string.cancel )
                .neutralText( sortOrder() )
                .onPositive( onPositive )
                .onNegative( onNegative )
                .onNeutral( onNeutral )
                .build();
    }


    private MaterialDialog.SingleButtonCallback onPositive = new MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick( MaterialDialog materialDialog, DialogAction dialogAction ) {

            // With no callback, OK closes the dialog at once. Otherwise onPositiveCallback
            // decides, and false keeps the dialog open.
            if( callback == null || onPositiveCallback( materialDialog ) ) {
                materialDialog.dismiss();
            }
        }
    };


    @SuppressWarnings ( "UnusedParameters" )
    protected boolean onPositiveCallback( MaterialDialog dialog ) {

        // Hands over the folder currently shown, not a tapped row.
        return callback.onPositive( parentFolder );
    }


    protected File getChosenFile() {
        return parentFolder;
    }


    private MaterialDialog.SingleButtonCallback onNeutral = new MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick( MaterialDialog materialDialog, DialogAction dialogAction ) {

            //change sort order
            sortOrder = Sorter.Order.values()[( sortOrder.ordinal() + 1 ) % Sorter.Order.values().length];

            // The order above advances cyclically. For example, DATE_DESCENDING (ordinal 3) wraps
            // to NAME_ASCENDING, since (3+1)%4 is 0. Because sortOrder is static, the choice
            // carries over to later dialogs.
            parentContents = listFiles();
            materialDialog.setItems( getContentsArray() );
            materialDialog.setActionButton( DialogAction.NEUTRAL, sortOrder() );
        }
    };


    private MaterialDialog.SingleButtonCallback onNegative = new MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick( MaterialDialog materialDialog, DialogAction dialogAction ) {
            // Cancel dismisses the dialog whether or not a callback is set.
            if( callback != null ) {
                callback.onNegative();
            }
            materialDialog.dismiss();
        }
    };


    /**
     * List direcory content.
     *
     * @return list if folders and files (files only if showFiles is true), return empty list if no content
     */
    protected File[] listFiles() {

        // File.listFiles returns null when the path is not a readable directory or an I/O error
        // occurs, which yields an empty listing here.
        File[] parentContent = parentFolder.listFiles();
        if( parentContent == null ) {
            return new File[0];
        }

        List<File> listFiles = new ArrayList<>();
        for( File file : parentContent ) {
            // Hidden entries are never listed, and plain files only when showFiles is true.
            if( ( showFiles || file.isDirectory() ) && !file.isHidden() ) {
                listFiles.add( file );
            }
        }
        Collections.sort( listFiles, new Sorter( sortOrder ) );

        return listFiles.toArray( new File[listFiles.size()] );
    }//


    private String[] getContentsArray() {
        // For example, 3 entries with canGoUp give 4 rows: "[..]" at 0 and the entries at 1 to 3.
        String[] contents = new String[parentContents.length + ( canGoUp ? 1 : 0 )];
        if( canGoUp ) {
            contents[0] = "[..]";
        }
        for( int i = 0; i < parentContents.length; i++ ) {
            // Folders are wrapped in brackets, so a folder named Music shows as "[Music]", while
            // files show their bare name.
            contents[canGoUp ? i + 1 : i] = parentContents[i].isDirectory() ? "[" + parentContents[i].getName() + "]" : parentContents[i].getName();
        }
        return contents;
    }


    @Override
    public void onSelection( MaterialDialog materialDialog, View view, int index, CharSequence charSequence ) {

        if( canGoUp && index == 0 ) { //the 0th item is ".." - go up
            parentFolder = parentFolder.getParentFile();
            // Recomputed after going up, so at the root the "[..]" row disappears.
            canGoUp = parentFolder.getParent() != null;
        } else {
            // The row index is shifted past "[..]": with canGoUp, row 2 maps to parentContents[1].
            parentFolder = parentContents[canGoUp ? index - 1 : index];
            // A child of the current folder always has a parent, so the "[..]" row appears.
            canGoUp = true;
        }
        parentContents = listFiles();
        // Assumes the fragment's dialog is the MaterialDialog built in createDialog.
        MaterialDialog dialog = (MaterialDialog) getDialog();
        dialog.setTitle( parentFolder.getAbsolutePath() );
        dialog.setItems( getContentsArray() );
    }


    private String sortOrder() {
        // R.array.sortOrder needs an entry for each Order value, in ordinal order, or the lookup
        // throws.
        return getResources().getStringArray( R.array.sortOrder )[sortOrder.ordinal()];
    }

}//class
