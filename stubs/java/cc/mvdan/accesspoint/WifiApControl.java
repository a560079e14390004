/*
 * Stand-in for the external class cc.mvdan.accesspoint.WifiApControl (not served by any registry here).
 * Only the members that pl.velterex.commons.WifiAp calls. It reaches the platform's hidden hotspot
 * methods of WifiManager by reflection; where the platform has none, getInstance returns null.
 */
package cc.mvdan.accesspoint;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class WifiApControl {

    private final WifiManager wifiManager;
    private final Method isWifiApEnabled;
    private final Method getWifiApConfiguration;
    private final Method setWifiApEnabled;

    private WifiApControl(WifiManager wifiManager) throws NoSuchMethodException {
        this.wifiManager = wifiManager;
        isWifiApEnabled = WifiManager.class.getMethod("isWifiApEnabled");
        getWifiApConfiguration = WifiManager.class.getMethod("getWifiApConfiguration");
        setWifiApEnabled = WifiManager.class.getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
    }

    /**
     * The control over the context's WifiManager, or null when the platform offers no hotspot control.
     */
    public static WifiApControl getInstance(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        try {
            return new WifiApControl(wifiManager);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public boolean isWifiApEnabled() {
        Object result = invoke(isWifiApEnabled);
        return result instanceof Boolean && (Boolean) result;
    }

    public WifiConfiguration getWifiApConfiguration() {
        return (WifiConfiguration) invoke(getWifiApConfiguration);
    }

    public boolean setWifiApEnabled(WifiConfiguration configuration, boolean enabled) {
        Object result = invoke(setWifiApEnabled, configuration, enabled);
        return result instanceof Boolean && (Boolean) result;
    }

    /**
     * The IPv4 address of this device on its hotspot interface (an up, non-loopback wlan/ap interface), or null.
     */
    public Inet4Address getInet4Address() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = networkInterface.getName();
                if (!networkInterface.isUp() || networkInterface.isLoopback()
                        || !(name.startsWith("wlan") || name.startsWith("ap") || name.startsWith("swlan"))) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return (Inet4Address) address;
                    }
                }
            }
        } catch (Exception e) {
            // no address
        }
        return null;
    }

    private Object invoke(Method method, Object... args) {
        try {
            return method.invoke(wifiManager, args);
        } catch (Exception e) {
            return null;
        }
    }
}
