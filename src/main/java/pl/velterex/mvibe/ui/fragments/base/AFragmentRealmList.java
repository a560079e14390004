/*
 * Base fragment for a Realm-backed RecyclerView list with multi-select. Each instance opens the
 * default Realm in onCreate, builds its adapter through createAdapter, and closes the Realm in
 * onDestroy. Once the subclass's views exist, afterViews wires the list, sends taps either to
 * onItemClick or to toggling checks, and starts a contextual action mode on long press.
 * MyActionModeCallback keeps the mode title and the Edit item in step with the number of checked
 * rows, and hands checked models to deleteItemsAction or editItemAction.
 */
package pl.velterex.mvibe.ui.fragments.base;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import io.realm.Realm;

import java.util.List;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.database.models.interfaces.IRealmAdapterModel;
import pl.velterex.mvibe.ui.adapters.base.ARealmRecyclerViewAdapter;

public abstract class AFragmentRealmList extends AFragmentActionMode {


    private Realm realm;
    protected Realm getRealm() {
        return this.realm;
    }
    private ARealmRecyclerViewAdapter adapter;
    protected ARealmRecyclerViewAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opened before createAdapter so a subclass can use getRealm() while building the adapter.
        this.realm = Realm.getDefaultInstance();

        this.adapter = this.createAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes the instance opened in onCreate; getRealm() must not be used after this.
        this.realm.close();
    }

    protected abstract ARealmRecyclerViewAdapter createAdapter();
    protected abstract RecyclerView getRecyclerView();
    protected abstract void onItemClick(IRealmAdapterModel model, int position);
    protected abstract void deleteItemsAction(List<IRealmAdapterModel> models);
    protected abstract void editItemAction(IRealmAdapterModel model);



    /**
     * Must be called once getRecyclerView() returns the subclass's list view.
     */
    protected void afterViews(){

        // Restore the action mode if it was active before the views were recreated
        if(!this.getActionMode().isActionModeActive() && this.isActionModeActive()) {
            this.getActionMode().startActionMode(new MyActionModeCallback());
        }

        RecyclerView recyclerView = this.getRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(this.adapter);

        this.adapter.setOnClickCallback((item, position) -> {
            if(AFragmentRealmList.this.getActionMode().isActionModeActive()) {
                AFragmentRealmList.this.adapter.invertCheck(position);
                // Invalidating re-runs onPrepareActionMode, so the title count and the Edit item's
                // enabled state follow the toggle.
                AFragmentRealmList.this.getActionMode().get().invalidate();
            }
            else {
                this.onItemClick((IRealmAdapterModel)item, position);
            }
        });

        this.adapter.setOnLongClickCallback((item, position) -> {
            if(!AFragmentRealmList.this.getActionMode().isActionModeActive()) {
                // The row is checked before the mode starts, so the first onPrepareActionMode
                // already counts one row and enables Edit.
                AFragmentRealmList.this.adapter.setChecked(position, true);
                AFragmentRealmList.this.getActionMode().startActionMode(new AFragmentRealmList.MyActionModeCallback());
            }
        });
    }


    class MyActionModeCallback extends AActionModeCallback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.action_mode_delete_edit, menu);
            return super.onCreateActionMode(mode, menu);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            int selectedCount = AFragmentRealmList.this.adapter.getSelectedCount();
            mode.setTitle(AFragmentRealmList.this.getString(R.string.d_selected, selectedCount));
            // Edit is enabled for exactly one checked row: with 1 checked it is on, with 3 it is
            // off.
            menu.findItem(R.id.menuItem_edit).setEnabled(selectedCount == 1);
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menuItem_delete:
                    // Read before mode.finish(), since finishing runs onDestroyActionMode, which
                    // unchecks every row.
                    List<IRealmAdapterModel> toDelete = AFragmentRealmList.this.adapter.getCheckedItems();
                    AFragmentRealmList.this.deleteItemsAction(toDelete);
                    mode.finish();
                    return true;
                case R.id.menuItem_edit:
                    // get(0) relies on Edit being enabled only when exactly one row is checked.
                    IRealmAdapterModel realmAdapterModel = (IRealmAdapterModel) AFragmentRealmList.this.adapter.getCheckedItems().get(0);
                    AFragmentRealmList.this.editItemAction(realmAdapterModel);
                    mode.finish();
                    return true;
                default:
                    break;
            }
            // Any other item is reported as unhandled.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clears the selection before the base resets the active flag, so a later mode starts
            // with no rows checked.
            AFragmentRealmList.this.adapter.uncheckAll();
            super.onDestroyActionMode(mode);
        }
    }

}
