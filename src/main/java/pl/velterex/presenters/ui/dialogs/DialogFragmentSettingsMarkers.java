/*
 * Builds a dialog for editing one chart marker at a time, working directly on the markers held by
 * the given MarkersManager. create only stores its arguments in fields. createDialog builds the
 * dialog, finds the widgets, fills them from the active marker and reloads them whenever the
 * spinner changes. Only the OK button calls apply, which writes the parsed fields back into the
 * selected marker through the same manager. Cancelling or dismissing leaves every marker as it
 * was.
 */
package pl.velterex.presenters.ui.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import pl.obrodex.msd.utils.android.ui.dialogs.ADialogFragment;
import pl.velterex.presenters.R;
import pl.velterex.presenters.markers.Marker;
import pl.velterex.presenters.markers.MarkersManager;

/**
 * Edits the settings of one marker: the number of highlights and, for the spectrum, the side
 * highlights. OK applies them to the picked marker and makes it the active one.
 */
public class DialogFragmentSettingsMarkers extends ADialogFragment {

    /**
     * Kept in a field, not in the arguments: the dialog edits the chart's own markers, and the
     * arguments would hold a copy.
     */
    private MarkersManager markersManager;
    /**
     * When false, the side-highlight section is hidden, and apply neither reads nor changes the
     * side values.
     */
    private boolean sidebands;
    /**
     * String resource shown as the label of the highlight-count field (set in createDialog), so
     * callers can name the count to suit their chart.
     */
    @StringRes
    private int numberOfHighlightsLabel;

    /**
     * These are assigned only in createDialog, so load and apply can run only after it.
     */
    private Spinner spinner_marker;
    private EditText editText_numberOfHighlights;
    private EditText editText_numberOfSideHighlights;
    private EditText editText_sideHighlightsInterstice;

    /**
     * Only stores the arguments on a new instance; nothing is read from the manager until
     * createDialog.
     */
    public static DialogFragment create(MarkersManager markersManager, boolean sidebands,
                                        @StringRes int numberOfHighlightsLabel,
                                        DialogInterface.OnDismissListener onDismissListener) {
        DialogFragmentSettingsMarkers fragment = new DialogFragmentSettingsMarkers();
        fragment.markersManager = markersManager;
        fragment.sidebands = sidebands;
        fragment.numberOfHighlightsLabel = numberOfHighlightsLabel;
        fragment.setOnDismissListener(onDismissListener);
        return fragment;
    }

    @Override
    protected Dialog createDialog() {
        // Only the positive button has a callback. Negative and dismiss write nothing back.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.markersSettings)
                .customView(R.layout.dialog_settings_markers, true)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        apply();
                    }
                })
                .build();

        // The custom layout is inflated by the builder, so the widgets can be looked up only after
        // build().
        View view = dialog.getCustomView();
        spinner_marker = (Spinner) view.findViewById(R.id.spinner_marker);
        editText_numberOfHighlights = (EditText) view.findViewById(R.id.editText_numberOfHighlights);
        editText_numberOfSideHighlights = (EditText) view.findViewById(R.id.editText_numberOfSideHighlights);
        editText_sideHighlightsInterstice = (EditText) view.findViewById(R.id.editText_sideHighlightsInterstice);
        ((TextView) view.findViewById(R.id.textView_numberOfHighlights)).setText(numberOfHighlightsLabel);
        view.findViewById(R.id.linearLayout_sidebands).setVisibility(sidebands ? View.VISIBLE : View.GONE);

        // The fields are filled directly from the active marker so they show its values at once.
        // If the listener also fires for this selection, it only writes the same text again.
        spinner_marker.setSelection(markersManager.getActiveMarkerIndex());
        load(markersManager.getActiveMarkerIndex());
        spinner_marker.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Switching markers overwrites the fields, so edits made for the previous marker
                // are lost unless OK was pressed first.
                load(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return dialog;
    }

    /**
     * Fills the fields with the values of the given marker.
     */
    private void load(int index) {
        // The index comes from the spinner or the active index, so the spinner entries must match
        // the manager's marker order.
        Marker marker = markersManager.getMarker(index);
        editText_numberOfHighlights.setText(String.valueOf(marker.getNumberOfHighlights()));
        editText_numberOfSideHighlights.setText(String.valueOf(marker.getNumberOfSideHighlights()));
        editText_sideHighlightsInterstice.setText(String.valueOf(marker.getSideHighlightsInterstice()));
    }

    /**
     * Activates the picked marker and stores the fields in it. An empty or invalid field keeps
     * the marker's value.
     */
    private void apply() {
        // The spinner position is used as the marker index, and the picked marker becomes the
        // active one even if no value changed.
        int index = spinner_marker.getSelectedItemPosition();
        markersManager.setActiveMarkerIndex(index);
        Marker marker = markersManager.getMarker(index);
        // The count is clamped to at least 1. For example, "0" or "-2" is stored as 1, while "abc"
        // keeps the old value, such as 3.
        marker.setNumberOfHighlights(Math.max(1, parse(editText_numberOfHighlights, marker.getNumberOfHighlights())));
        if (sidebands) {
            // Side highlights may be 0 (none), but the interstice is kept at 1 or more. For
            // example, " 7 " is trimmed and stored as 7.
            marker.setNumberOfSideHighlights(Math.max(0, parse(editText_numberOfSideHighlights, marker.getNumberOfSideHighlights())));
            marker.setSideHighlightsInterstice(Math.max(1, parse(editText_sideHighlightsInterstice, marker.getSideHighlightsInterstice())));
        }
    }

    /**
     * Returns oldValue for an empty field, non-digits, or a number outside the int range, since
     * Integer.parseInt throws NumberFormatException in all of these cases.
     */
    private static int parse(EditText editText, int oldValue) {
        try {
            return Integer.parseInt(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return oldValue;
        }
    }
}
