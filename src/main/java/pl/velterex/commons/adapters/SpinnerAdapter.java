package pl.velterex.commons.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.Arrays;
import java.util.List;

import pl.velterex.commons.R;

public class SpinnerAdapter extends ArrayAdapter<String>
{
    /**
     * Lets subclasses supply their own row layout and dropdown layout.
     */
    protected SpinnerAdapter(Context context, int textViewResId, int dropDownViewResId, String[] items)
    {
        super(context, textViewResId, items);
        setDropDownViewResource(dropDownViewResId);
    }

    public SpinnerAdapter(Context context, String[] items)
    {
        super(context, R.layout.view_spinner_simple, items);
        setDropDownViewResource(R.layout.view_spinner_simple_dropdown);
    }

    public SpinnerAdapter(Context context, List<String> items)
    {
        this(context, items.toArray(new String[items.size()]));
    }

    public SpinnerAdapter(Context context, int[] intArray)
    {
        // The ints are turned into their decimal strings. For example {1, 20} becomes "[1, 20]",
        // then ["", "1, 20"] after the bracket split, then index 1 split on ", " gives ["1",
        // "20"]. An empty array gives an empty adapter, as "[]" splits into no elements.
        this(context, intArray.length == 0 ? new String[0] : Arrays.toString(intArray).split("[\\[\\]]")[1].split(", "));
    }
}
