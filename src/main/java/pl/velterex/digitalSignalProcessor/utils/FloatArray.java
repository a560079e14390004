/*
 * Static helpers for element-wise arithmetic, copying, conversion and simple statistics on float
 * arrays. Every method that returns an array builds a new one and leaves its inputs unchanged, so
 * results never share storage with the arguments.
 */
package pl.velterex.digitalSignalProcessor.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FloatArray {
    public static float[] add(final float[] a, final float[] b) {
        // The length comes from a alone, so b must be at least as long as a: extra elements of b
        // are ignored, and a shorter b throws ArrayIndexOutOfBoundsException.
        final int c = a.length;
        final float[] f = new float[c];
        for (int i = 0; i < c; i++) {
            f[i] = a[i] + b[i];
        }
        return f;
    }

    public static float[] sub(final float[] a, final float[] b) {
        // Same length rule as add.
        final int c = a.length;
        final float[] f = new float[c];
        for (int i = 0; i < c; i++) {
            f[i] = a[i] - b[i];
        }
        return f;
    }

    public static float[] concat(final float[] a, final float[] b) {
        float[] f = new float[a.length + b.length];
        System.arraycopy(a, 0, f, 0, a.length);
        System.arraycopy(b, 0, f, a.length, b.length);
        return f;
    }

    public static float[] reverse(final float[] a) {
        final float[] f = new float[a.length];
        for (int i = 0; i < a.length; i++) {
            // Index i takes the mirrored element, so {1, 2, 3} becomes {3, 2, 1}.
            f[i] = a[a.length - i - 1];
        }
        return f;
    }

    public static float[] fromDoubleArray(final double[] a) {
        final int c = a.length;
        final float[] f = new float[c];
        for (int i = 0; i < c; i++) {
            f[i] = (float) a[i];
        }
        return f;
    }

    public static double[] toDoubleArray(final float[] a) {
        final double[] d = new double[a.length];
        for (int i = 0; i < a.length; i++) {
            d[i] = a[i];
        }
        return d;
    }

    public static float[] addValue(final float[] input, final float value) {
        // A zero offset still returns a copy, so callers always get a separate array they may
        // modify.
        if (value != 0) {
            final float[] f = new float[input.length];
            for (int i = 0; i < input.length; i++) {
                f[i] = input[i] + value;
            }
            return f;
        } else
            return Arrays.copyOf(input, input.length);
    }

    public static float[] subValue(final float[] input, final float value) {
        if (value != 0) {
            final float[] f = new float[input.length];
            for (int i = 0; i < input.length; i++) {
                f[i] = input[i] - value;
            }
            return f;
        } else
            return Arrays.copyOf(input, input.length);
    }

    public static float[] multiplyBy(final float[] input, final float value) {
        final float[] f = new float[input.length];
        for (int i = 0; i < input.length; i++) {
            f[i] = input[i] * value;
        }
        return f;
    }

    public static float[] minMax(final float[] array) {
        // The array must hold at least one element, because index 0 seeds both bounds; the result
        // is {min, max}.
        float min = array[0];
        float max = min;
        for (int i = 1; i < array.length; i++) {
            if (array[i] > max)
                max = array[i];
            if (array[i] < min)
                min = array[i];
        }
        return new float[]{min, max};
    }

    public static float[] generateArray(final List<Float> list) {
        final float[] array = new float[list.size()];
        for (int i = 0; i < array.length; i++) {
            // Each Float is unboxed, so a null element throws NullPointerException.
            array[i] = list.get(i);
        }
        return array;
    }

    public static float average(final float[] array) {
        float sum = 0;
        for (float e : array) {
            sum += e;
        }
        // An empty array divides 0 by 0 and returns NaN.
        return sum / array.length;
    }

    public static Float[] intersect(final Float[] array1, final Float[] array2) {
        final List<Float> answer = intersection(Arrays.asList(array1), Arrays.asList(array2));
        return answer.toArray(new Float[answer.size()]);
    }

    private static <T> List<T> intersection(final List<T> list1, final List<T> list2) {
        final List<T> answer = new ArrayList<>();
        for (T aList1 : list1) {
            // Keeps elements of list1 in their order, repeats included, whenever list2 contains
            // them, so {1, 2, 2, 3} and {2, 3} give {2, 2, 3}. contains uses Float.equals, which
            // matches NaN with NaN but tells 0.0f from -0.0f. Each lookup scans list2, so the cost
            // grows with the product of the two lengths.
            if (list2.contains(aList1))
                answer.add(aList1);
        }
        return answer;
    }
}
