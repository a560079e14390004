/*
 * Lists the saved analysis templates from Realm and lets the user apply, rename or delete them.
 * Tapping an item opens a summary dialog; confirming it copies the template's channel and analysis
 * settings into the device and analysis preferences and closes the activity, unless the template's
 * card type differs from the stored device type. Deletes and edits run as asynchronous Realm
 * transactions that look templates up again by key, so only key strings are handed to the
 * background work. The view and preference fields are filled by the subclass
 * FragmentAnalysisTemplatesList_, which create() returns.
 */
package pl.velterex.mvibe.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.beans.Configuration;
import pl.velterex.mvibe.database.models.AnalysisTemplate;
import pl.velterex.mvibe.database.models.interfaces.IRealmAdapterModel;
import pl.velterex.mvibe.preferences.PreferencesAnalysis_;
import pl.velterex.mvibe.preferences.PreferencesDevice_;
import pl.velterex.mvibe.ui.adapters.AnalysisTemplateRecyclerViewAdapter;
import pl.velterex.mvibe.ui.adapters.base.ARealmRecyclerViewAdapter;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentAnalysisTemplateSummary;
import pl.velterex.mvibe.ui.dialogs.DialogFragmentNameAndDescription;
import pl.velterex.mvibe.ui.fragments.base.AFragmentRealmList;

public class FragmentAnalysisTemplatesList extends AFragmentRealmList {

    protected RecyclerView recyclerView_templates;
    protected PreferencesAnalysis_ preferencesAnalysis;
    protected PreferencesDevice_ preferencesDevice;
    protected Configuration configuration;

    private RealmResults<AnalysisTemplate> templates;

    /**
     * Returns the subclass rather than this class, because only the subclass fills
     * recyclerView_templates, the preferences and configuration.
     */
    public static Fragment create() {
        return new FragmentAnalysisTemplatesList_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentTitle(getString(R.string.userDefinedAnalyses));
    }

    @Override
    protected ARealmRecyclerViewAdapter createAdapter() {
        // The async query returns results that are filled in later. They are kept in templates so
        // editItemAction can pass the same live results to the rename dialog.
        templates = getRealm().where(AnalysisTemplate.class).findAllAsync();
        return new AnalysisTemplateRecyclerViewAdapter(templates, true, true);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return recyclerView_templates;
    }

    @Override
    protected void onItemClick(IRealmAdapterModel item, int position) {
        getFragmentContainer().showDialogFragment(DialogFragmentAnalysisTemplateSummary.create((AnalysisTemplate) item, (dialog, template) -> {
            // If the template's card type differs from the stored device type, show a toast and
            // keep the dialog open without writing any preferences.
            if (template.getCardType() != preferencesDevice.device_type().get()) {
                Toast.makeText(getActivity(), R.string.analysisTemplateDeviceTypeError, Toast.LENGTH_SHORT).show();
                return;
            }
            // The selected channel goes to the device preferences, separate from the analysis
            // settings below; apply() writes in the background without blocking.
            preferencesDevice.edit().device_selectedChannel().put(template.getDeviceChannel()).apply();
            preferencesAnalysis.edit()
                    .analysis().put(template.getAnalysis())
                    .quantity().put(template.getQuantity())
                    .unit().put(template.getUnit())
                    .thresholds().put(template.getThresholds())
                    .frequencyLower().put(template.getFrequencyLower())
                    .frequencyUpper().put(template.getFrequencyUpper())
                    .findDominentFrequency().put(template.getFindDominantFrequency())
                    .numberOfSidebands().put(template.getNumberOfSidebands())
                    .apply();
            // The dialog is dismissed before the activity is finished, so the applied template
            // ends this screen.
            dialog.dismiss();
            getActivity().finish();
        }));
    }

    @Override
    protected void deleteItemsAction(List<IRealmAdapterModel> items) {
        // Only the key strings are collected here on the calling thread, because Realm objects
        // belong to the thread that loaded them and cannot be used inside the transaction that
        // executeTransactionAsync runs on another thread.
        final List<String> keys = new ArrayList<>(items.size());
        for (IRealmAdapterModel item : items) {
            keys.add(item.getKey());
        }
        getRealm().executeTransactionAsync(realm -> {
            for (String key : keys) {
                // Each template is fetched again through the transaction's own realm, matched by
                // its key field.
                AnalysisTemplate template = realm.where(AnalysisTemplate.class).equalTo("key", key).findFirst();
                RealmObject.deleteFromRealm(template);
            }
        });
    }

    @Override
    protected void editItemAction(IRealmAdapterModel item) {
        getFragmentContainer().showDialogFragment(DialogFragmentNameAndDescription.create(R.string.editAnalysisTemplate, (AnalysisTemplate) item, templates, (edited, name, description) -> {
            // The key is read before the async transaction starts, for the same thread rule that
            // applies in deleteItemsAction.
            String key = ((AnalysisTemplate) edited).getKey();
            getRealm().executeTransactionAsync(realm -> {
                AnalysisTemplate template = realm.where(AnalysisTemplate.class).equalTo("key", key).findFirst();
                template.setName(name);
                template.setDescription(description);
            });
        }));
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.fragment_analysis_templates_list;
    }
}
