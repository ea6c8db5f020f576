/*
 * Requests the storage write permission from whichever activity AppManager reports as current. The
 * caller is notified through a one-method listener only when the permission is granted.
 */
package com.example.provider.utils

import android.Manifest
import android.annotation.SuppressLint
import app.animation.ToastUtil
import com.kotlin.baselibrary.common.AppManager
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * 权限检查
 */
object PermissionUtil {

    /**
     * 在当前页面请求存储权限，获得后回调 onPermissionGranted，被拒绝时提示
     */
    @SuppressLint("CheckResult")
    fun checkStoragePermission(listener: PermissionUtilListener) {
        // RxPermissions is bound to the current activity, so the request dialog appears over
        // whatever page is on top at call time. requestEach emits one result per permission, which
        // here means exactly one.
        RxPermissions(AppManager.instance.currentActivity)
            .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { permission ->
                if (permission.granted) {
                    listener.onPermissionGranted()
                } else {
                    // On denial only the toast is shown, and the listener is not called.
                    ToastUtil.show("请允许存储权限后再试")
                }
            }
    }

    interface PermissionUtilListener {
        fun onPermissionGranted()
    }
}
