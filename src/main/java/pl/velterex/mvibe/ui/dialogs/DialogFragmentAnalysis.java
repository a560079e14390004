/*
 * Offers a single-choice list of analysis types and reports the chosen index through ICallback.
 * The labels come from the analysisType string array, and the entry at position analysis starts
 * checked. create() stores that index and the callback on the DialogFragmentAnalysis_ subclass,
 * and createDialog() reads them.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.Serializable;

import pl.velterex.mvibe.R;
import pl.obrodex.msd.utils.android.ui.dialogs.ADialogFragment;

public class DialogFragmentAnalysis extends ADialogFragment {

    protected int analysis;

    protected ICallback callback;

    public static DialogFragment create(int analysis, ICallback callback) {
        DialogFragmentAnalysis fragment = new DialogFragmentAnalysis_();
        fragment.analysis = analysis;
        fragment.callback = callback;
        return fragment;
    }

    @Override
    protected Dialog createDialog() {
        return new MaterialDialog.Builder(getActivity())
                .title(R.string.analysisType)
                .items(getResources().getStringArray(R.array.analysisType))
                .itemsCallbackSingleChoice(analysis, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // which is the zero-based position in the analysisType array, so callers
                        // receive an index and not the label text. Returning true tells the list
                        // to accept the choice. A null callback just skips the report.
                        if (callback != null) callback.onPositive(which);
                        return true;
                    }
                })
                .negativeText(android.R.string.cancel)
                .build();
    }

    public interface ICallback extends Serializable {
        void onPositive(int analysis);
    }
}
