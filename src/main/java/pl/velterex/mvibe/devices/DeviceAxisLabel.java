package pl.velterex.mvibe.devices;

import android.content.Context;

import pl.velterex.mvibe.R;

public class DeviceAxisLabel {
    /*
    Zwraca nazwę kanału pomiarowego dla danego typu karty. Dla nieznanego
    typu karty zwraca nazwę osi (x, y, z).
     */
    public static String get(Context context, int cardType, int deviceChannel) {
        // Card 0 wraps the channel onto three axis names, e.g. channel 4 gives axis[1]. Known
        // cards index channelNames directly, so the channel must be below that array's length.
        // Unlisted card types return null.
        switch (cardType) {
            case 0: // unknown card type
                String[] axis = context.getResources().getStringArray(R.array.axis);
                return axis[deviceChannel % 3];
            case 1537: // mVIBE v1
                return context.getString(mVIBE_v1.channelNames[deviceChannel]);
            case 1539: // mVIBE v2
                return context.getString(mVIBE_v2.channelNames[deviceChannel]);
            case 1540: // mVIBE v2.3
                return context.getString(mVIBE_v2_3.channelNames[deviceChannel]);
            case 1541: // mVIBE v3
                return context.getString(mVIBE_v3.channelNames[deviceChannel]);
            case 1542: // mVIBE v3.2
                return context.getString(mVIBE_v3_2.channelNames[deviceChannel]);
            default:
                return null;
        }
    }

}
