/*
 * Static connectivity queries over Android's ConnectivityManager for the active network.
 * getNetworkType combines the other two checks into a label: "wifi", "4G", or a Chinese text
 * meaning no network.
 */
package app.net.intercept;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // All three conditions must hold. A null manager or no active network counts as
            // disconnected.
            if (info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否为wifi
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only the network type is checked here, not whether the network is connected, so
        // getNetworkType asks isNetworkConnected first.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 获取当前的网络类型
     */
    public static String getNetworkType(Context context) {
        if (isNetworkConnected(context)) {
            if (isWifi(context)) {
                return "wifi";
            }
            // Any connected network that is not Wi-Fi is reported as 4G, whatever its actual kind.
            return "4G";
        }
        return "无网络";
    }
}
