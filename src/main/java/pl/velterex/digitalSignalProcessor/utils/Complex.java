/*
 * Holds a complex number as a mutable pair of float parts, with its arithmetic, polar conversions
 * and complex exponential and trig functions. The instance forms of plus, minus, times and divides
 * change this object and return it for chaining. The static forms, reciprocal, conjugate, getExp,
 * getSin, getCos and getTan build new objects and leave their inputs unchanged.
 */
package pl.velterex.digitalSignalProcessor.utils;

public class Complex {

    private float re; //Real part
    private float im; //Imaginary part

    public Complex() {
        re = 0f;
        im = 0f;
    }

    public Complex(final Complex complex) {
        re = complex.re;
        im = complex.im;
    }

    public Complex(final float real, final float imag) {
        re = real;
        im = imag;
    }

    // Polar form; when isRadians is false, tetha is given in degrees and converted to radians
    public Complex(final float M, float tetha, boolean isRadians) {
        if (!isRadians)
            tetha = (float) (2 * tetha * Math.PI / 360);
        // For M = 2 and tetha = 90 degrees the angle becomes π/2, giving im = 2 and a re near zero
        // but not exactly zero because of float rounding.
        im = (float) Math.sin(tetha) * M;
        re = M * (float) Math.cos(tetha);
    }

    public float getAbs() {
        return (float) Math.hypot(re, im);
    }

    public float getPhase() {
        return (float) Math.atan2(im, re);
    }

    public float getAngle() {
        float angle = (float) (getPhase() * (180 / Math.PI));
        // Moves negative phases into the 0 to 360 degree range, so -90 is returned as 270.
        if (angle < 0)
            angle += 360;
        return angle;
    }

    //Static methods
    public static void swap(Complex x, Complex y) {
        // Exchanges the values held by the two objects rather than the references, so both objects
        // the caller passed are changed.
        float re = x.re;
        x.re = y.re;
        y.re = re;
        float im = x.im;
        x.im = y.im;
        y.im = im;
    }

    //addition
    public Complex plus(final Complex x) {
        re += x.re;
        im += x.im;
        return this;
    }

    public static Complex plus(final Complex x, final Complex y) {
        final float re = x.re + y.re;
        final float im = x.im + y.im;
        return new Complex(re, im);
    }

    //subtraction
    public Complex minus(final Complex x) {
        re -= x.re;
        im -= x.im;
        return this;
    }

    public static Complex minus(final Complex x, final Complex y) {
        final float re = x.re - y.re;
        final float im = x.im - y.im;
        return new Complex(re, im);
    }

    //multiplication
    public Complex times(final Complex x) {
        // The parts are copied first because re is overwritten before im is computed, which also
        // lets z.times(z) square z; for (1+2i)(3+4i), re = 3 - 8 = -5 and im = 4 + 6 = 10.
        float a = re;
        float b = im;
        float c = x.re;
        float d = x.im;
        re = a * c - b * d;
        im = a * d + b * c;
        return this;
    }

    public static Complex times(final Complex x, final Complex y) {
        final float re = x.re * y.re - x.im * y.im;
        final float im = x.re * y.im + x.im * y.re;
        return new Complex(re, im);
    }

    public Complex times(final float value) {
        re *= value;
        im *= value;
        return this;
    }

    public static Complex times(final Complex x, final float value) {
        final float re = x.re * value;
        final float im = x.im * value;
        return new Complex(re, im);
    }

    //reciprocal (1/this)
    public Complex reciprocal() {
        float a = re;
        float b = im;
        // Uses 1/(a+bi) = (a-bi)/(a²+b²): for 3+4i the scale is 25 and the result is 0.12 - 0.16i,
        // while a zero value gives NaN in both parts.
        float scale = a * a + b * b;
        return new Complex(a / scale, -b / scale);
    }

    //divides
    public Complex divides(final Complex x) {
        // Goes through the instance times, so this object is changed and returned.
        return times(x.reciprocal());
    }

    public static Complex divides(final Complex x, final Complex y) {
        return times(x, y.reciprocal());
    }

    //conjugate
    public Complex conjugate() {
        return new Complex(re, -im);
    }

    public Complex getExp() {
        return new Complex((float) (Math.exp(re) * Math.cos(im)), (float) (Math.exp(re) * Math.sin(im)));
    }

    public Complex getSin() {
        // Applies sin(a+bi) = sin a cosh b + i cos a sinh b; getCos uses the matching identity for
        // cosine.
        return new Complex((float) (Math.sin(re) * Math.cosh(im)), (float) (Math.cos(re) * Math.sinh(im)));
    }

    public Complex getCos() {
        return new Complex((float) (Math.cos(re) * Math.cosh(im)), (float) (-Math.sin(re) * Math.sinh(im)));
    }

    public Complex getTan() {
        return Complex.divides(getSin(), getCos());
    }

    //Getters and Setters
    public float getRe() {
        return re;
    }

    public float getIm() {
        return im;
    }

    public void set(final Complex x) {
        re = x.getRe();
        im = x.getIm();
    }

    public void setRe(final float real) {
        re = real;
    }

    public void setIm(final float imag) {
        im = imag;
    }

    public void set(final float real, final float imag) {
        re = real;
        im = imag;
    }
    //Getters and Setters

    public String toAbsAngleString() {
        float angle = (float) (getPhase() * (180 / Math.PI));
        if (angle < 0)
            angle += 360;
        return "M = " + getAbs() + " angle = " + angle;
    }

    @Override
    public String toString() {
        // A negative zero also passes this test, so only the real part is printed.
        if (im == 0)
            return "" + re;
        if (re == 0)
            return im + "i";
        if (im < 0)
            return re + " - " + (-im) + "i";
        return re + " + " + im + "i";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof Complex)) return false;
        // Parts are compared exactly with ==, so 0.0f matches -0.0f, and any NaN part makes two
        // distinct objects unequal.
        return re == ((Complex) o).re && im == ((Complex) o).im;
    }
}
