/*
 * Looks up the Wi-Fi interface's hardware address as colon-separated hex text, using the
 * application context stored by Latte.
 */
package com.ixlanix.lib_suw.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixlanix.lib_suw.app.Latte;

import java.net.NetworkInterface;
import java.util.Collections;

public class MacUtils {
    /**
     * The wlan0 hardware address, "02:00:00:00:00:00" where the system hides it, or "-1" when
     * there is no network.
     */
    public static String getMacAddr() {
        ConnectivityManager cm = (ConnectivityManager) Latte.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Without an active, connected network the method returns "-1" here and never scans the
        // interfaces.
        if (info == null || !info.isConnected()) {
            return "-1";
        }
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                // Only the interface named wlan0, in any letter case, with a non-null address is
                // formatted; all others are skipped.
                if (!"wlan0".equalsIgnoreCase(nif.getName()) || mac == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two upper-case hex digits and a colon. For example, {0x0A,
                    // 0xFF} gives "0A:FF:", and the substring drops the last colon to leave
                    // "0A:FF".
                    sb.append(String.format("%02X:", b));
                }
                return sb.substring(0, sb.length() - 1);
            }
        } catch (Exception ignored) {
        }
        // Reached when no wlan0 address was found or any step threw. That includes a zero-length
        // address, whose substring end of -1 throws.
        return "02:00:00:00:00:00";
    }
}
