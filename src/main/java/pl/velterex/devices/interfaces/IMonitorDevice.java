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
     * prefix and channelsCount do not.
     */
    void setDeviceSettings(int devicesCount, String prefix, int preTriggerCount, boolean enabled, int channelsCount, int samplingFrequency, int[] channels, int[] inputs, float[] levelRanges, float[][] calibrationParameters, int[] extraChannels, int[] extraRanges, IListenerCommand listener);

    /**
     * IListenerCommandSettingsAnalysis reports levels, intervals, alarm, statistics and
     * bandLabels, but not mode or archive.
     */
    void setAnalysisSettings(int mode, float[][] levels, float[][] intervals, boolean alarm, boolean statistics, boolean archive, String[][] bandLabels, IListenerCommand listener);

    void authorization(String password, IListenerCommandAuthorization listener);

    void startSamples(IListenerCommandSamples listener);

    void stopSamples(IListenerCommand listener);

    void startLevels(IListenerCommandLevels listener);

    void stopLevels(IListenerCommand listener);

    /**
     * The start and end dates are passed as separate year, month and day ints.
     */
    void getMonitorArchive(boolean full, int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, IListenerCommandArchive listener);
}
