/*
 * Frame for choosing a quantity and one of its units through two spinners indexed by Quantities
 * ordinals. afterViews fills the quantity spinner from the first three entries of the quantity
 * string array, and the unit spinner with quantity 0's symbols. setUnit hides the quantity choice
 * for pressure and angular velocity, or selects the given quantity, then selects the unit.
 * getQuantity and getUnit read those choices back.
 */
package pl.velterex.mvibe.ui.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;

import pl.velterex.Quantities;
import pl.velterex.commons.adapters.SpinnerAdapter;
import pl.velterex.mvibe.R;

class WidgetUnit extends FrameLayout {

    protected Spinner spinner_quantity;
    protected Spinner spinner_unit;
    protected TextView textView_quantityLabel;

    /**
     * Quantity passed to setUnit; getQuantity returns it directly for the two fixed quantities. It
     * is 0 until setUnit is called.
     */
    private int quantity;
    // Quantity whose units the unit spinner holds; afterViews loads quantity 0.
    private int loadedQuantity;

    public WidgetUnit(Context context) {
        super(context);
    }

    protected void afterViews() {

        // take only first three quantities
        String[] quantityStrings = Arrays.copyOf(
                getContext().getResources().getStringArray(R.array.quantity),
                3);

        spinner_quantity.setAdapter(new SpinnerAdapter(getContext(), quantityStrings));
        // A change of quantity replaces the unit list with that quantity's symbols. Selecting the
        // quantity already loaded (as the first layout does) keeps the list and its selection.
        spinner_quantity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position != loadedQuantity) {
                    loadedQuantity = position;
                    spinner_unit.setAdapter(new SpinnerAdapter(getContext(), Quantities.values()[position].getUnitsSymbolArray()));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // nothing to do
            }
        });

        // Starts with quantity 0's units to match loadedQuantity's default, so the first selection
        // of position 0 keeps this list.
        spinner_unit.setAdapter(new SpinnerAdapter(
                getContext(),
                Quantities.values()[0].getUnitsSymbolArray()));
    }



    public void setUnit(int quantity, int unit) {

        this.quantity = quantity;

        // For these two quantities the quantity spinner and its label are hidden, and the unit
        // list comes straight from that quantity.
        if (quantity == Quantities.pressure.ordinal() ||
            quantity == Quantities.angular_velocity.ordinal()) {

            spinner_quantity.setVisibility(View.GONE);
            textView_quantityLabel.setVisibility(View.GONE);

            spinner_unit.setAdapter(new SpinnerAdapter(
                    getContext(),
                    Quantities.values()[quantity].getUnitsSymbolArray()));
        } else {
            spinner_quantity.setSelection(quantity);
            spinner_unit.setAdapter(new SpinnerAdapter(getContext(), Quantities.values()[quantity].getUnitsSymbolArray()));
            // Recording the loaded quantity stops the listener from replacing this adapter when
            // the selection change arrives, which would otherwise lose the unit selected below.
            loadedQuantity = quantity;
        }

        spinner_unit.setSelection(unit);
    }


    public int getQuantity() {

        if (quantity == Quantities.pressure.ordinal() ||
             quantity == Quantities.angular_velocity.ordinal()) {

            return quantity;
        }

        // For the other quantities the spinner position is used as the ordinal.
        return spinner_quantity.getSelectedItemPosition();
    }

    public int getUnit() {
        return spinner_unit.getSelectedItemPosition();
    }


}
