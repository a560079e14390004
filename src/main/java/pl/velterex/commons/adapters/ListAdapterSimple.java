package pl.velterex.commons.adapters;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import pl.velterex.commons.R;
import pl.obrodex.msd.utils.android.ui.adapters.ABaseAdapter;

/**
 * Shows an array of texts as a list, one inflated TextView per row, and highlights at most one
 * row. The selected row is kept as a nullable position, where null means no row is highlighted.
 * Changing the selection triggers notifyDataSetChanged, so getView runs again and repaints each
 * visible row's background.
 */
public class ListAdapterSimple extends ABaseAdapter
{
    private Activity context;
    private CharSequence[] items;
    private Integer selectedPosition;

    public ListAdapterSimple(Activity context, CharSequence[] items)
    {
        this.context = context;
        this.items = items;
    }

    public ListAdapterSimple(Activity activity, List<String> items)
    {
        // The list is copied into a new array, so later changes to the list do not reach the
        // adapter.
        this(activity, items.toArray(new String[items.size()]));
    }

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
        // Rows have no ids of their own, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {
        if (view == null)
        {
            LayoutInflater layoutInflater = context.getLayoutInflater();
            view = layoutInflater.inflate(R.layout.view_listitem_simple, viewGroup, false);
        }

        // The cast works only while the root of view_listitem_simple is a TextView.
        TextView textView = (TextView) view; // TODO refactor it to dataholder
        textView.setText(getItem(position));
        // The background is set on every call, recycled rows included, so a reused row never keeps
        // an old highlight. For example, with selectedPosition 2 only row 2 gets the primary
        // color; with null every row is transparent.
        textView.setBackgroundColor((selectedPosition != null && selectedPosition == position) ?
                ContextCompat.getColor(context, R.color.velterex_primary) :
                ContextCompat.getColor(context, android.R.color.transparent));
        addCallbackToItemView(textView, position);

        return view;
    }

    /**
     * Only swaps the array; rows already shown are redrawn on the next notifyDataSetChanged, such
     * as the one in setSelectedPosition.
     */
    public void setItems(CharSequence[] items)
    {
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
