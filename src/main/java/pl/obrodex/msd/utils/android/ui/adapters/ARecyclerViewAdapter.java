/*
 * A RecyclerView adapter base that keeps its rows in a list of M and forwards taps and long
 * presses on each holder's clickable view to an optional Callback, together with the item and its
 * position. onBindViewHolder is final: it wires the listeners and then hands the holder, item and
 * bound position to the subclass's onBind. The list mutators send the matching notify call so the
 * view follows each change.
 */
package pl.obrodex.msd.utils.android.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class ARecyclerViewAdapter<T extends ARecyclerViewAdapter.AViewHolder, M> extends RecyclerView.Adapter<T> {


    ///////////////////////////////////////////////////////////////////////////
    private Callback<M> callback;
    /**
     * setItems stores the caller's list itself rather than a copy, so changes made later through
     * that list are not announced. A null list makes getItemCount throw.
     */
    protected List<M> items = new ArrayList<>();

    public static abstract class Callback<T> {
        public void onItemClickListener( T item, int position ) {
        } //optional

        public void onItemLongClickListener( T item, int position ) {
        } //optional
    }//class


    public void setCallback( Callback<M> aCallback ) {
        callback = aCallback;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems( List<M> items ) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<M> getItems() {
        return items;
    }

    public void addItem( M item ) {
        items.add( item );
        // The new item sits at the end, so a list of 3 becomes 4 and row 3 is announced as
        // inserted.
        notifyItemInserted( items.size() - 1 );
    }

    public void removeItem( int position ) {
        // The position must lie in 0..size-1, otherwise List.remove throws before any notify is
        // sent.
        items.remove( position );
        notifyItemRemoved( position );
    }

    public M getItem( int position ) {
        return items.get( position );
    }

    @Override
    public final void onBindViewHolder( final T holder, int position ) {

        // The listeners are set again on every bind and replace the earlier ones, so a reused
        // holder never accumulates listeners.
        if( holder.getClickableView() != null ) {
            holder.getClickableView().setOnClickListener( new View.OnClickListener() {

                @Override
                public void onClick( View v ) {
                    // Reads the holder's position at click time instead of the bound one, because
                    // inserts and removals shift rows without rebinding them. A row being removed
                    // or not laid out yet has no position, and its tap is ignored.
                    final int position = holder.getAdapterPosition();
                    if( position == RecyclerView.NO_POSITION ) {
                        return;
                    }
                    if( callback != null ) {
                        callback.onItemClickListener( getItem( position ), position );
                    }
                    // Rebinds the tapped row whether or not a callback ran, so any state the
                    // callback changed, such as a selection, is drawn.
                    notifyItemChanged( position );
                }
            } );

            holder.getClickableView().setOnLongClickListener( new View.OnLongClickListener() {

                @Override
                public boolean onLongClick( View v ) {
                    final int position = holder.getAdapterPosition();
                    if( position == RecyclerView.NO_POSITION ) {
                        return true;
                    }
                    if( callback != null ) {
                        callback.onItemLongClickListener( getItem( position ), position );
                    }
                    notifyItemChanged( position );
                    // Consuming the long press keeps a click from firing after it.
                    return true;
                }
            } );
        }

        // Here the bound position is right, because binding happens at that position. Only the
        // listeners need the click-time position.
        onBind( holder, getItem( position ), position );
    }

    abstract protected void onBind( final T holder, final M item, int position );

    ///////////////////////////////////////////////////////////////////////////
    public static abstract class AViewHolder extends RecyclerView.ViewHolder {

        public AViewHolder( View itemView ) {
            super( itemView );
        }

        /**
         * May return null, and then no click listeners are attached in onBindViewHolder and
         * setSelected does nothing.
         */
        abstract protected View getClickableView();

        public void setSelected( boolean selected ) {
            if( getClickableView() != null ) {
                getClickableView().setSelected( selected );
            }
        }

    }


}//
