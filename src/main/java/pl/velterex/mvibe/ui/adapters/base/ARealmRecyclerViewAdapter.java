/*
 * Base for Realm-backed lists whose items expose a key, a name and an optional description.
 * onBindViewHolder fills the shared fields and check highlight, then hands off to the subclass's
 * onBind. Check state is kept in a map keyed by item key rather than by position, so it stays with
 * items when the live collection reorders. setChecked, invertCheck and uncheckAll update that map
 * and ask for rows to redraw, while holders forward clicks and long clicks to optional callbacks.
 */
package pl.velterex.mvibe.ui.adapters.base;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.velterex.mvibe.R;
import pl.velterex.mvibe.database.models.interfaces.IRealmAdapterModel;

public abstract class ARealmRecyclerViewAdapter<T extends IRealmAdapterModel, S extends ARealmRecyclerViewAdapter.AViewHolder> extends RealmRecyclerViewAdapter<T, S>
{
    private IOnClickCallback<T> onClickCallback;
    private IOnLongClickCallback<T> onLongClickCallback;

    /**
     * A key with no entry counts as unchecked; unchecking stores false rather than removing the
     * key, so readers must look at the values.
     */
    private HashMap<String, Boolean> checkState = new HashMap<>();

    public ARealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate, boolean updateOnModification)
    {
        super(data, autoUpdate, updateOnModification);
    }

    public void setOnClickCallback(IOnClickCallback<T> callback)
    {
        onClickCallback = callback;
    }

    public void setOnLongClickCallback(IOnLongClickCallback<T> callback)
    {
        onLongClickCallback = callback;
    }

    @Override
    public void onBindViewHolder(S holder, int position)
    {
        // The argument is replaced by the holder's own adapter position, and that value is also
        // what onBind receives.
        position = holder.getAdapterPosition();
        T itemToBind = getItem(position);

        holder.setName(itemToBind.getName());

        // A null or empty description hides its view with GONE, so the row takes no blank space
        // for it.
        boolean descriptionExist = itemToBind.getDescription() != null && !itemToBind.getDescription().isEmpty();
        holder.setDescriptionVisibility(descriptionExist);

        if (descriptionExist)
        {
            holder.setDescription(itemToBind.getDescription());
        }

        Boolean checked = checkState.get(itemToBind.getKey());
        // Keys with no entry draw unhighlighted, which also clears any highlight left on a
        // recycled holder.
        holder.setChecked(checked != null ? checked : false);

        onBind(holder, itemToBind, position);

    }

    protected abstract void onBind(S holder, T itemToBind, int position);

    public void setChecked(int position, boolean isChecked)
    {
        T itemToBind = getItem(position);
        checkState.put(itemToBind.getKey(), isChecked);

        // Rebinds only this row, and onBindViewHolder reads the new state from the map.
        notifyItemChanged(position);
    }

    public void invertCheck(int position)
    {
        T itemToBind = getItem(position);
        Boolean checked = checkState.get(itemToBind.getKey());
        // A key with no entry is treated as false, so the first invert checks the item and the
        // next one unchecks it.
        checked = checked == null ? false : checked;

        checkState.put(itemToBind.getKey(), !checked);

        notifyItemChanged(position);
    }

    public void uncheckAll()
    {
        // A new map drops every entry, and all rows are refreshed because any of them may have
        // been highlighted.
        checkState = new HashMap<>();
        notifyDataSetChanged();
    }

    public List<IRealmAdapterModel> getCheckedItems()
    {
        List<IRealmAdapterModel> checkedItems = new ArrayList<>();

        for (Map.Entry<String, Boolean> entry : checkState.entrySet())
        {
            if (entry.getValue())
            {
                String key = entry.getKey();
                // Each checked key is looked up again in the current data by its "key" field;
                // findFirst gives null when that key is no longer in the collection. The result
                // follows HashMap order, not list order.
                checkedItems.add(getData().where().equalTo("key", key).findFirst());
            }
        }

        return checkedItems;
    }

    public int getSelectedCount()
    {
        int selectedCount = 0;
        for (boolean checked : checkState.values())
        {
            // Only true values are counted, so false entries left behind by unchecking do not add
            // to the total.
            selectedCount += checked ? 1 : 0;
        }

        return selectedCount;
    }

    public abstract class AViewHolder extends RecyclerView.ViewHolder
    {
        private final TextView textView_name;
        private final TextView textView_description;

        public AViewHolder(View view)
        {
            super(view);

            // The abstract id methods run here, inside the base constructor, before any subclass
            // field is initialised.
            textView_name = (TextView) view.findViewById(nameTextViewRes());
            textView_description = (TextView) view.findViewById(descriptionTextViewRes());

            view.setOnClickListener((v) ->
            {
                // Read at click time rather than at bind time, so the position reflects any moves
                // since the row was bound.
                int position = getAdapterPosition();

                if (onClickCallback != null)
                {
                    onClickCallback.onItemClick(getItem(position), position);
                }

            });

            view.setOnLongClickListener((v) ->
            {
                int position = getAdapterPosition();

                if (onLongClickCallback != null)
                {
                    onLongClickCallback.onItemLongClick(getItem(position), position);
                    // Returning true consumes the long click; without a callback it returns false,
                    // leaving the event for normal handling.
                    return true;
                }

                return false;

            });

        }

        public abstract int nameTextViewRes();
        public abstract int descriptionTextViewRes();

        public void setName(String name)
        {
            textView_name.setText(name);
        }

        public void setDescription(String description)
        {
            textView_description.setText(description);
        }

        public void setDescriptionVisibility(boolean isVisible)
        {
            textView_description.setVisibility(isVisible ? TextView.VISIBLE : TextView.GONE);
        }

        public void setChecked(boolean isChecked)
        {
            // The whole row background shows the check state, and unchecked rows are reset to
            // transparent so recycled views do not keep an old highlight.
            itemView.setBackgroundColor(isChecked ? itemView.getContext().getResources().getColor(R.color.colorSelectedItemBackground) : Color.TRANSPARENT);
        }
    }

    @FunctionalInterface
    public interface IOnClickCallback<T>
    {
        void onItemClick(T itemToBind, int position);
    }

    @FunctionalInterface
    public interface IOnLongClickCallback<T>
    {
        void onItemLongClick(T itemToBind, int position);
    }
}
