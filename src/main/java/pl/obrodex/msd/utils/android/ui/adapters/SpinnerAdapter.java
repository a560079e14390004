package pl.obrodex.msd.utils.android.ui.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Spinner adapter with simple configuration.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {


    ///////////////////////////////////////////////////////////////////////////


    protected SpinnerAdapter( Context context, int textViewResourceId, int dropDownViewResource, String[] objects ) {
        // The first id is the layout of the closed spinner, the second the layout of each
        // drop-down row.
        super( context, textViewResourceId, objects );
        this.setDropDownViewResource( dropDownViewResource );
    }//


    public SpinnerAdapter( Context context, String[] objects ) {
        super( context, android.R.layout.simple_spinner_item, objects );
        this.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
    }//


    public SpinnerAdapter( Context context, List<String> objects ) {
        this( context, objects.toArray( new String[objects.size()] ) );
    }//


    public SpinnerAdapter( Context context, int[] objects ) {
        // Converts the ints via Arrays.toString. For example, {1, 22} gives "[1, 22]". Splitting
        // on the brackets gives "" and "1, 22", and element 1 split on ", " gives "1" and "22".
        // An empty array gives an empty adapter, as "[]" splits into no elements.
        this( context, objects.length == 0 ? new String[0] : Arrays.toString( objects ).split( "[\\[\\]]" )[1].split( ", " ) );
    }//


}//
