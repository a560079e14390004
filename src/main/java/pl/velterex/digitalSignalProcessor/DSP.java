/*
 * Static numeric helpers: power-of-two rounding built on roundToClosestPowerOf2, a series of
 * squared terms, the Euclidean norm of an array range, a float factorial and an integer base-2
 * logarithm.
 */
package pl.velterex.digitalSignalProcessor;

public class DSP {
	public static int roundUpToPowerOf2(float value) {
		// For 5.0, the closest power is 4, and 4 < 5 gives 8. For 4.0 the result stays 4.
		int valueRoundedUp = roundToClosestPowerOf2(value);
		if (valueRoundedUp < value)
			valueRoundedUp *= 2;
		return valueRoundedUp;
	}

	public static int roundDownToPowerOf2(float value) {
		int valueRoundedDown = roundToClosestPowerOf2(value);
		// For 6.0, the closest power is 8, and 8 > 6 halves it to 4.
		if (valueRoundedDown > value)
			valueRoundedDown /= 2;
		return valueRoundedDown;
	}

	public static float besselZero(float x, int order) {
		double sum = 1.0;
		// The k = 0 term 1 is already in sum, so order - 1 terms are added. With x = 2 and order
		// 3: 1 + 1 + 0.25 = 2.25.
		for (int k = 1; k < order; k++) {
			double t = Math.pow(0.5f * x, k) / factorial(k);
			sum += t * t;
		}
		return (float) sum;
	}

	public static float squareRoot(float[] tab, int start, int stop) {
		// Clamps the range to the array, and stop is inclusive. The one-argument overload's
		// tab.length is pulled back to the last index, and an empty array yields 0.
		if (start < 0)
			start = 0;
		if (stop >= tab.length)
			stop = tab.length - 1;
		float squaresSum = 0f;
		for (int i = start; i <= stop; i++) {
			squaresSum += tab[i] * tab[i];
		}
		return (float) Math.sqrt(squaresSum);
	}

	public static float squareRoot(float[] tab) {
		return squareRoot(tab, 0, tab.length);
	}

	public static float factorial(int x) {
		// A zero or negative x returns 1.
		float f = 1.0f;
		while (x > 0) {
			f *= x;
			x--;
		}
		return f;
	}

	public static int roundToClosestPowerOf2(float value) {
		int valueRoundedToClosestPowerOf2 = 2;
		int n = (int) value;
		// Shifts until n is 2 or less. For example, 5 gives 2 and a result of 4, while 6 gives 3,
		// then 1, and 8. Values below 3, including negatives, return 2.
		while (n > 2) {
			n >>= 1;
			valueRoundedToClosestPowerOf2 <<= 1;
		}
		return valueRoundedToClosestPowerOf2;
	}

	/**
	 * Counts leading zeros by testing 16, 8, 4, 2 and 1 high bits, then returns 31 minus the
	 * count. For 8: 16 + 8 + 4 = 28 zeros, giving 3. Zero returns 0.
	 */
	int log2(int bits) {
		if (bits == 0)
			return 0;
		int log = 0;
		if ((bits & 0xffff0000) == 0) {
			bits <<= 16;
			log = 16;
		}
		if ((bits & 0xff000000) == 0) {
			bits <<= 8;
			log += 8;
		}
		if ((bits & 0xf0000000) == 0) {
			bits <<= 4;
			log += 4;
		}
		if ((bits & 0xc0000000) == 0) {
			bits <<= 2;
			log += 2;
		}
		if ((bits & 0x80000000) == 0)
			log++;
		return 31 - log;
	}
}
