/*
 * Opens a product page through the JD Kepler SDK's web view service and reports failures as
 * toasts. openJdPage passes the shared attachParameter and the callback below, and the SDK reports
 * the outcome to callback.onStatus.
 */
package com.example.provider.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

import app.animation.ToastUtil;

/**
 * 京东SDK
 */
public class JdUtil {

    public KelperTask keplerSdk;
    /**
     * Bound to the main Looper, so status handling and toasts run on the UI thread whatever thread
     * the SDK reports from.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public KeplerAttachParameter attachParameter = new KeplerAttachParameter();

    /**
     * 跳转京东页面
     */
    public void openJdPage(Context activity, String skuId) {
        // skuId is passed to the SDK as its page argument.
        KeplerApiManager.getWebViewService().openAppWebViewPage(activity, skuId, attachParameter, callback);
    }

    public OpenAppAction callback = new OpenAppAction() {
        // Any status other than 1 clears keplerSdk. Statuses 3, 4, 2 and -1100 each show their own
        // toast, and any other status is silent.
        @Override public void onStatus(final int i, String s) {
            mainHandler.post(new Runnable() {
                @Override public void run() {
                    if (i != 1) {
                        keplerSdk = null;
                    }
                    if (i == 3) {
                        ToastUtil.showToast("您未安装京东app");
                    } else if (i == 4) {
                        ToastUtil.showToast("url不在白名单" + i);
                    } else if (i == 2) {
                        ToastUtil.showToast("呼起协议异常" + i);
                    } else if (i == -1100) {
                        ToastUtil.showToast("网络异常" + i);
                    }
                }
            });
        }
    };
}
