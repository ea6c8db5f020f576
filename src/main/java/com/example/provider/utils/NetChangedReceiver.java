/*
 * Turns connectivity broadcasts into EventBus events. While airplane mode is off, each broadcast
 * posts a NET_STATUS MessageEvent carrying the connect-success or connect-fail value, chosen by
 * NetUtil's connectivity check. With airplane mode on, nothing is posted.
 */
package com.example.provider.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kotlin.baselibrary.bean.MessageEvent;

import app.animation.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络监听
 */
public class NetChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        Logger.debug("发送网络变化");
        try {
            boolean isConnect = NetUtil.isNetworkConnected(context);
            if (!NetUtil.isAirplaneModeOn()) {
                if (isConnect) {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.Companion.getNET_STATUS(), "", MessageEvent.Companion.getNetConnectSuccess()));
                } else {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.Companion.getNET_STATUS(), "", MessageEvent.Companion.getNETConnectFail()));
                }
            }
        } catch (Exception e) {
            // Any exception from the checks or from posting is logged, and that broadcast produces
            // no event.
            Logger.debug(e.toString());
        }
    }
}
