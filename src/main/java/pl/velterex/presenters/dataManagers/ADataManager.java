/*
 * Base for data managers that holds the two label converters, one for X values and one for Y
 * values. Both start as a shared default that turns a value into its String.valueOf form and has
 * no unit symbol. The setters ignore null, so the getters never return null.
 */
package pl.velterex.presenters.dataManagers;

import pl.velterex.presenters.dataManagers.interfaces.IDataManager;
import pl.velterex.presenters.utils.ILabelConverter;

public abstract class ADataManager implements IDataManager {

    private ILabelConverter labelYConverter;
    private ILabelConverter labelXConverter;

    /**
     * Shared by every manager until a setter replaces it, and getUnitSymbol returns null to mean
     * there is no unit.
     */
    public static final ILabelConverter DEFAULT_LABEL_CONVERTER = new ILabelConverter() {
        @Override
        public String convert(Object value) {
            return String.valueOf(value);
        }

        @Override
        public String getUnitSymbol() {
            return null;
        }
    };

    //region properties

    /**
     * Returns converter object representing the X values.
     */
    public ILabelConverter getLabelXConverter() {
        return labelXConverter;
    }

    public void setLabelXConverter(ILabelConverter labelXConverter) {
        // A null argument is ignored and the current converter stays, which keeps
        // getLabelXConverter from returning null.
        if (labelXConverter != null) {
            this.labelXConverter = labelXConverter;
        }
    }

    /**
     * Returns converter object representing the Y values.
     */
    public ILabelConverter getLabelYConverter() {
        return labelYConverter;
    }

    public void setLabelYConverter(ILabelConverter labelYConverter) {
        if (labelYConverter != null) {
            this.labelYConverter = labelYConverter;
        }
    }

    //endregion

    //region initialization

    protected ADataManager() {
        // Both axes start with the same default instance.
        labelYConverter = labelXConverter = DEFAULT_LABEL_CONVERTER;
    }

    //endregion

}
