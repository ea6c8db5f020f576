/*
 * Opens Taobao links through the Alibaba Baichuan trade SDK with fixed taoke and display settings.
 * openInTaobaoWebView loads a URL into a WebView the caller supplies. openTaobaoUrl first appends
 * the logged-in user's relationId, then picks a client type by checking which app is installed,
 * and opens an in-app web page if neither is. Both methods build AlibcShowParams and
 * AlibcTaokeParams the same way, pass an empty track map and only log the SDK callbacks;
 * exceptions are caught inside each method.
 */
package com.example.provider.utils

import android.app.Activity
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.android.trade.model.OpenType
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams
import com.kotlin.baselibrary.bean.LoginBean
import com.kotlin.baselibrary.common.BaseConstant
import com.kotlin.baselibrary.utils.HttpUtil
import e.g.b.e.router.UrlRouter
import app.core.base.api.AppConfig
import app.animation.Logger

object TaoBaoUtil {

     /**
      * Returns "taobao", which differs from the "taobaos" client type that openInTaobaoWebView
      * uses.
      */
     fun getTaobaoClientType():String{
        return taobaoClientType
    }

    private val taobaoClientType = "taobao"
    private val taobaosClientType = "taobaos"

    /**
     * Hands the caller's webView and clients to the SDK with isProxyWebview set; unlike
     * openTaobaoUrl, it makes no login or install checks.
     */
    fun openInTaobaoWebView(
        activity: Activity,
        url: String,
        webView: WebView,
        webViewClient: WebViewClient,
        webChromeClient: WebChromeClient
        ) {
        try {
            val showParams = AlibcShowParams()
            showParams.clientType = taobaosClientType
            showParams.openType = OpenType.Auto
            showParams.isProxyWebview = true
            showParams.backUrl = "tbopen://YOUR_APP_KEY"
            // If the native app cannot be opened, the SDK is told to fall back to its H5 page.
            showParams.nativeOpenFailedMode = AlibcFailModeType.AlibcNativeFailModeJumpH5
            val taoKeParams = AlibcTaokeParams("", "", "")
            taoKeParams.extraParams = HashMap()
            taoKeParams.pid = "YOUR_TAOKE_PID"
            taoKeParams.adzoneid = "YOUR_ADZONE_ID"
            // The extra params carry the app-wide taoke key and seller id from AppConfig,
            // alongside the pid and adzone id.
            taoKeParams.extraParams.put("taokeAppkey", AppConfig.taokeAppKey)
            taoKeParams.extraParams.put("sellerId", AppConfig.sellerId)
            val trackParams: MutableMap<String, String> = HashMap()
            AlibcTrade.openByUrl(activity,
                "",
                url,
                webView,
                webViewClient,
                webChromeClient,
                showParams,
                taoKeParams,
                trackParams,
                object : AlibcTradeCallback {
                    override fun onFailure(code: Int, msg: String?) {
                        Logger.d("toTbUrl失败回调:$code--$msg")
                    }

                    override fun onTradeSuccess(alibcTradeResult: AlibcTradeResult?) {
                        Logger.d("toTbUrl成功回调:$alibcTradeResult")
                    }
                })
        } catch (e:java.lang.Exception){
            // Any exception while configuring or starting the SDK call is only logged.
            Logger.e(e.toString())
        }
    }


    /**
     * clientType is used as given only when the Taobao app is installed; it becomes "tmall" when
     * only the tmallPackage app is installed.
     */
    fun openTaobaoUrl(
        activity: Activity,
        url: String,
        clientType: String,
        openType: OpenType
    ) {
        var toTaoBaoUrl: String = url
        var toTbType = clientType
        try {
            val loginBean: LoginBean = BaseConstant.getLoginBean()
            if (HttpUtil.ifLogin()) {
                // rid comes from the cached LoginBean that WebViewViewModel.loadUserInfo stores
                // through BaseConstant.setLoginBean; without a login, nothing is appended.
                val rid = loginBean.data?.info?.rid
                // 已登录且有渠道ID时，拼接relationId
                if (!TextUtils.isEmpty(rid)) {
                    // A link containing s.click.taobao gets relationId as a new query, so rid 42
                    // adds ?relationId=42; any other link gets &relationId=42 appended.
                    toTaoBaoUrl = if(toTaoBaoUrl.contains("s.click.taobao")){
                        "$toTaoBaoUrl?relationId=${loginBean.data?.info?.rid}"
                    }else {
                        "$toTaoBaoUrl&relationId=${loginBean.data?.info?.rid}"
                    }
                }
            }
            if(!MyShareUtil.isAppInstalled(activity,MyShareUtil.taobaoPackage)){//检查是否安装了淘宝
                toTbType = if(!MyShareUtil.isAppInstalled(activity,MyShareUtil.tmallPackage)){//检查是否安装了天猫
                    // With neither app installed, the link, with any relationId already added,
                    // opens in the app's own web fragment and the SDK is never called.
                    UrlRouter.obtain(activity).openWebFragment(toTaoBaoUrl, "", true)
                    return
                }else{
                    "tmall"
                }
            }
            val showParams = AlibcShowParams()
            showParams.clientType = toTbType
            showParams.openType = openType
            showParams.backUrl = "tbopen://YOUR_APP_KEY"
            showParams.nativeOpenFailedMode = AlibcFailModeType.AlibcNativeFailModeJumpH5
            val taoKeParams = AlibcTaokeParams("", "", "")
            taoKeParams.extraParams = HashMap()
            taoKeParams.pid = "YOUR_TAOKE_PID"
            taoKeParams.adzoneid = "YOUR_ADZONE_ID"
            taoKeParams.extraParams.put("taokeAppkey", AppConfig.taokeAppKey)
            taoKeParams.extraParams.put("sellerId", AppConfig.sellerId)
            val trackParams: MutableMap<String, String> = HashMap()
            Logger.d("toTbUrl：$toTaoBaoUrl")
            // Passes null for the WebView and new default clients, unlike openInTaobaoWebView.
            AlibcTrade.openByUrl(activity,
                "",
                toTaoBaoUrl,
                null,
                WebViewClient(),
                WebChromeClient(),
                showParams,
                taoKeParams,
                trackParams,
                object : AlibcTradeCallback {
                    override fun onFailure(code: Int, msg: String?) {
                        Logger.d("toTbUrl失败回调:$code--$msg")
                    }

                    override fun onTradeSuccess(alibcTradeResult: AlibcTradeResult?) {
                        Logger.d("toTbUrl成功回调:$alibcTradeResult")
                    }
                })
        } catch (e:java.lang.Exception){
            // Any exception, including one from reading the login cache, stops the call and only
            // prints a stack trace.
            e.printStackTrace()
        }
    }

}
