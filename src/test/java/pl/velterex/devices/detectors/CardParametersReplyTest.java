package pl.velterex.devices.detectors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import pl.velterex.devices.Parameters;
import pl.velterex.devices.interfaces.IDevice;
import pl.velterex.devices.network.clps.monitor.protocol.CmdMonitorSetAnalysisSettings;
import pl.velterex.devices.network.clps.monitor.protocol.CmdMonitorSetDevReg;
import pl.velterex.devices.network.clps.protocol.unsupported.CmdCalibrationStart;
import pl.velterex.devices.network.clps.protocol.unsupported.CmdPowerTypeSet;
import pl.velterex.devices.network.messages.MessageHeader;
import pl.velterex.mvibe.AppTestSupport;
import pl.velterex.mvibe.devices.DeviceValidator;
import pl.velterex.mvibe.devices.ImVIBE;
import pl.velterex.mvibe.devices.MVibeDeviceFactory;
import pl.velterex.mvibe.devices.mVIBE_v1;
import pl.velterex.mvibe.devices.mVIBE_v3;

/**
 * A card-parameters reply read as detection reads it, then filtered and wrapped as the app does; and the layout of
 * messages the device library sends.
 */
public class CardParametersReplyTest {

    private static final int KEY_A = 0xE93CD74A;
    private static final int KEY_B = 0xE93CD74B;

    /** A reply of a 1541 (key B, nine sensors, ranges per channel), or of a 1537 (key A, two sensors). */
    private static ByteBuffer reply(int cardType, ByteOrder order) {
        boolean b = cardType != 1537;
        int n = b ? 9 : 2;
        ByteBuffer body = ByteBuffer.allocate(1024).order(order);
        for (int v : new int[]{10, 77, 0, 2, 6000, 42, cardType, 8192, n}) body.putInt(v);
        if (b) body.putInt(1);
        for (int i = 0; i < n; i++) body.putInt(1);
        body.putInt(3).putInt(1024).putInt(2048).putInt(4096);
        body.putInt(1);
        if (b) {
            for (int i = 0; i < n; i++) body.putFloat(-10 - i);
            for (int i = 0; i < n; i++) body.putFloat(10 + i);
        } else {
            body.putFloat(-5).putFloat(5);
        }
        body.putInt(n);
        for (int i = 0; i < n; i++) body.putFloat(b ? 1 : 100);
        for (int i = 0; i < n; i++) body.putFloat(0.5f).putFloat(3200);
        if (b) body.putInt(1);
        body.flip();
        ByteBuffer message = ByteBuffer.allocate(16 + body.limit()).order(order);
        message.putInt(b ? KEY_B : KEY_A).putInt(CmdCardParameters.CMD).putInt(0).putInt(body.limit()).put(body);
        message.flip();
        return message;
    }

    private static Parameters read(ByteBuffer message, ByteOrder order) {
        MessageHeader header = new MessageHeader(null, message);
        return new CmdCardParameters(header, message).toParameters(order);
    }

    @Test
    public void replyOf1541IsReadAndWrappedAsTheAppsModel() {
        Parameters parameters = read(reply(1541, ByteOrder.BIG_ENDIAN), ByteOrder.BIG_ENDIAN);
        assertEquals(1541, (int) parameters.getCardType());
        assertArrayEquals(new int[]{10, 77, 0, 2, 6000, 42}, parameters.getId());
        assertArrayEquals(new int[]{1024, 2048, 4096}, parameters.getValidSamplingFrequencies());
        assertArrayEquals(new float[]{-13, 13}, parameters.getValidRange(3, 0), 0);
        assertEquals(9, (int) parameters.getNumberOfSensors());

        IDevice device = MVibeDeviceFactory.create(new pl.velterex.devices.network.clps.mVIBE_v3(parameters));
        assertTrue(DeviceValidator.canConnect(device));
        assertTrue(device instanceof mVIBE_v3);
        assertSame(parameters, device.getParameters());
        assertEquals(42, device.getId());
        assertEquals(9, ((ImVIBE) device).getChannelNames().length);
        // the library multiplies the wire sensitivity once, the app's wrapper does not again
        assertEquals(9810, parameters.getSensorSensitivity()[0], 0.01);
        assertEquals(3200, parameters.getSensorFrequencyRanges()[1], 0);
    }

    @Test
    public void a1537IsAcceptedOnlyInLittleEndian() {
        Parameters little = read(reply(1537, ByteOrder.LITTLE_ENDIAN), ByteOrder.LITTLE_ENDIAN);
        assertArrayEquals(new float[]{-5, 5}, little.getValidRange(1, 0), 0);
        IDevice device = MVibeDeviceFactory.create(new pl.velterex.devices.network.clps.mVIBE(little));
        assertTrue(DeviceValidator.canConnect(device));
        assertTrue(device instanceof mVIBE_v1);

        Parameters big = read(reply(1537, ByteOrder.BIG_ENDIAN), ByteOrder.BIG_ENDIAN);
        IDevice wivid = new pl.velterex.devices.network.clps.WiViD_v1(big);
        assertFalse(DeviceValidator.canConnect(wivid));
        assertSame(wivid, MVibeDeviceFactory.create(wivid));
    }

    @Test
    public void otherCardTypesAreRejected() {
        Parameters parameters = read(reply(1538, ByteOrder.BIG_ENDIAN), ByteOrder.BIG_ENDIAN);
        assertFalse(DeviceValidator.canConnect(new pl.velterex.devices.network.clps.WiViD_v2(parameters)));
    }

    @Test(expected = BufferUnderflowException.class)
    public void truncatedReplyIsNotRead() {
        ByteBuffer message = reply(1541, ByteOrder.BIG_ENDIAN);
        message.limit(60);
        read(message, ByteOrder.BIG_ENDIAN);
    }

    @Test
    public void aNegativeFrequencyCountIsAnIncompleteReply() {
        // F follows the channel types: at byte 92 in the 1541's layout B, at byte 60 in the 1537's layout A
        for (int cardType : new int[]{1541, 1537}) {
            ByteBuffer message = reply(cardType, ByteOrder.BIG_ENDIAN);
            message.putInt(cardType == 1537 ? 60 : 92, -1);
            try {
                read(message, ByteOrder.BIG_ENDIAN);
                fail("read a reply of " + cardType + " with -1 frequencies");
            } catch (BufferUnderflowException expected) {
                // detection skips it
            }
        }
    }

    @Test
    public void detectionTakesOnlyKeyedParameterReplies() throws Exception {
        AppTestSupport.assertInsideAppNamespace();
        ByteBuffer otherCommand = reply(1541, ByteOrder.BIG_ENDIAN).putInt(4, 0x8F);
        ByteBuffer reply = reply(1541, ByteOrder.BIG_ENDIAN);
        byte[] keyless = java.util.Arrays.copyOfRange(reply.array(), 4, reply.limit());
        DevicesDetectorNetwork detector = new DevicesDetectorNetwork();
        Exception[] sendError = new Exception[1];
        // sent to the detector's port while it listens for big-endian replies
        Thread sender = new Thread(() -> {
            try (DatagramSocket socket = new DatagramSocket()) {
                for (int i = 0; i < 3; i++) {
                    Thread.sleep(300);
                    for (byte[] packet : new byte[][]{otherCommand.array(), keyless}) {
                        socket.send(new DatagramPacket(packet, packet.length, InetAddress.getLoopbackAddress(), 5000));
                    }
                }
            } catch (Exception e) {
                sendError[0] = e;
            }
        });
        sender.start();
        detector.detectDevices();
        sender.join();
        assertEquals(null, sendError[0]);
        assertTrue(detector.getDevices().toString(), detector.getDevices().isEmpty());
    }

    @Test
    public void sentMessagesKeepTheLayoutTheirSizeSays() {
        // analysis settings of one channel: 5 floats, 3 ints, then 5 labels of 10 bytes and a terminator each
        ByteBuffer analysis = new CmdMonitorSetAnalysisSettings(0, KEY_B, 1, new float[][]{{1}, {2}, {3}},
                new float[][]{{10}, {1000}}, true, false, false,
                new String[][]{{"Plant"}, {"Hall B"}, {"Compressor 12"}, {"Bearing"}, {"X"}}).toByteBuffer(ByteOrder.BIG_ENDIAN);
        assertEquals(16 + 20 + 12 + 5 * 11, analysis.capacity());
        assertEquals(analysis.capacity(), analysis.position());
        String[] labels = new String[5];
        for (int i = 0; i < 5; i++) {
            labels[i] = new String(analysis.array(), 48 + 11 * i, 11, StandardCharsets.US_ASCII).replaceAll("\u0000.*", "");
        }
        assertArrayEquals(new String[]{"Plant", "Hall B", "Compressor", "Bearing", "X"}, labels);

        // a register set with a Polish password: the 32-byte password field, then the pin
        ByteBuffer registers = new CmdMonitorSetDevReg(KEY_B, 0, "hasło", 1234, 1, false, 64, 64, new int[]{8}, new int[]{0},
                new float[]{0.5f}, new float[][]{{0}}, new int[]{8}, new int[]{1}).toByteBuffer(ByteOrder.BIG_ENDIAN);
        assertEquals(1234, registers.getInt(16 + 12 + 32));
        assertEquals(1, registers.getInt(registers.capacity() - 4));

        // power type set: a header with no key and no body
        assertArrayEquals(new byte[]{0, 0, 0, 9, 0, 0, 0, 1, 0, 0, 0, 0},
                new CmdPowerTypeSet(CmdPowerTypeSet.ON).toByteBuffer(ByteOrder.BIG_ENDIAN).array());
        assertEquals(12, new CmdCalibrationStart().getMessageSize());
    }
}
