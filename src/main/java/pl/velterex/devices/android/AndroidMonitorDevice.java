/*
 * Turns an Android sensor into a per-channel monitor. A sensor listener fills a SamplesCollector,
 * and each time a block is full it computes a detrended RMS and a running maximum per channel,
 * then appends them with a timestamp to static archive lists. startLevels streams the newest
 * archive entry, startSamples streams the raw block, and getMonitorArchive replays archived
 * entries that fall within a date range. Device and analysis settings live in static Settings
 * fields and are mirrored to private SharedPreferences; the constructor loads device settings
 * first because an analysis default depends on the sampling frequency.
 */
package pl.velterex.devices.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import pl.velterex.devices.interfaces.IMonitorDevice;
import pl.velterex.devices.interfaces.listeners.IListenerCommand;
import pl.velterex.devices.interfaces.listeners.monitor.IListenerCommandArchive;
import pl.velterex.devices.interfaces.listeners.monitor.IListenerCommandAuthorization;
import pl.velterex.devices.interfaces.listeners.monitor.IListenerCommandLevels;
import pl.velterex.devices.interfaces.listeners.monitor.IListenerCommandSamples;
import pl.velterex.devices.interfaces.listeners.monitor.IListenerCommandSettingsAnalysis;
import pl.velterex.devices.interfaces.listeners.monitor.IListenerCommandSettingsDevice;
import pl.velterex.digitalSignalProcessor.calculators.SignalLevelCalculator;
import pl.velterex.digitalSignalProcessor.filters.TrendFilter;

class AndroidMonitorDevice extends AndroidMeasurementDevice implements IMonitorDevice {

	/**
	 * Parallel, process-wide archive shared by every instance: entry i of the levels list (row 0
	 * RMS, row 1 running maximum, one column per channel) was recorded at date i. Entries are only
	 * appended, in arrival order, and the range search in getMonitorArchive relies on that order.
	 */
	private static List<float[][]> archiveSignalLevels = new ArrayList<>();
	private static List<Date> archiveDates = new ArrayList<>();

	/**
	 * These gate whether the registered listener forwards data. The stop methods only clear them
	 * and leave the sensor listener registered, so archiving continues.
	 */
	private boolean activeLevels;
	private boolean activeSamples;

	public AndroidMonitorDevice(Context context,
								SensorManager sensorManager, Sensor sensor) {
		super(context, sensorManager, sensor);
		// Device settings must load first, because the analysis default for the maximum frequency
		// reads Settings.samplingFrequency.
		getDeviceSettings(null);
		getAnalysisSettings(null);
	}

	@Override
	public void startLevels(final IListenerCommandLevels listener) {

		// Only one sensor listener is kept, so starting levels replaces any samples stream, and
		// startSamples does the same in reverse.
		if (sensorEventListener != null)
			unregisterSensorEventListener();

		// The collector is sized from Settings.numberOfSamples at start, so a changed block length
		// applies only from the next start call.
		samplesCollector = new SamplesCollector(NUMBER_OF_CHANNELS, Settings.numberOfSamples);
		sensorEventListener = new SensorListener() {
			@Override
			public void onSamplesAdded(boolean full) {
				if (full && activeLevels) {
					// The base listener appends the archive entry before calling
					// onSamplesAdded(true), so the last entry is the block that has just finished.
					float[][] signalLevels = archiveSignalLevels.get(archiveSignalLevels.size() - 1);
					// For each channel this sends the current RMS, the running maximum, that
					// channel's three thresholds and its min/max frequency. The small arrays are
					// built fresh, so the listener gets copies of the values rather than the
					// Settings arrays.
					for (int xyz = 0; xyz < NUMBER_OF_CHANNELS; xyz++)
						listener.onDataReceived(AndroidMonitorDevice.this, xyz, signalLevels[0][xyz], signalLevels[1][xyz],
								new float[] {Settings.thresholds[0][xyz], Settings.thresholds[1][xyz], Settings.thresholds[2][xyz]},
								new float[] {Settings.frequencyRanges[0][xyz], Settings.frequencyRanges[1][xyz]},
								Settings.channelUnit[xyz], 1);

				}
			}
		};

		sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_FASTEST);

		activeLevels = true;

	}

	@Override
	public void stopLevels(IListenerCommand listener) {

		// Only silences forwarding; sensor events keep filling the collector and the static
		// archive.
		activeLevels = false;

	}

	@Override
	public void startSamples(final IListenerCommandSamples listener) {

		if (sensorEventListener != null)
			unregisterSensorEventListener();

		samplesCollector = new SamplesCollector(NUMBER_OF_CHANNELS, Settings.numberOfSamples);
		sensorEventListener = new SensorListener() {
			@Override
			public void onSamplesAdded(boolean full) {
				// The array handed out is the collector's live buffer, not a copy, and the next
				// sensor event starts overwriting it from index 0.
				if (full && activeSamples)
					for (int xyz = 0; xyz < NUMBER_OF_CHANNELS; xyz++)
						listener.onDataReceived(AndroidMonitorDevice.this, xyz, samplesCollector.getValues(xyz),
								Settings.samplingFrequency, 1f, Settings.channelUnit[xyz]);
			}
		};

		sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_FASTEST);

		activeSamples = true;

	}

	@Override
	public void stopSamples(IListenerCommand listener) {

		activeSamples = false;

	}

	@Override
	public void getMonitorArchive(boolean yearly, int yearFrom, int monthFrom, int dayFrom, int yearTo, int monthTo, int dayTo,
								  final IListenerCommandArchive listener) {

		// Months arrive 1-based and Calendar months are 0-based. The range runs from 00:00 on the
		// first day to 00:00 after the last (the lenient calendar rolls dayTo + 1 over). after and
		// before are strict, so an entry exactly at either bound is left out.
		Date dateFrom = new GregorianCalendar(yearFrom, monthFrom - 1, dayFrom, 0, 0).getTime();
		Date dateTo = new GregorianCalendar(yearTo, monthTo - 1, dayTo + 1, 0, 0).getTime();

		// Inclusive start and end positions in the archive, where -1 means not found. Example:
		// entries at 10:00 on the 5th, 6th and 8th with a request for the 5th to the 6th give
		// dateFrom 5th 00:00, dateTo 7th 00:00 and indices 0 and 1.
		int[] indices = new int[] { -1, -1 };
		for (int i = 0; i < archiveDates.size(); i++)
			if (archiveDates.get(i).after(dateFrom)) {
				indices[0] = i;
				break;
			}
		// Scans back from the newest entry and stops at the start index, so the end never precedes
		// the start.
		for (int i = archiveDates.size() - 1; i >= indices[0] && i >= 0; i--)
			if (archiveDates.get(i).before(dateTo)) {
				indices[1] = i;
				break;
			}
		// If no entry falls after the start or none falls before the end, the listener only gets
		// onFinish.
		if (indices[0] < 0 || indices[1] < 0) {
			listener.onFinish(this);
			return;
		}

		final int size = indices[1] - indices[0] + 1;
		// The range is copied before the pauses, so entries that sensor callbacks append in the
		// meantime are not sent.
		List<Date> dates = new ArrayList<>();
		List<float[][]> signalLevels = new ArrayList<>();
		for (int i = indices[0]; i <= indices[1]; i++) {
			dates.add(archiveDates.get(i));
			signalLevels.add(archiveSignalLevels.get(i));
		}

		// Sends every entry for channel 0, then all entries for channel 1, and so on. The pauses
		// block the calling thread, and an interruption is printed while sending goes on.
		for (int xyz = 0; xyz < NUMBER_OF_CHANNELS; xyz++) {

			// Pause before sending each channel.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// Each call carries the entry's date, the channel, the labels row at the channel
			// index, the RMS, the running maximum and the channel's unit.
			for (int i = 0; i < size; i++)
				listener.onDataReceived(this, 0, dates.get(i), xyz, Settings.labels[xyz],
						signalLevels.get(i)[0][xyz], signalLevels.get(i)[1][xyz],
						null, null, false, false, false, Settings.channelUnit[xyz], null, null, null, null,
						41);

		}

		listener.onFinish(this);

	}

	@Override
	public void authorization(String pin, final IListenerCommandAuthorization listener) {

		// Reports success to any non-null listener; the pin is not read.
		if (listener != null)
			listener.onFinish(true);

	}

	@Override
	public void getAnalysisSettings(IListenerCommandSettingsAnalysis listener) {

		// All settings share one private preferences file named after this class, so both get/set
		// pairs read and write the same store.
		SharedPreferences sharedPreferences = context.getSharedPreferences(AndroidMonitorDevice.class.getName(), Context.MODE_PRIVATE);

		// Fresh arrays are made on each call, with rows as threshold levels and columns as
		// channels. Keys number level then channel from 1, and the defaults are 1, 2 and 3 per
		// level.
		Settings.thresholds = new float[3][3];
		Settings.thresholds[0][0] = sharedPreferences.getFloat("THRESHOLD_1_1", 1f);
		Settings.thresholds[0][1] = sharedPreferences.getFloat("THRESHOLD_1_2", 1f);
		Settings.thresholds[0][2] = sharedPreferences.getFloat("THRESHOLD_1_3", 1f);
		Settings.thresholds[1][0] = sharedPreferences.getFloat("THRESHOLD_2_1", 2f);
		Settings.thresholds[1][1] = sharedPreferences.getFloat("THRESHOLD_2_2", 2f);
		Settings.thresholds[1][2] = sharedPreferences.getFloat("THRESHOLD_2_3", 2f);
		Settings.thresholds[2][0] = sharedPreferences.getFloat("THRESHOLD_3_1", 3f);
		Settings.thresholds[2][1] = sharedPreferences.getFloat("THRESHOLD_3_2", 3f);
		Settings.thresholds[2][2] = sharedPreferences.getFloat("THRESHOLD_3_3", 3f);

		// Row 0 holds the minimum and row 1 the maximum frequency per channel. The maximum
		// defaults to samplingFrequency / 2.56 truncated, so 200 gives 78.
		Settings.frequencyRanges = new float[2][3];
		Settings.frequencyRanges[0][0] = sharedPreferences.getFloat("FREQUENCY_MIN_1", 1f);
		Settings.frequencyRanges[0][1] = sharedPreferences.getFloat("FREQUENCY_MIN_2", 1f);
		Settings.frequencyRanges[0][2] = sharedPreferences.getFloat("FREQUENCY_MIN_3", 1f);
		Settings.frequencyRanges[1][0] = sharedPreferences.getFloat("FREQUENCY_MAX_1", (int)(Settings.samplingFrequency / 2.56f));
		Settings.frequencyRanges[1][1] = sharedPreferences.getFloat("FREQUENCY_MAX_2", (int)(Settings.samplingFrequency / 2.56f));
		Settings.frequencyRanges[1][2] = sharedPreferences.getFloat("FREQUENCY_MAX_3", (int)(Settings.samplingFrequency / 2.56f));

		Settings.monitorActive = sharedPreferences.getBoolean("MONITOR_ACTIVE", true);
		Settings.alarmActive = sharedPreferences.getBoolean("ALARM_ACTIVE", false);

		// There are five label rows per channel column. The last row holds channel names that
		// default to X, Y and Z, and the other rows default to empty strings.
		Settings.labels = new String[5][3];
		Settings.labels[0][0] = sharedPreferences.getString("LABEL_FACILITY_1", "");
		Settings.labels[0][1] = sharedPreferences.getString("LABEL_FACILITY_2", "");
		Settings.labels[0][2] = sharedPreferences.getString("LABEL_FACILITY_3", "");
		Settings.labels[1][0] = sharedPreferences.getString("LABEL_HALL_1", "");
		Settings.labels[1][1] = sharedPreferences.getString("LABEL_HALL_2", "");
		Settings.labels[1][2] = sharedPreferences.getString("LABEL_HALL_3", "");
		Settings.labels[2][0] = sharedPreferences.getString("LABEL_MACHINE_1", "");
		Settings.labels[2][1] = sharedPreferences.getString("LABEL_MACHINE_2", "");
		Settings.labels[2][2] = sharedPreferences.getString("LABEL_MACHINE_3", "");
		Settings.labels[3][0] = sharedPreferences.getString("LABEL_PART_1", "");
		Settings.labels[3][1] = sharedPreferences.getString("LABEL_PART_2", "");
		Settings.labels[3][2] = sharedPreferences.getString("LABEL_PART_3", "");
		Settings.labels[4][0] = sharedPreferences.getString("LABEL_1", "X");
		Settings.labels[4][1] = sharedPreferences.getString("LABEL_2", "Y");
		Settings.labels[4][2] = sharedPreferences.getString("LABEL_3", "Z");

		// A null listener, as passed by the constructor, only loads Settings.
		if (listener != null)
			listener.onDataReceived(this, Settings.thresholds, Settings.frequencyRanges,
					Settings.monitorActive, Settings.alarmActive, Settings.labels);

	}

	@Override
	public void setAnalysisSettings(int deviceID, float[][] thresholds, float[][] frequencyRanges, boolean monitorActive,
									boolean alarmActive, boolean updateMessages, String[][] labels,
									IListenerCommand listener) {

		// The caller's arrays are stored by reference and must be at least 3x3, 2x3 and 5x3. A
		// smaller one makes the indexing below throw after Settings already holds them, and then
		// nothing is saved.
		Settings.thresholds = thresholds;
		Settings.frequencyRanges = frequencyRanges;
		Settings.monitorActive = monitorActive;
		Settings.alarmActive = alarmActive;
		Settings.labels = labels;

		SharedPreferences.Editor sharedPreferencesEditor = context.getSharedPreferences(AndroidMonitorDevice.class.getName(), Context.MODE_PRIVATE).edit();

		sharedPreferencesEditor.putFloat("THRESHOLD_1_1", thresholds[0][0]);
		sharedPreferencesEditor.putFloat("THRESHOLD_1_2", thresholds[0][1]);
		sharedPreferencesEditor.putFloat("THRESHOLD_1_3", thresholds[0][2]);
		sharedPreferencesEditor.putFloat("THRESHOLD_2_1", thresholds[1][0]);
		sharedPreferencesEditor.putFloat("THRESHOLD_2_2", thresholds[1][1]);
		sharedPreferencesEditor.putFloat("THRESHOLD_2_3", thresholds[1][2]);
		sharedPreferencesEditor.putFloat("THRESHOLD_3_1", thresholds[2][0]);
		sharedPreferencesEditor.putFloat("THRESHOLD_3_2", thresholds[2][1]);
		sharedPreferencesEditor.putFloat("THRESHOLD_3_3", thresholds[2][2]);

		sharedPreferencesEditor.putFloat("FREQUENCY_MIN_1", frequencyRanges[0][0]);
		sharedPreferencesEditor.putFloat("FREQUENCY_MIN_2", frequencyRanges[0][1]);
		sharedPreferencesEditor.putFloat("FREQUENCY_MIN_3", frequencyRanges[0][2]);
		sharedPreferencesEditor.putFloat("FREQUENCY_MAX_1", frequencyRanges[1][0]);
		sharedPreferencesEditor.putFloat("FREQUENCY_MAX_2", frequencyRanges[1][1]);
		sharedPreferencesEditor.putFloat("FREQUENCY_MAX_3", frequencyRanges[1][2]);

		sharedPreferencesEditor.putBoolean("MONITOR_ACTIVE", monitorActive);
		sharedPreferencesEditor.putBoolean("ALARM_ACTIVE", alarmActive);

		sharedPreferencesEditor.putString("LABEL_FACILITY_1", labels[0][0]);
		sharedPreferencesEditor.putString("LABEL_FACILITY_2", labels[0][1]);
		sharedPreferencesEditor.putString("LABEL_FACILITY_3", labels[0][2]);
		sharedPreferencesEditor.putString("LABEL_HALL_1", labels[1][0]);
		sharedPreferencesEditor.putString("LABEL_HALL_2", labels[1][1]);
		sharedPreferencesEditor.putString("LABEL_HALL_3", labels[1][2]);
		sharedPreferencesEditor.putString("LABEL_MACHINE_1", labels[2][0]);
		sharedPreferencesEditor.putString("LABEL_MACHINE_2", labels[2][1]);
		sharedPreferencesEditor.putString("LABEL_MACHINE_3", labels[2][2]);
		sharedPreferencesEditor.putString("LABEL_PART_1", labels[3][0]);
		sharedPreferencesEditor.putString("LABEL_PART_2", labels[3][1]);
		sharedPreferencesEditor.putString("LABEL_PART_3", labels[3][2]);
		sharedPreferencesEditor.putString("LABEL_1", labels[4][0]);
		sharedPreferencesEditor.putString("LABEL_2", labels[4][1]);
		sharedPreferencesEditor.putString("LABEL_3", labels[4][2]);
		// apply() updates the in-memory preferences at once and writes them to disk in the
		// background.
		sharedPreferencesEditor.apply();

	}

	@Override
	public void getDeviceSettings(final IListenerCommandSettingsDevice listener) {

		SharedPreferences sharedPreferences = context.getSharedPreferences(AndroidMonitorDevice.class.getName(), Context.MODE_PRIVATE);

		Settings.trigger = sharedPreferences.getBoolean("TRIGGER", false);
		// Without stored values, the rate is the first valid one from the device parameters and
		// the block length equals that rate, so 100 gives 100 samples.
		Settings.samplingFrequency = sharedPreferences.getInt("SAMPLING_FREQUENCY", getParameters().getValidSamplingFrequencies()[0]);
		Settings.numberOfSamples = sharedPreferences.getInt("NUMBER_OF_SAMPLES", Settings.samplingFrequency);

		Settings.channelType = new int[3];
		Settings.channelType[0] = sharedPreferences.getInt("CHANNEL_TYPE_1", 8);
		Settings.channelType[1] = sharedPreferences.getInt("CHANNEL_TYPE_2", 8);
		Settings.channelType[2] = sharedPreferences.getInt("CHANNEL_TYPE_3", 8);

		Settings.channelRangeIndex = new int[3];
		Settings.channelRangeIndex[0] = sharedPreferences.getInt("CHANNEL_RANGE_INDEX_1", 0);
		Settings.channelRangeIndex[1] = sharedPreferences.getInt("CHANNEL_RANGE_INDEX_2", 0);
		Settings.channelRangeIndex[2] = sharedPreferences.getInt("CHANNEL_RANGE_INDEX_3", 0);

		Settings.channelSensorSensitivity = new float[3];
		// Sensitivity defaults to the sensor's reported resolution.
		Settings.channelSensorSensitivity[0] = sharedPreferences.getFloat("CHANNEL_SENSOR_SENSITIVITY_1", sensor.getResolution());
		Settings.channelSensorSensitivity[1] = sharedPreferences.getFloat("CHANNEL_SENSOR_SENSITIVITY_2", sensor.getResolution());
		Settings.channelSensorSensitivity[2] = sharedPreferences.getFloat("CHANNEL_SENSOR_SENSITIVITY_3", sensor.getResolution());

		// Calibration offsets have a single row, with one column per channel.
		Settings.channelCalibrationOffset = new float[1][3];
		Settings.channelCalibrationOffset[0][0] = sharedPreferences.getFloat("CHANNEL_CALIBRATION_OFFSET_1", 0f);
		Settings.channelCalibrationOffset[0][1] = sharedPreferences.getFloat("CHANNEL_CALIBRATION_OFFSET_2", 0f);
		Settings.channelCalibrationOffset[0][2] = sharedPreferences.getFloat("CHANNEL_CALIBRATION_OFFSET_3", 0f);

		Settings.channelUnit = new int[3];
		Settings.channelUnit[0] = sharedPreferences.getInt("CHANNEL_UNIT_1", 8);
		Settings.channelUnit[1] = sharedPreferences.getInt("CHANNEL_UNIT_2", 8);
		Settings.channelUnit[2] = sharedPreferences.getInt("CHANNEL_UNIT_3", 8);

		// channelSensorType is not read from preferences, so it holds whatever setDeviceSettings
		// last stored in this process, or null.
		if (listener != null)
			listener.onDataReceived(this, Settings.trigger, Settings.samplingFrequency, Settings.numberOfSamples,
					Settings.channelType, Settings.channelRangeIndex, Settings.channelSensorSensitivity,
					Settings.channelCalibrationOffset, Settings.channelUnit, Settings.channelSensorType);

	}

	@Override
	public void setDeviceSettings(int deviceID, String deviceName, int deviceType, boolean trigger, int samplingFrequency,
								  int numberOfSamples, int[] channelType, int[] channelRange, float[] channelSensorSensitivity,
								  float[][] channelCalibrationOffset, int[] channelUnit,
								  int[] channelSensorType, IListenerCommand listener) {

		// Arrays are kept by reference. The sampling frequency and block length take effect at the
		// next startLevels or startSamples, when a new collector is made.
		Settings.trigger = trigger;
		Settings.samplingFrequency = samplingFrequency;
		Settings.numberOfSamples = numberOfSamples;
		Settings.channelType = channelType;
		Settings.channelRangeIndex = channelRange;
		Settings.channelSensorSensitivity = channelSensorSensitivity;
		Settings.channelCalibrationOffset = channelCalibrationOffset;
		Settings.channelUnit = channelUnit;
		// Kept in memory only; the editor below writes no key for it.
		Settings.channelSensorType = channelSensorType;

		SharedPreferences.Editor sharedPreferencesEditor = context.getSharedPreferences(AndroidMonitorDevice.class.getName(), Context.MODE_PRIVATE).edit();

		sharedPreferencesEditor.putBoolean("TRIGGER", trigger);
		sharedPreferencesEditor.putInt("SAMPLING_FREQUENCY", samplingFrequency);
		sharedPreferencesEditor.putInt("NUMBER_OF_SAMPLES", numberOfSamples);
		// Each array needs three channel entries, and calibration offsets are read from row 0
		// only.
		sharedPreferencesEditor.putInt("CHANNEL_TYPE_1", channelType[0]);
		sharedPreferencesEditor.putInt("CHANNEL_TYPE_2", channelType[1]);
		sharedPreferencesEditor.putInt("CHANNEL_TYPE_3", channelType[2]);
		sharedPreferencesEditor.putInt("CHANNEL_RANGE_INDEX_1", channelRange[0]);
		sharedPreferencesEditor.putInt("CHANNEL_RANGE_INDEX_2", channelRange[1]);
		sharedPreferencesEditor.putInt("CHANNEL_RANGE_INDEX_3", channelRange[2]);
		sharedPreferencesEditor.putFloat("CHANNEL_SENSOR_SENSITIVITY_1", channelSensorSensitivity[0]);
		sharedPreferencesEditor.putFloat("CHANNEL_SENSOR_SENSITIVITY_2", channelSensorSensitivity[1]);
		sharedPreferencesEditor.putFloat("CHANNEL_SENSOR_SENSITIVITY_3", channelSensorSensitivity[2]);
		sharedPreferencesEditor.putFloat("CHANNEL_CALIBRATION_OFFSET_1", channelCalibrationOffset[0][0]);
		sharedPreferencesEditor.putFloat("CHANNEL_CALIBRATION_OFFSET_2", channelCalibrationOffset[0][1]);
		sharedPreferencesEditor.putFloat("CHANNEL_CALIBRATION_OFFSET_3", channelCalibrationOffset[0][2]);
		sharedPreferencesEditor.putInt("CHANNEL_UNIT_1", channelUnit[0]);
		sharedPreferencesEditor.putInt("CHANNEL_UNIT_2", channelUnit[1]);
		sharedPreferencesEditor.putInt("CHANNEL_UNIT_3", channelUnit[2]);
		sharedPreferencesEditor.apply();

	}

	/**
	 * Shared sensor callback. It feeds each event to the current collector and, when a block
	 * completes, computes and archives levels before notifying through onSamplesAdded.
	 */
	private abstract class SensorListener implements SensorEventListener {

		@Override
		public void onSensorChanged(SensorEvent event) {

			// event.values must hold at least one value per channel; the collector ignores extra
			// ones.
			boolean full = samplesCollector.add(event.values);

			if (!full)
				onSamplesAdded(false);
			else {

				// Row 0: RMS of the current block, row 1: running maximum.
				float[][] signalLevels = new float[2][3];
				// Each channel is detrended before the RMS is taken. The maximum is compared with
				// the previous archive entry, so it runs over every block since the process
				// started, across instances. For example, a previous maximum of 0.8 with an RMS of
				// 0.5 gives 0.8, and an RMS of 1.2 gives 1.2.
				for (int xyz = 0; xyz < NUMBER_OF_CHANNELS; xyz++) {
					float[] signal = TrendFilter.removeTrend(samplesCollector.getValues(xyz));
					signalLevels[0][xyz] = SignalLevelCalculator.calculateRMS(signal);
					if (archiveSignalLevels.isEmpty())
						signalLevels[1][xyz] = signalLevels[0][xyz];
					else
						signalLevels[1][xyz] = Math.max(signalLevels[0][xyz],
								archiveSignalLevels.get(archiveSignalLevels.size() - 1)[1][xyz]);
				}
				// The order is levels, then date, then the callback, because startLevels reads the
				// newest levels entry inside that callback.
				archiveSignalLevels.add(signalLevels);
				archiveDates.add(new Date());
				onSamplesAdded(true);

			}

		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		/**
		 * Called once per event; false means the block is still filling, and both implementations
		 * above act only on true.
		 */
		public abstract void onSamplesAdded(boolean full);

	}

}
