/*
 * Turns taps and long presses on a BaseAdapter's row views into Callback calls that carry the row
 * position. A subclass calls addCallbackToItemView while building a row. That stores the position
 * as a view tag and registers the adapter as both listeners, so onClick and onLongClick can read
 * the tag back and pass it to the Callback given to setCallback. A callback that returns true
 * makes the adapter redraw its rows.
 */
package pl.obrodex.msd.utils.android.ui.adapters;

import android.view.View;
import android.widget.BaseAdapter;

import pl.obrodex.msd.utils.android.R;

public abstract class ABaseAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {


    ///////////////////////////////////////////////////////////////////////////


    public interface Callback {

        public boolean onLongClick( View v, int position );

        public boolean onClick( View v, int position );

    }//interface


    ///////////////////////////////////////////////////////////////////////////


    private Callback callback;
    private static final int TAG_POSITION = R.id.position;



    protected void addCallbackToItemView( View view, int position ) {
        // The tag is the only source of the position for both listeners, so a recycled view must
        // be passed through here again on each rebind or it reports its old row.
        view.setTag( TAG_POSITION, position );
        view.setOnClickListener( ABaseAdapter.this );
        view.setOnLongClickListener( ABaseAdapter.this );
    }//


    @Override
    public void onClick( View view ) {
        if( callback == null ) {
            return;
        }

        if( callback.onClick( view, (Integer) view.getTag( TAG_POSITION ) ) ) {
            notifyDataSetChanged();
        }
    }//


    @Override
    public boolean onLongClick( View view ) {
        if( callback == null ) {
            // A long press is always consumed, even with no callback set, so it is never followed
            // by a click.
            return true;
        }

        if( callback.onLongClick( view, (Integer) view.getTag( TAG_POSITION ) ) ) {
            notifyDataSetChanged();
        }
        return true;
    }//


    public void setCallback( Callback aCallback ) {
        callback = aCallback;
    }


}//
