/*
 * Receives callbacks from the WeChat SDK. Each time the activity starts or gets a new intent, it
 * builds an API object with the configured app id and passes the current intent to it. The SDK
 * then calls back onReq or onResp, and both handlers close the activity and log what came back.
 */
package com.taldalia.fensigou.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.core.base.api.AppConfig;
import app.animation.Logger;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Logger.d("WXEntryActivity:onCreate");
    }

    @Override
    public void onNewIntent(Intent intent) {
        Logger.d("WXEntryActivity:onNewIntent");
        // setIntent must come first so that the getIntent call below hands the SDK the new intent
        // rather than the one that first launched the activity.
        setIntent(intent);
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.appId,true);
        wxApi.handleIntent(getIntent(), this);
        super.onNewIntent(intent);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // finish only schedules the close, so the log line below still runs.
        finish();

        Logger.d("onReq返回值：" + baseReq.openId);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        finish();

        Logger.d("onResp返回值：" + baseResp.errCode + "--" + baseResp.errStr);
    }

    @Override
    public void onStart() {
        Logger.d("WXEntryActivity:onStart");
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.appId, true);
        wxApi.handleIntent(getIntent(), this);
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
