// Stand-in for the Alibaba cloud push service (no push server): register and bind calls succeed;
// the device id is a random id kept per install in SharedPreferences.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class CloudPushService {
    private Context context;

    public CloudPushService(Context context) {
        this.context = context;
    }

    public void register(Context context, CommonCallback callback) {
        this.context = context.getApplicationContext();
        callback.onSuccess(getDeviceId());
    }

    public String getDeviceId() {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences("cloud_push", Context.MODE_PRIVATE);
        String id = prefs.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("deviceId", id).apply();
        }
        return id;
    }

    public void bindAccount(String account, CommonCallback callback) {
        callback.onSuccess(account);
    }

    public void bindPhoneNumber(String phoneNumber, CommonCallback callback) {
        callback.onSuccess(phoneNumber);
    }
}
