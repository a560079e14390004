/*
 * Fixed-size per-channel buffer filled one column per sensor event; the owner reads a full block
 * when add returns true.
 */
package pl.velterex.devices.android;

class SamplesCollector {

	private float[][] values;
	private int index = 0;
	private int numberOfSamples = 0;

	/**
	 * Stores one sample per channel; returns true when the buffer has just been filled.
	 */
	public boolean add(float[] v) {
		for (int i = 0; i < values.length; i++)
			values[i][index] = v[i];
		index++;
		// With 3 samples, adds return false, false, true; index then wraps to 0 so the next block
		// overwrites in place.
		if (index < numberOfSamples)
			return false;
		this.index = 0;
		return true;
	}

	public SamplesCollector(int numberOfChannels, int numberOfSamples) {
		values = new float[numberOfChannels][numberOfSamples];
		this.numberOfSamples = numberOfSamples;
	}

	public float[][] getValues() {
		return values;
	}

	public float[] getValues(int xyz) {
		return values[xyz];
	}

	public int getNumberOfSamples() {
		return numberOfSamples;
	}

}
