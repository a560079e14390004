/*
 * Maps each window type to a WindowFunction subclass in the same package and builds it by
 * reflection through its int constructor.
 */
package pl.velterex.digitalSignalProcessor.analysis.fft.windowFunction;

public enum Window
{
    /**
     * Each string must match a class's simple name, because the lookup appends it to this
     * package's name.
     */
    Rectangular ("RectangularWindow"),
    Hann ("HannWindow");

    private String windowFunctionClassName;

    Window(String windowFunctionClassName)
    {
        this.windowFunctionClassName = windowFunctionClassName;
    }

    public WindowFunction getWindowFunction(int fftNMax)
    {
        try
        {
            return (WindowFunction) Class.forName(this.getClass().getPackage().getName() + "." + windowFunctionClassName)
                    .getConstructor(Integer.TYPE)
                    .newInstance(fftNMax);
        }
        catch (Exception e)
        {
            // Any failure, such as a missing class or constructor, returns null instead of
            // throwing.
            return null;
        }
    }
}
