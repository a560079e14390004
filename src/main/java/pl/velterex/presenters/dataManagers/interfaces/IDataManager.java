/*
 * Common data contract: label converters for both axes, four setData overloads for several series
 * or one series with optional labels and colors, and getters returning x values as an untyped
 * Object and y values as series arrays.
 */
package pl.velterex.presenters.dataManagers.interfaces;

import pl.velterex.presenters.utils.ILabelConverter;

public interface IDataManager {
    public ILabelConverter getLabelXConverter();

    public ILabelConverter getLabelYConverter();

    public void setLabelXConverter(ILabelConverter labelXConverter);

    public void setLabelYConverter(ILabelConverter labelYConverter);

    public void setData(Object valuesX, float[][] valuesY, String labelsY[], int diffYColors[]);

    public void setData(Object valuesX, float[][] valuesY, int diffYColors[]);

    public void setData(Object valuesX, float[] valuesY);

    public void setData(Object valuesX, float[] valuesY, String labelsY[]);

    public Object getValuesX();

    public float[][] getValuesY();
}
