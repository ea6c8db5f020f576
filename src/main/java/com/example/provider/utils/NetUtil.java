/*
 * Reports the current connection state. getNetworkType reads the active network from
 * ConnectivityManager, isNetworkConnected builds on that result, and isAirplaneModeOn reads the
 * global airplane-mode setting through the application context.
 */
package com.example.provider.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.kotlin.baselibrary.BaseApplication;

/**
 * 网络状态
 */
public class NetUtil {

    /**
     * 当前网络类型：-1 无网络，ConnectivityManager.TYPE_MOBILE (0) 移动网络，TYPE_WIFI (1) wifi
     */
    public static int getNetworkType(Context context) {
        // getActiveNetworkInfo returns null when there is no default network, and the null check
        // on the next line covers that case.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A network that is present but not connected also yields -1.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static boolean isNetworkConnected(Context context) {
        return getNetworkType(context) != -1;
    }

    /**
     * 是否开启了飞行模式
     */
    public static boolean isAirplaneModeOn() {
        // Defaults to 0 when the setting is absent, which counts as off.
        return Settings.Global.getInt(BaseApplication.getGlobalContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }
}
