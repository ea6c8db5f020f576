/*
 * Wraps the Alibaba Baichuan trade SDK: a one-time async initialisation guarded by
 * BaseConstant.bcInitFlag, Taobao login, an authorisation flow and logout. The authorisation path
 * runs from showPermissionTip into login. It checks the app's own login through HttpUtil, then the
 * Baichuan session, and ends by opening baichuan_user_url from the stored login bean through
 * UrlRouter. init, showLogin and login catch and log exceptions instead of rethrowing them.
 */
package com.example.provider.utils

import android.app.Activity
import app.animation.Logger
import app.animation.ToastUtil
import app.ui.dialog.TbLoginDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.baichuan.android.trade.AlibcTradeSDK
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback
import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
import com.kotlin.baselibrary.BaseApplication
import com.kotlin.baselibrary.common.BaseConstant
import com.kotlin.baselibrary.utils.HttpUtil
import e.g.b.e.router.UrlRouter

/**
 * 阿里百川相关操作
 */
object BCUtil{


    /**
     * 阿里百川初始化
     */
    fun init() {
        // The flag is set only from the async callbacks below, so it turns true once success is
        // reported; a failure resets it to false so a later call tries again.
        if (!BaseConstant.bcInitFlag) {
            try {
                AlibcTradeSDK.asyncInit(BaseApplication.getGlobalContext(), object : AlibcTradeInitCallback {
                        override fun onFailure(errCode: Int, msg: String) {
                            Logger.debug("阿里百川初始化失败:$errCode--$msg")
                            BaseConstant.bcInitFlag = false
                        }

                        override fun onSuccess() {
                            Logger.debug("阿里百川初始化成功")
                            BaseConstant.bcInitFlag = true
                        }
                    })
            } catch (e: Exception) {
                // Only exceptions thrown synchronously by asyncInit land here; asynchronous
                // failures arrive in onFailure.
                Logger.error("百川初始化：$e")
            }
        }
    }


    /**
     * 显示百川现有登录方式
     * @param listener
     */
    fun showLogin(listener: AlibcLoginCallback) {
        try {
            // If this throws, the error is logged and the listener gets no callback.
            AlibcLogin.getInstance().showLogin(listener)
        } catch (e: Exception) {
            Logger.error(e.toString())
        }
    }



    /**
     * 已登录淘宝时打开百川授权页，否则先登录
     * @param activity Activity
     */
    fun login(activity: Activity){

        try {
            val alibcLogin = AlibcLogin.getInstance()

            // There are three outcomes: without an app login the user is routed to LoginActivity;
            // with both the app and Taobao logged in the authorisation page opens at once; with an
            // app login but no Taobao session, Baichuan login is shown first and the same page
            // opens on success.
            if( HttpUtil.ifLogin() ){
                if (alibcLogin.isLogin()) {
                    // baichuan_user_url is null when data is null, and it is passed to openTaoWeb
                    // unchanged.
                    val bean = BaseConstant.getLoginBean()
                    //登录淘宝成功，跳转阿里百川页面
                    UrlRouter.obtain(activity).openTaoWeb(bean.data?.baichuan_user_url, "一键授权")
                }else{
                    alibcLogin.showLogin(object : AlibcLoginCallback{
                        // Only error code 111 shows a toast; every failure, 111 included, is
                        // logged.
                        override fun onFailure(errCode: Int, msg: String) {
                            //登录失败
                            if ( errCode == 111 ){
                                ToastUtil.show("您访问频繁，请稍后再试")
                            }
                            Logger.debug("百川登录失败: $errCode--$msg")
                        }

                        override fun onSuccess(logonResult: Int, openId: String, userNick: String) {
                            Logger.debug("百川登录成功: " + AlibcLogin.getInstance().session)
                            val bean = BaseConstant.getLoginBean()
                            //登录淘宝成功，跳转阿里百川页面
                            UrlRouter.obtain(activity).openTaoWeb(bean.data?.baichuan_user_url, "一键授权")
                        }

                    })
                }
            }else{
                ARouter.getInstance().build("/person/LoginActivity").navigation()
            }


        }catch ( e : Exception ){
            Logger.error(e.toString())
        }
    }

    /**
     * 返现权限说明：弹出淘宝授权登录框，点授权后走 login
     */
    fun showPermissionTip(activity: Activity) {
        TbLoginDialog(activity).setTbLoginClickListener(object : TbLoginDialog.TbLoginClickListener {
            override fun onLoginClick(dialog: TbLoginDialog) {
                // The dialog is cancelled before login runs, so it is gone whichever branch login
                // takes.
                dialog.cancel()
                login(activity)
            }
        }).show()
    }

    /**
     * 退出：退出百川(淘宝)登录并关闭应用的页面
     */
    fun exit(activity: Activity) {
        AlibcLogin.getInstance().logout(object : AlibcLoginCallback {
            override fun onSuccess(loginResult: Int, openId: String?, userNick: String?) {
                Logger.debug("百川退出登录")
            }

            override fun onFailure(code: Int, msg: String?) {
                Logger.debug("百川退出登录失败: $code--$msg")
            }
        })
        // finishAffinity runs right after logout is requested and does not wait for either
        // callback, so the logout outcome is only logged.
        activity.finishAffinity()
    }
}
