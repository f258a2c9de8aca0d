/*
 * Reads device state for the SDK: whether a tunnel-style network interface is active, the display
 * metrics, and a label for the current network type. Each method works out its result fresh from
 * the system on every call, and no state is kept between calls.
 */
package com.norlanex.mdt.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.pelderix.task.DebugLog;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

public abstract class DeviceStatus {
    private DeviceStatus() {
    }

    public static boolean isVpnUsed() {
        try {
            Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
            if (niList != null) {
                for (NetworkInterface intf : Collections.list(niList)) {
                    // Interfaces that are down or have no addresses are skipped, so a tunnel that
                    // is configured but not connected does not count.
                    if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
                        continue;
                    }
                    if ("tun0".equals(intf.getName()) || "ppp0".equals(intf.getName())) {
                        DebugLog.log("isVpnUsed: true");
                        return true; // The VPN is up
                    }
                }
            }
        } catch (Throwable t) {
        }
        return false;
    }

    /**
     * @param context 上下文
     * @return 手机屏幕参数
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * 获取网络类型
     * @param context 上下文
     * @return 网络类型
     */
    //NoNetwork UnKown WWAN WiFi 或 null
    public static String getDataNet(Context context) {
        NetworkInfo ni = null;
        String netType = null;

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                ni = cm.getActiveNetworkInfo();
            } else {
                // Results: "UnKown" when there is no ConnectivityManager, null when there is no
                // active network or the lookup threw, and "NoNetwork" when the active network is
                // not CONNECTED.
                return "UnKown";
            }
        } catch (Exception exception) {

            DebugLog.log(exception.getMessage());
        }

        if (ni == null) {
            return netType;
        } else if (ni.getState() == NetworkInfo.State.CONNECTED) {
            // Only the Wi-Fi and mobile types are named. Ethernet, Bluetooth and other connected
            // types all give "UnKown".
            switch (ni.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    netType = "WiFi";
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    netType = "WWAN";
                    break;
                default:
                    netType = "UnKown";
                    break;
            }
        } else {
            netType = "NoNetwork";
        }
        return netType;
    }
}
