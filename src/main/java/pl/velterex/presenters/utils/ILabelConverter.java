/*
 * Contract for turning a value into a display label and reporting its unit symbol.
 */
package pl.velterex.presenters.utils;

import java.io.Serializable;

public interface ILabelConverter extends Serializable {
    String convert(Object value);

    String getUnitSymbol();
}
