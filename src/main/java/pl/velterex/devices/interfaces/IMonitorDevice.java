/*
 * Talks to a monitoring device: it reads and writes device and analysis settings, checks a
 * password, streams raw samples or signal levels, and fetches archived records for a date range.
 * Every call returns nothing; results and errors go to the listener passed in.
 */
package pl.velterex.devices.interfaces;

import pl.velterex.devices.interfaces.listeners.IListenerCommand;
import pl.velterex.devices.interfaces.listeners.monitor.IListenerCommandArchive;
import pl.velterex.devices.interfaces.listeners.monitor.IListenerCommandAuthorization;
import pl.velterex.devices.interfaces.listeners.monitor.IListenerCommandLevels;
import pl.velterex.devices.interfaces.listeners.monitor.IListenerCommandSamples;
import pl.velterex.devices.interfaces.listeners.monitor.IListenerCommandSettingsAnalysis;
import pl.velterex.devices.interfaces.listeners.monitor.IListenerCommandSettingsDevice;

public interface IMonitorDevice extends IDevice
{
    void getDeviceSettings(IListenerCommandSettingsDevice listener);

    void getAnalysisSettings(IListenerCommandSettingsAnalysis listener);

    /**
     * Most of these fields come back through IListenerCommandSettingsDevice, but devicesCount,
     * passwordNew and pinNew do not.
     */
    void setDeviceSettings(int devicesCount, String passwordNew, int pinNew, boolean trigger, int samplingFrequency, int numberOfSamples, int[] channelType, int[] channelRangeIndex, float[] channelSensorSensitivity, float[][] channelCalibrationOffset, int[] channelUnit, int[] channelSensorType, IListenerCommand listener);

    /**
     * IListenerCommandSettingsAnalysis reports thresholds, frequencyRanges, monitorActive,
     * alarmActive and labels, but not mode or archive.
     */
    void setAnalysisSettings(int mode, float[][] thresholds, float[][] frequencyRanges, boolean monitorActive, boolean alarmActive, boolean archive, String[][] labels, IListenerCommand listener);

    /**
     * The result reaches onFinish as a single boolean, with no device argument.
     */
    void authorization(String password, IListenerCommandAuthorization listener);

    void startSamples(IListenerCommandSamples listener);

    /**
     * The stop calls take a plain IListenerCommand, which can only report errors.
     */
    void stopSamples(IListenerCommand listener);

    void startLevels(IListenerCommandLevels listener);

    void stopLevels(IListenerCommand listener);

    /**
     * Each date is given as separate year, month and day numbers. Records come through the archive
     * listener's onDataReceived, and that listener also has an onFinish callback.
     */
    void getMonitorArchive(boolean full, int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, IListenerCommandArchive listener);
}
