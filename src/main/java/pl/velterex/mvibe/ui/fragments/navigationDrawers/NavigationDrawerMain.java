/*
 * Main navigation drawer. It fills a list with analysis entries whose labels include the currently
 * selected analysis type, and it swaps the content fragment when a different entry is picked. Its
 * buttons open settings, standards or analysis templates (finishing the current activity), close
 * the activity, or show the home page. NavigationDrawerMain_ fills the adapter and preferences
 * fields before onCreate runs, and it calls afterViews once the list view is bound.
 */
package pl.velterex.mvibe.ui.fragments.navigationDrawers;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ListView;

import java.util.Locale;

import pl.velterex.Quantities;
import pl.velterex.mvibe.R;
import pl.velterex.mvibe.preferences.PreferencesAnalysis_;
import pl.velterex.mvibe.ui.activities.ActivityAnalysisTemplates_;
import pl.velterex.mvibe.ui.activities.ActivitySettings_;
import pl.velterex.mvibe.ui.activities.ActivityStandard_;
import pl.velterex.mvibe.ui.adapters.ListAdapterNavigation;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentStandardDeviceWarning;
import pl.velterex.mvibe.ui.fragments.FragmentPresenterChartSpectrum;
import pl.velterex.mvibe.ui.fragments.FragmentPresenterChartTiming;
import pl.velterex.mvibe.ui.fragments.FragmentPresenterGaugeSignalLevel;
import pl.obrodex.msd.utils.android.ui.adapters.ABaseAdapter;
import pl.obrodex.msd.utils.android.ui.fragments.ANavigationDrawer;

public class NavigationDrawerMain extends ANavigationDrawer {


    protected ListView listView_navigation;

    protected ListAdapterNavigation adapter;

    protected PreferencesAnalysis_ preferencesAnalysis;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(savedInstanceState == null){
            // Only on a fresh start; a restored drawer does not reset the selection to the first
            // entry.
            this.adapter.setSelectedPosition(0);
        }
    }

    protected void afterViews() {

        // The stored analysis preference is an index into the analysisType array, and the name
        // found there is put into each navigation label below.
        String analysisName = this.getResources().getStringArray(R.array.analysisType)[this.preferencesAnalysis.analysis().get()];

        CharSequence[] texts = this.getResources().getTextArray(R.array.analysis);

        for (int i = 0; i < texts.length; i++) {
            // Each label is itself a format pattern that receives analysisName as its argument,
            // formatted with the default locale.
            texts[i] = String.format(Locale.getDefault(), (String) texts[i], analysisName);
        }

        this.adapter.setItems(texts);

        this.adapter.setCallback(new ABaseAdapter.Callback() {
            @Override
            public boolean onClick(View view, int position) {
                // Re-tapping the selected entry does not rebuild its fragment; the drawer closes
                // either way.
                if (NavigationDrawerMain.this.adapter.getSelectedPosition() == null ||
                        NavigationDrawerMain.this.adapter.getSelectedPosition() != position) {
                    NavigationDrawerMain.this.selectItem(position);
                }

                NavigationDrawerMain.this.navigationDrawer.closeNavigationDrawer();
                return false;
            }

            @Override
            public boolean onLongClick(View view, int position) {
                return false;
            }
        });

        this.listView_navigation.setAdapter(this.adapter);
    }


    public void selectItem(int position) {

        // Set before the switch, so a position outside 0 to 2 is still marked selected but leaves
        // the current fragment in place.
        this.adapter.setSelectedPosition(position);
        Fragment fragment;

        switch (position) {
            case 0:
                fragment = FragmentPresenterGaugeSignalLevel.create();
                break;
            case 1:
                fragment = FragmentPresenterChartSpectrum.create();
                break;
            case 2:
                fragment = FragmentPresenterChartTiming.create();
                break;
            default:
                return;
        }

        this.getFragmentContainer().replaceFragment(fragment);
    }

    protected void openHomePage() {
        Snackbar snackbar = Snackbar.make(this.getView(), this.getString(R.string.homePage), Snackbar.LENGTH_SHORT)
                .setAction(R.string.open, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same homePage string serves as the Snackbar text and as the URI
                        // opened with ACTION_VIEW.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(NavigationDrawerMain.this.getString(R.string.homePage)));
                        NavigationDrawerMain.this.startActivity(intent);
                    }
                });
        snackbar.show();
    }


    protected void settings() {
        ActivitySettings_.intent(this.getActivity()).start();
        this.getActivity().finish();
    }

    protected void close() {
        this.getActivity().finish();
    }

    protected void standards() {
        // The standards screen opens only when the stored quantity allows it; otherwise a warning
        // dialog is shown and the activity stays.
        if(this.currentChannelSupportsStandards()) {
            ActivityStandard_.intent(this.getActivity()).start();
            this.getActivity().finish();
        }
        else {
            DialogFragmentStandardDeviceWarning dialogWarning = new DialogFragmentStandardDeviceWarning();
            this.show(dialogWarning);
        }
    }

    protected void analysisTemplates() {
        ActivityAnalysisTemplates_.intent(this.getActivity()).start();
        this.getActivity().finish();
    }

    private boolean currentChannelSupportsStandards()
    {
        // The quantity is stored as an enum ordinal, so reordering Quantities changes which saved
        // values count as pressure or angular velocity; every other quantity supports standards.
        return this.preferencesAnalysis.quantity().get() != Quantities.pressure.ordinal() &&
                this.preferencesAnalysis.quantity().get() != Quantities.angular_velocity.ordinal();
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.navigation_drawer_main;
    }
}
