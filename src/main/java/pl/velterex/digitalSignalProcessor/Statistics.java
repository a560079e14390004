/*
 * Population statistics over a float array. Each value is computed on first request and cached in
 * a nullable field. A null or empty input becomes a single zero, so every statistic is then 0.
 */
package pl.velterex.digitalSignalProcessor;

import java.util.Arrays;

public class Statistics {
	private float[] data;
	private int size;
	private Float mean, variance, stdDev, median;

	public Statistics(float[] data) {
		if (data == null || data.length == 0)
			data = new float[1];
		this.data = data;
		this.size = data.length;
	}

	public float getMean() {
		if (mean != null)
			return mean;

		float sum = 0f;
		for (float f : data)
			sum += f;

		return (mean = sum / size);
	}

	public float getVariance() {
		if (variance != null)
			return variance;

		float mean = getMean();
		float sum = 0f;
		// Divides by size, not size - 1. For {1, 3}, the mean is 2 and the variance is (1 + 1) / 2
		// = 1.
		for (float f : data)
			sum += (mean - f) * (mean - f);

		return (variance = sum / size);
	}

	public float getStdDev() {
		if (stdDev != null)
			return stdDev;

		return (stdDev = (float) Math.sqrt(getVariance()));
	}

	public float getMedian() {
		if (median != null)
			return median;
		if (data.length == 1)
			return median = data[0];
		float[] sorted = Arrays.copyOf(data, size);
		Arrays.sort(sorted);
		// Sorts a copy so the stored array keeps its order. {4, 1, 3, 2} sorts to 1, 2, 3, 4,
		// giving (2 + 3) / 2 = 2.5. An odd length takes the middle element.
		median = sorted.length % 2 == 0 ? (sorted[sorted.length / 2 - 1] + sorted[sorted.length / 2]) / 2 : sorted[sorted.length / 2];
		return median;
	}
}
