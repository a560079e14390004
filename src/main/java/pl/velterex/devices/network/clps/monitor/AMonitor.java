/*
 * Turns replies from a monitor device into listener callbacks and sends the requests that produce
 * them. Each request method stores its listener in the field for that reply kind, then writes a
 * command carrying the key from the device parameters. Later, resolve parses an incoming body by
 * its command code and, if that field is set, casts it to the specific listener interface and
 * calls it. Stop and set methods clear the field, so later replies of that kind are still parsed
 * but reach no listener. Codes not handled here fall through to the SiBox resolve.
 */
package pl.velterex.devices.network.clps.monitor;

import java.nio.ByteBuffer;
import java.util.Date;
import java.util.regex.Pattern;

import pl.velterex.devices.Parameters;
import pl.velterex.devices.interfaces.IMonitorDevice;
import pl.velterex.devices.interfaces.listeners.IListenerCommand;
import pl.velterex.devices.interfaces.listeners.monitor.IListenerCommandArchive;
import pl.velterex.devices.interfaces.listeners.monitor.IListenerCommandAuthorization;
import pl.velterex.devices.interfaces.listeners.monitor.IListenerCommandLevels;
import pl.velterex.devices.interfaces.listeners.monitor.IListenerCommandSamples;
import pl.velterex.devices.interfaces.listeners.monitor.IListenerCommandSettingsAnalysis;
import pl.velterex.devices.interfaces.listeners.monitor.IListenerCommandSettingsDevice;
import pl.velterex.devices.network.clps.SiBox;
import pl.velterex.devices.network.clps.monitor.protocol.CmdMonitorAnalysisSettings;
import pl.velterex.devices.network.clps.monitor.protocol.CmdMonitorArchive;
import pl.velterex.devices.network.clps.monitor.protocol.CmdMonitorAuthorization;
import pl.velterex.devices.network.clps.monitor.protocol.CmdMonitorAuthorizationResult;
import pl.velterex.devices.network.clps.monitor.protocol.CmdMonitorDevReg;
import pl.velterex.devices.network.clps.monitor.protocol.CmdMonitorGetAnalysisSettings;
import pl.velterex.devices.network.clps.monitor.protocol.CmdMonitorGetDevReg;
import pl.velterex.devices.network.clps.monitor.protocol.CmdMonitorGetLevels;
import pl.velterex.devices.network.clps.monitor.protocol.CmdMonitorGetSamples;
import pl.velterex.devices.network.clps.monitor.protocol.CmdMonitorLevels;
import pl.velterex.devices.network.clps.monitor.protocol.CmdMonitorSamples;
import pl.velterex.devices.network.clps.monitor.protocol.CmdMonitorSendArchive;
import pl.velterex.devices.network.clps.monitor.protocol.CmdMonitorSetAnalysisSettings;
import pl.velterex.devices.network.clps.monitor.protocol.CmdMonitorSetDevReg;
import pl.velterex.devices.network.messages.MessageHeader;

abstract class AMonitor extends SiBox implements IMonitorDevice{

	/**
	 * One slot per reply kind, typed as the base listener; resolve casts each to the interface
	 * that the matching start or get method accepted, so only that method should fill it.
	 */
	private IListenerCommand listenerLevels;
	private IListenerCommand listenerSamples;
	private IListenerCommand listenerArchive;
	private IListenerCommand listenerSettingsAnalysis;
	private IListenerCommand listenerSettingsDevice;
	private IListenerCommand listenerAuthorization;

	protected AMonitor(final Parameters parameters) {
		super(parameters);
	}

	// Channel parameter is a single-bit mask; returns the bit index
	private static int hexChannelNoToChannelNo(int cmdParam) {
		// Base-2 logarithm truncated to int: 0x01 gives 0 and 0x08 gives log 8 / log 2 = 3. A mask
		// with several bits, such as 0x06, gives 2, the highest set bit. A zero parameter gives
		// negative infinity, which the cast turns into Integer.MIN_VALUE.
		return (int) (Math.log(cmdParam) / Math.log(2));
	}

	@Override
	protected void resolve(final MessageHeader messageHeader, final ByteBuffer buffer) {
		switch (messageHeader.getCmd()) {
		case CmdMonitorLevels.CMD:
			CmdMonitorLevels cmdMonitorLevels = new CmdMonitorLevels(messageHeader, buffer);
			// The level callback receives the channel index decoded from the header's bit mask,
			// and the band edges packed as a two-element array, low then high.
			if (listenerLevels != null) {
				((IListenerCommandLevels)listenerLevels).onDataReceived(this, hexChannelNoToChannelNo(messageHeader.getCmdParam()), cmdMonitorLevels.getResult(), cmdMonitorLevels.getMaxResult(), cmdMonitorLevels.getThresholds(), new float[] {cmdMonitorLevels.getLowFrequency(), cmdMonitorLevels.getHighFrequency()}, cmdMonitorLevels.getUnit(), cmdMonitorLevels.getSensorState());
			}
			break;
		case CmdMonitorSamples.CMD:
			CmdMonitorSamples cmdMonitorSamples = new CmdMonitorSamples(messageHeader, buffer);
			if (listenerSamples != null) {
				((IListenerCommandSamples)listenerSamples).onDataReceived(this, hexChannelNoToChannelNo(messageHeader.getCmdParam()), cmdMonitorSamples.getSamples(), (int)cmdMonitorSamples.getSampleFrequency(), cmdMonitorSamples.getMultiplier(), cmdMonitorSamples.getUnit());
			}
			break;
		case CmdMonitorAnalysisSettings.CMD:
			// The parser takes its array lengths from the channel count in the device parameters
			// rather than from the body, so a different count shifts every later field.
			CmdMonitorAnalysisSettings cmdMonitorAnalysisSettings = new CmdMonitorAnalysisSettings(messageHeader, buffer, getParameters().getNumberOfChannels());
			if (listenerSettingsAnalysis != null) {
				((IListenerCommandSettingsAnalysis)listenerSettingsAnalysis).onDataReceived(this, new float[][] {cmdMonitorAnalysisSettings.getThr1(), cmdMonitorAnalysisSettings.getThr2(), cmdMonitorAnalysisSettings.getThr3()}, new float[][] {cmdMonitorAnalysisSettings.getLowFrequency(), cmdMonitorAnalysisSettings.getHighFrequency()}, (cmdMonitorAnalysisSettings.getMonitorActive() == 1), (cmdMonitorAnalysisSettings.getAlarmActive() == 1), new String[][] {cmdMonitorAnalysisSettings.getFactory(), cmdMonitorAnalysisSettings.getHall(), cmdMonitorAnalysisSettings.getMachine(), cmdMonitorAnalysisSettings.getPart(), cmdMonitorAnalysisSettings.getLabel()});
			}
			break;
		case CmdMonitorDevReg.CMD:
			// The device register parser is likewise sized by the number of valid ranges from the
			// parameters; the trigger flag becomes true only for the value 1.
			CmdMonitorDevReg cmdMonitorDevReg = new CmdMonitorDevReg(messageHeader, buffer, getParameters().getNumberOfValidRanges());
			if (listenerSettingsDevice != null) {
				((IListenerCommandSettingsDevice)listenerSettingsDevice).onDataReceived(this, (cmdMonitorDevReg.getTrigger() == 1), cmdMonitorDevReg.getSampleFrequency(), cmdMonitorDevReg.getNumberOfSamples(), cmdMonitorDevReg.getChType(), cmdMonitorDevReg.getChRangeIdx(), cmdMonitorDevReg.getChSensorSens(), cmdMonitorDevReg.getChCalOffset(), cmdMonitorDevReg.getChUnit(), cmdMonitorDevReg.getChSensorType());
			}
			break;
		case CmdMonitorArchive.CMD:
			// Command parameter 1 marks the end of the archive transfer
			if (messageHeader.getCmdParam() == CmdMonitorArchive.CMD_PARAM_FINISH){
				((IListenerCommandArchive)listenerArchive).onFinish(this);
			}else {
				// The chunk is parsed before the null check, so with no listener the buffer is
				// still consumed and the method simply returns.
				CmdMonitorArchive cmdMonitorEnvelopeFile = new CmdMonitorArchive(messageHeader, buffer);
				if (listenerArchive == null){
					return;
				}
				// One onDataReceived call per record in the chunk; a chunk with zero records calls
				// nothing, so the division in the last argument is never reached with zero.
				int numberOfRecords = cmdMonitorEnvelopeFile.getNumberOfRecords();
				// The last argument is the chunk's data size split across records by integer
				// division: 1000 bytes over 3 records gives 333. Text fields, thresholds and band
				// edges are regrouped into per-record arrays, and 0/1 fields become booleans by
				// comparing with 1.
				for (int i = 0; i < numberOfRecords; ++i) {
					((IListenerCommandArchive)listenerArchive).onDataReceived(this, cmdMonitorEnvelopeFile.getRecordType().get(i), cmdMonitorEnvelopeFile.getDate().get(i), cmdMonitorEnvelopeFile.getChannel().get(i), new String[]{cmdMonitorEnvelopeFile.getFactory().get(i), cmdMonitorEnvelopeFile.getHall().get(i), cmdMonitorEnvelopeFile.getMachine().get(i), cmdMonitorEnvelopeFile.getPart().get(i), cmdMonitorEnvelopeFile.getLabel().get(i) }, cmdMonitorEnvelopeFile.getSignalLevel().get(i), cmdMonitorEnvelopeFile.getSignalLevelMax().get(i), new float[]{cmdMonitorEnvelopeFile.getThr1().get(i), cmdMonitorEnvelopeFile.getThr2().get(i), cmdMonitorEnvelopeFile.getThr3().get(i)}, new float[]{ cmdMonitorEnvelopeFile.getLowFrequency().get(i), cmdMonitorEnvelopeFile.getHighFrequency().get(i)}, cmdMonitorEnvelopeFile.getAlarm().get(i) == 1, cmdMonitorEnvelopeFile.getSensorState().get(i) == 1, cmdMonitorEnvelopeFile.getMonitorActive().get(i) == 1, cmdMonitorEnvelopeFile.getUnit().get(i), cmdMonitorEnvelopeFile.getEventType().get(i), cmdMonitorEnvelopeFile.getSamplingFrequency().get(i), cmdMonitorEnvelopeFile.getMultiplier().get(i), cmdMonitorEnvelopeFile.getSamples().get(i), messageHeader.getDataSize() / numberOfRecords);
				}
			}
			break;
		case CmdMonitorAuthorizationResult.CMD:
			CmdMonitorAuthorizationResult cmdMonitorAuthorizationSettings = new CmdMonitorAuthorizationResult(messageHeader, buffer);
			// Only the OK result code maps to true; every other code reports failure.
			if (listenerAuthorization != null) {
				((IListenerCommandAuthorization)listenerAuthorization).onFinish(cmdMonitorAuthorizationSettings.getAuthorizationResult() == CmdMonitorAuthorizationResult.AUTHORIZATION_RESULT_OK);
			}
			break;
		default:
			super.resolve(messageHeader, buffer);
			break;
		}
	}

	@Override
	public void startLevels(final IListenerCommandLevels listener) {
		this.listenerLevels = listener;
		// The listener is stored before the request is written, so a levels reply resolved after
		// the write finds it; the same listener is also passed to write.
		write(new CmdMonitorGetLevels(CmdMonitorGetLevels.CMD_PARAM_ALL, getParameters().getKey()), listener);
	}

	@Override
	public void stopLevels(final IListenerCommand listener) {
		this.listenerLevels = null;
		// Clearing the slot first means level frames that still arrive after the CLR request are
		// parsed and dropped.
		write(new CmdMonitorGetLevels(CmdMonitorGetLevels.CMD_PARAM_CLR, getParameters().getKey()), listener);
	}

	@Override
	public void startSamples(final IListenerCommandSamples listener) {
		this.listenerSamples = listener;
		write(new CmdMonitorGetSamples(CmdMonitorGetSamples.CMD_PARAM_ALL, getParameters().getKey()), listener);
	}

	@Override
	public void stopSamples(final IListenerCommand listener) {
		this.listenerSamples = null;
		write(new CmdMonitorGetSamples(CmdMonitorGetSamples.CMD_PARAM_CLR, getParameters().getKey()), listener);
	}

	@Override
	public void setAnalysisSettings(final int monitoredChannels, final float[][] thresholds, final float[][] filters, final boolean monitorActive, final boolean alarmActive, final boolean calibrate, final String[][] labels,  final IListenerCommand listener) {
		// Writing settings clears the analysis-settings slot, so no analysis-settings reply
		// reaches a listener until getAnalysisSettings registers one again. The write itself
		// reports to the generic listener passed here.
		this.listenerSettingsAnalysis = null;
		write(new CmdMonitorSetAnalysisSettings(getParameters().getKey(), monitoredChannels, getParameters().getNumberOfChannels(), thresholds, filters, monitorActive, alarmActive, calibrate, labels), listener);
	}

	@Override
	public void getAnalysisSettings(IListenerCommandSettingsAnalysis listener) {
		this.listenerSettingsAnalysis = listener;
		write(new CmdMonitorGetAnalysisSettings(getParameters().getKey()), listener);
	}

	@Override
	public void setDeviceSettings(final int devicesCount, final String passwordNew, final int pinNew, final boolean externalTrigger, final int samplingFrequency, final int numberOfSamples, final int[] channelType, final int[] validRangesMap, final float[] sensorsSensitivity, final float[][] calibrationOffset, final int[] measurementsUnit, final int[] sensorType, final IListenerCommand listener) {
		this.listenerSettingsDevice = null;
		// The channel count given to the command comes from the device parameters, not from the
		// lengths of the arrays passed in.
		write(new CmdMonitorSetDevReg(getParameters().getKey(), devicesCount, passwordNew, pinNew, getParameters().getNumberOfChannels(), externalTrigger, samplingFrequency, numberOfSamples, channelType, validRangesMap, sensorsSensitivity, calibrationOffset, measurementsUnit, sensorType), listener);
	}

	@Override
	public void getDeviceSettings(IListenerCommandSettingsDevice listener) {
		this.listenerSettingsDevice = listener;
		write(new CmdMonitorGetDevReg(getParameters().getKey()), listenerSettingsDevice);
	}

	@Override
	public void getMonitorArchive(boolean continueDownloading, int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay,  IListenerCommandArchive listener) {
		this.listenerArchive = listener;
		// The continue flag is sent as 1 or 0, and each date goes out as separate year, month and
		// day numbers. Records then arrive through resolve until a chunk with the finish parameter
		// calls onFinish.
		write(new CmdMonitorSendArchive((continueDownloading ? 1 : 0), getParameters().getKey(), startYear, startMonth, startDay, endYear, endMonth, endDay), listenerArchive);
	}


	@Override
	public void authorization(String password,  IListenerCommandAuthorization listener) {
		this.listenerAuthorization = listener;
		// String.split takes a regular expression in which a bare dot matches any character, so
		// the dot is quoted. A dotted address with four numeric parts yields a four-element array.
		// Integer.valueOf throws NumberFormatException for any non-numeric part, such as a host
		// name.
		String[] splitted = this.getHostAddress().split(Pattern.quote("."));
		int[] hostAddress = new int[splitted.length];
		for (int i = 0; i < hostAddress.length; ++i){
			hostAddress[i] = Integer.valueOf(splitted[i]);
		}
		// The numeric address parts are sent with the password and the parameters' key; the reply
		// comes back as the authorization result command handled in resolve.
		write(new CmdMonitorAuthorization(password, hostAddress, getParameters().getKey()), listener);
	}
}
