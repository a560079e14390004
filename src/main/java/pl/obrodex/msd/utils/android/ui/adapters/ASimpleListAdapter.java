package pl.obrodex.msd.utils.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.obrodex.msd.utils.android.R;

/**
 * Simple list adapter.
 *
 * @param <T>
 */
public abstract class ASimpleListAdapter<T> extends ArrayAdapter<T> implements View.OnClickListener {


    ///////////////////////////////////////////////////////////////////////////
    private static final int DEFAULT_RESOURCE = android.R.layout.simple_list_item_activated_1;
    private static final int DEFAULT_TEXT_VIEW_ID = android.R.id.text1;

    /**
     * Null means no row is selected. It is boxed so that null is possible.
     */
    private Integer selectedPosition;

    private LayoutInflater layoutInflater;
    private int itemLayout;
    private int textViewId;


    /**
     * Constructor.
     *
     * @param context  context
     * @param objects  list of objects to display in list
     */
    public ASimpleListAdapter( Context context, List<T> objects ) {
        this( context, DEFAULT_RESOURCE, DEFAULT_TEXT_VIEW_ID, objects );
    }


    /**
     * Constructor.
     *
     * @param context  context
     * @param objects  array of object to display in list
     */
    public ASimpleListAdapter( Context context, T[] objects ) {
        // Copies into an ArrayList because Arrays.asList is fixed-size, and ArrayAdapter add or
        // remove would throw on it.
        this( context, DEFAULT_RESOURCE, DEFAULT_TEXT_VIEW_ID, new ArrayList<T>( Arrays.asList( objects ) ) );
    }


    /**
     * Constructor.
     *
     * @param context     context
     * @param itemLayout  layout of item in list
     * @param textViewId  id of textview where text is displayed
     * @param objects     array of object to display in list
     */
    public ASimpleListAdapter( Context context, int itemLayout, int textViewId, T[] objects ) {
        // Same copy as above, so the adapter's list can grow and shrink.
        this( context, itemLayout, textViewId, new ArrayList<T>( Arrays.asList( objects ) ) );
    }


    /**
     * Constructor.
     *
     * @param context     context
     * @param itemLayout  layout of item in list
     * @param textViewId  id of textview where text is displayed
     * @param objects     list of objects to display in list
     */
    public ASimpleListAdapter( Context context, int itemLayout, int textViewId, List<T> objects ) {
        super( context, itemLayout, objects );

        this.itemLayout = itemLayout;
        this.textViewId = textViewId;

        layoutInflater = LayoutInflater.from( getContext() );
    }


    /**
     * Return text to display on item.
     *
     * @param item  item
     * @return displayed text
     */
    abstract protected CharSequence getText( T item );

    /**
     * OnItemClickListener. Called when user clicks on adapter item.
     *
     * @param v         root item view
     * @param position  item position
     */
    abstract protected void onItemClickListener( View v, int position );


    /**
     * Layout of the selected item. Default is 0.
     */
    protected int selectedItemLayout() {
        // getView inflates this layout for the selected position, so subclasses that use selection
        // must override it.
        return 0;
    }


    @Override
    public View getView( int position, View view, ViewGroup parent ) {

        int itemLayout = this.itemLayout;
        // Null is checked first because the comparison unboxes selectedPosition.
        if( selectedPosition != null && selectedPosition == position ) {
            itemLayout = selectedItemLayout();
        }

        // A recycled view is kept only when its id matches the chosen layout value. Otherwise a
        // new row is inflated and filled.
        if( view == null || view.getId() != itemLayout ) {

            if( selectedPosition != null && position == selectedPosition ) {
                //show selected list item
                view = layoutInflater.inflate( selectedItemLayout(), null );
            } else {
                view = layoutInflater.inflate( this.itemLayout, null );
            }

            // textViewId must exist in both the item layout and the selected layout.
            TextView tvText1 = (TextView) view.findViewById( textViewId );

            //set item text
            tvText1.setText( getText( getItem( position ) ) );

            //tags read back in onClick
            tvText1.setTag( R.id.position, position );
            // The listener sits on the text view, so the row root is stored here for onClick to
            // pass on.
            tvText1.setTag( R.id.view, view );

            //listeners
            tvText1.setOnClickListener( this );
        }
        return view;
    }


    @Override
    public void onClick( View v ) {
        // Both tags are set in getView, so v is always a text view prepared there.
        onItemClickListener( (View) v.getTag( R.id.view ), (Integer) v.getTag( R.id.position ) );
    }


    /**
     * Set selected position in list
     *
     * @param position  poisition of selected item, null if nothing to select
     */
    public void setSelectedItemPosition( Integer position ) {

        selectedPosition = position;
        // Invalidating makes the list request every row from getView again, so the selected layout
        // is applied.
        notifyDataSetInvalidated();
    }


}//
