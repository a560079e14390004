/*
 * Decides whether a device may be connected, using only its card type and byte order.
 */
package pl.velterex.mvibe.devices;

import java.nio.ByteOrder;

import pl.velterex.devices.interfaces.IDevice;

public class DeviceValidator {

    public static boolean canConnect(IDevice device) {
        Integer cardType = device.getParameters().getCardType();
        ByteOrder byteOrder = device.getParameters().getByteOrder();
        if (cardType == null) {
            return false;
        } else if ((cardType == 1537) && byteOrder == ByteOrder.LITTLE_ENDIAN) {
            return true;
        } else if (
            (cardType == 1539)
            || (cardType == 1540)
            || (cardType == 1541)
            || (cardType == 1542)
            || (cardType == 0)
        ) {
            return true;
        } else {
            return false;
        }
    }

}
