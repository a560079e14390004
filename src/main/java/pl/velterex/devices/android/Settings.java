/*
 * Static settings shared by every monitor device in the process; the device-settings methods load
 * and save the first group, and the analysis-settings methods the second.
 */
package pl.velterex.devices.android;

class Settings {

	public static boolean trigger;
	public static int samplingFrequency;
	public static int numberOfSamples;
	public static int[] channelType;
	public static int[] channelRangeIndex;
	public static float[] channelSensorSensitivity;
	public static float[][] channelCalibrationOffset;
	public static int[] channelUnit;
	public static int[] channelSensorType;

	public static float[][] thresholds;
	public static float[][] frequencyRanges;
	public static boolean monitorActive;
	public static boolean alarmActive;
	public static String[][] labels;

}
