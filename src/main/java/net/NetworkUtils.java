/*
 * The address the remote camera serves on: the Wi-Fi interface's IPv4 address, or the loopback
 * address when Wi-Fi has none (so the servers stay on this machine).
 */
package net;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.blankj.utilcode.util.Utils;

import java.net.InetAddress;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static String getLocalAddress() {
        WifiManager wifi = (WifiManager) Utils.getApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi == null || wifi.getConnectionInfo() == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        if (ip == 0) {
            return InetAddress.getLoopbackAddress().getHostAddress();
        }
        // WifiInfo gives the address in little-endian order.
        return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
    }
}
