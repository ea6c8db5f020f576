/*
 * Opens when a push notification shown by the push SDK is tapped, and always forwards to
 * SplashActivity. If the notification carried extras, it passes the "url" extra on under
 * "PUSHMSG". Both opening and closing use a fade animation.
 */
package com.taldalia.fensigou.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.taldalia.fensigou.R;

import app.animation.Logger;

import java.util.Map;

public class ThirdPushPopupActivity extends AndroidPopupActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 如果需要自定义弹窗可再次加载您自定义的UI
        setContentView(R.layout.activity_third_push_popup);

        // Swaps the default window animation for a fade in and out.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the fade is used for the closing animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onSysNoticeOpened(String title,String content, Map<String, String> extraMap) {
        Logger.d("ThirdPushPopupActivity, title: " + title + ", content: " + content + ", extraMap: " + extraMap);
        // A non-empty map with no "url" key still takes this branch, and the extra is then put as
        // null.
        if (!extraMap.isEmpty()) {
            String url=extraMap.get("url");
            Logger.d("MipushTestActivity-url:"+url);
            Intent intent=new Intent();
            intent.setClass(ThirdPushPopupActivity.this, SplashActivity.class);
            intent.putExtra("PUSHMSG",url);
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(ThirdPushPopupActivity.this, SplashActivity.class));
            finish();
        }
    }
}
