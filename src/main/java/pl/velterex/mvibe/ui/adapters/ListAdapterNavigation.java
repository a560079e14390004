/*
 * Feeds an array of labels to a navigation list and highlights at most one selected row. The
 * position also serves as the item id. setSelectedPosition redraws every row, and the context
 * field must be set, as ListAdapterNavigation_ does, before getView runs.
 */
package pl.velterex.mvibe.ui.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import pl.velterex.mvibe.R;
import pl.obrodex.msd.utils.android.ui.adapters.ABaseAdapter;

public class ListAdapterNavigation extends ABaseAdapter
{
    protected Context context;
    /**
     * Starts empty so getCount returns 0 before setItems is called.
     */
    private CharSequence[] items = new CharSequence[0];

    /**
     * Null means that no row is highlighted.
     */
    private Integer selectedPosition;

    @Override
    public int getCount()
    {
        return items.length;
    }

    @Override
    public CharSequence getItem(int position)
    {
        return items[position];
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ItemView itemView;

        if (convertView == null)
        {
            itemView = ItemView_.build(context);
        }
        else
        {
            itemView = (ItemView) convertView;
        }

        itemView.bind(getItem(position));

        View root = itemView.getRoot();
        // The null check guards the unboxing in the comparison; with selectedPosition 2, only
        // position 2 gives true.
        boolean isSelected = (selectedPosition != null) && selectedPosition == position;
        // Non-selected rows are set to transparent explicitly, because a reused convertView keeps
        // the colour it had for its previous position.
        root.setBackgroundColor(isSelected ? ContextCompat.getColor(context, R.color.velterex_primary) : ContextCompat.getColor(context, android.R.color.transparent));

        // Attached on every bind, so a recycled view always reports its current position.
        addCallbackToItemView(itemView.getRoot(), position);

        return itemView;
    }

    public void setItems(CharSequence[] items)
    {
        // Does not call notifyDataSetChanged, unlike setSelectedPosition, so the caller must
        // refresh the list after replacing the items.
        this.items = items;
    }

    public void setSelectedPosition(Integer selectedPosition)
    {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public Integer getSelectedPosition()
    {
        return selectedPosition;
    }
}
