/*
 * Provides static helpers that switch the device between normal Wi-Fi and a WPA2-PSK access point
 * through WifiApControl and WifiManager. start returns at once if a matching AP is already
 * running. Otherwise it turns the current AP off, can save the AP configuration and Wi-Fi state in
 * static fields, disables Wi-Fi and enables the AP with the new SSID and key. stop uses that saved
 * state: it disables the AP with the stored configuration and sets Wi-Fi back to the stored state.
 * The remaining helpers read the AP address and open the system tethering settings screen.
 */
package pl.velterex.commons;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import cc.mvdan.accesspoint.WifiApControl;

import java.net.InetAddress;

public class WifiAp {

    public static final String PASSWORD = "<WIFI_AP_PASSWORD>";
    public static final String SSID = "WiViD";
    /**
     * This field is shared between start and stop. It stays null until start runs with
     * storeWifiState set.
     */
    private static WifiConfiguration storedWifiConfiguration;
    /**
     * Defaults to true, so stop turns Wi-Fi on if start never saved a state.
     */
    private static boolean storedWifiState = true;

    public static boolean start(Context context, String SSID, String password){
        // The current Wi-Fi state is saved by default.
        return start(context, SSID, password, true);
    }

    public static boolean start(Context context, String SSID, String password, boolean storeWifiState){

        if(WifiAp.isWifiApEnabled(context, SSID, password)) {
            return true;
        }

        WifiApControl apControl = WifiApControl.getInstance(context);

        boolean AP_activation_result;

        if (apControl == null) {
            AP_activation_result = false;
        }
        else {
            // The running AP is turned off first, using its own current configuration.
            apControl.setWifiApEnabled(apControl.getWifiApConfiguration(), false);

            WifiConfiguration wifiConfiguration = new WifiConfiguration();
            wifiConfiguration.SSID = SSID;
            wifiConfiguration.preSharedKey = password;
            wifiConfiguration.hiddenSSID = false;
            wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA2_PSK);

            // Passing false keeps the state saved by an earlier call. The Wi-Fi state is read
            // here, before the line below disables Wi-Fi.
            if(storeWifiState) {
                storedWifiConfiguration = apControl.getWifiApConfiguration();
                storedWifiState = isWifiEnabled(context);
            }

            // The && short-circuits: if disabling Wi-Fi fails, the AP is never enabled and start
            // returns false.
            AP_activation_result =  setWifiEnabled(context, false) && apControl.setWifiApEnabled(wifiConfiguration, true);
        }

        return AP_activation_result;
    }

    public static boolean isWifiApEnabled(Context context){
        return isWifiApEnabled(context, null, null);
    }

    public static boolean isWifiApEnabled(Context context, String SSID, String password){

        WifiApControl apControl = WifiApControl.getInstance(context);
        // When no control instance is available, the AP counts as not enabled.
        if(apControl==null) return false;

        boolean isEnabled = apControl.isWifiApEnabled();

        if(!isEnabled) {
            return false;
        }
        else{
            WifiConfiguration configuration = apControl.getWifiApConfiguration();

            // A null or empty SSID or password means any enabled AP counts. Otherwise both must be
            // equal, and a null preSharedKey matches any password.
            return SSID==null || SSID.isEmpty() || password==null || password.isEmpty()
                    || ( configuration.SSID!=null && configuration.SSID.equals(SSID) && (configuration.preSharedKey==null || configuration.preSharedKey.equals(password)));
        }
    }

    public static boolean stop(Context context){

        WifiApControl apControl = WifiApControl.getInstance(context);

        // If disabling the AP fails, the && stops early, Wi-Fi is not restored and stop returns
        // false.
        return apControl != null && apControl.setWifiApEnabled(storedWifiConfiguration, false) && setWifiEnabled(context, storedWifiState);
    }

    private static boolean setWifiEnabled(Context context, boolean enabled){
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.setWifiEnabled(enabled);
    }

    private static boolean isWifiEnabled(Context context){
        int wifiState = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getWifiState();
        // The enabling state counts as on, so Wi-Fi that is still starting is restored by stop.
        return wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == WifiManager.WIFI_STATE_ENABLING;
    }


    public static InetAddress getInetAddress(Context context){
        WifiApControl apControl = WifiApControl.getInstance(context);
        // Returns null when the access point control is unavailable.
        return apControl==null ? null : apControl.getInet4Address();
    }


    public static void openWiFiApSettings(Context context) {
        context.startActivity(getTetheringActivityIntent());
    }

    public static Intent getTetheringActivityIntent(){
        // The explicit component targets the system Settings tethering screen.
        // FLAG_ACTIVITY_NEW_TASK lets it start from a context that is not an Activity.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.TetherSettings");
        intent.setComponent(cn);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static boolean isTetheringActivityAvailable(Context context){
        // resolveActivityInfo returns null when no activity matches. Checking this first avoids
        // the ActivityNotFoundException that openWiFiApSettings would otherwise hit.
        return getTetheringActivityIntent().resolveActivityInfo(context.getPackageManager(), 0) != null;
    }

}
