/*
 * Builds a label from three indexes: the quantity symbol from the quantity array, then the
 * analysis-type name, then the unit symbol in square brackets.
 */
package pl.velterex.mvibe.ui.utils;

import android.content.Context;

import pl.velterex.Quantities;
import pl.velterex.mvibe.R;

public class Formatter {

    public static String measuredQuantity(Context context, int analysisTypeId, int quantityId, int unitId) {
        String[] analysisTypes = context.getResources().getStringArray(R.array.analysisType);
        String[] quantities = context.getResources().getStringArray(R.array.quantity);
        String analysisType = analysisTypes[analysisTypeId];
        String quantitySymbol = quantities[quantityId];
        // Units are looked up in the unit list of the Quantities entry at quantityId, so unitId
        // counts within that quantity's units, and an index past any array's end throws
        // ArrayIndexOutOfBoundsException.
        String unitSymbol = Quantities.values()[quantityId].getUnitsSymbolArray()[unitId];
        return quantitySymbol + " " + analysisType + " [" + unitSymbol + "]";
    }

}
