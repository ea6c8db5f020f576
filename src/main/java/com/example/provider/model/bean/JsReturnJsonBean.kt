/*
 * Bundles token, device, OS, app version, network and push details into one data object. Every
 * property has a default, and Kotlin evaluates each default at every construction, so an instance
 * built without arguments holds the values current at that moment.
 */
package com.example.provider.model.bean

import android.os.Build
import app.animation.AppSettingsUtil
import app.animation.DeviceInfoUtil
import app.core.base.api.AppConfig
import app.net.intercept.NetworkTypes
import app.net.intercept.NetworkUtil
import com.kotlin.baselibrary.BaseApplication
import com.kotlin.baselibrary.utils.HttpUtil

data class JsReturnJsonBean(
    var token: String = HttpUtil.getToken(),
    var deviceId: String = HttpUtil.getPhoneId(),
    var deviceName: String = Build.MANUFACTURER,
    var deviceModel: String = AppSettingsUtil.getSystemModel(),
    var uiMode: String = DeviceInfoUtil.deviceType(),
    var connectionType: String = NetworkUtil.getNetworkType(BaseApplication.getGlobalContext()),
    var deviceType: String = "android",//操作系统
    var systemVersion: String = DeviceInfoUtil.getSDKVersionName(),
    var appVersion: String = AppSettingsUtil.getVerName(),
    var v: String = AppConfig.apiVersion,
    var pushId: String = HttpUtil.getPushId(),
    var devPush: Int = NetworkTypes.getDevPushType(BaseApplication.getGlobalContext())
)
