/*
 * Shows a web page in a dialog pinned to the bottom of the screen, with a title, a looping loading
 * animation and two close controls. initViews configures the WebView, loads url with a map of
 * extra request headers, and installs a WebViewClient whose finish and error callbacks stop and
 * hide the loading animation. cancel then tears the WebView down before the base dialog is
 * cancelled, and both close controls route through it.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.animation.AppSettingsUtil
import app.animation.Logger
import app.dialog2.BaseDialog
import com.example.provider.R
import com.example.provider.widgets.LollipopFixedWebView
import com.kotlin.baselibrary.utils.HttpUtil

class BottomWebDialog(private val mContext: Context, private val url: String, private val title: String) : BaseDialog(mContext, R.style.CustomDialog) {
    /**
     * Assigned in initViews; the ?. calls make stop() a no-op in cancel or the callbacks if it was
     * never set.
     */
    private var loadingDrawable: AnimationDrawable? = null
    /**
     * Extra HTTP headers for the first page load, filled in initViews just before loadUrl.
     */
    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    private val extraParams = HashMap<String, String>()
    override fun getLayoutId() = R.layout.dialog_bottom_web

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun initViews() {
        // the dialog must be shown from a FragmentActivity
        val activity = mContext as FragmentActivity
        getDialogWindow()?.setGravity(Gravity.BOTTOM)
        initConfig(0.88f, 0)
        setCanceledOnTouchOutside(true)
        applyActionSheetAnimation()

        findViewById<TextView>(R.id.tv_title).text = title

        // The cast throws ClassCastException if the layout gives iv_loading a background that is
        // not an animation-list drawable.
        loadingDrawable = findViewById<ImageView>(R.id.iv_loading).background as AnimationDrawable
        loadingDrawable?.start()

        findViewById<LollipopFixedWebView>(R.id.bot_web).settings.textZoom = 100
        findViewById<LollipopFixedWebView>(R.id.bot_web).settings.javaScriptCanOpenWindowsAutomatically = true
        findViewById<LollipopFixedWebView>(R.id.bot_web).settings.javaScriptEnabled = true
        findViewById<LollipopFixedWebView>(R.id.bot_web).settings.loadWithOverviewMode = true
        findViewById<LollipopFixedWebView>(R.id.bot_web).settings.domStorageEnabled = true
        // Mixed-content mode lets an https page load some http resources; it is only set on API
        // levels above 21.
        if (Build.VERSION.SDK_INT > 21) {
            findViewById<LollipopFixedWebView>(R.id.bot_web).settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        findViewById<LollipopFixedWebView>(R.id.bot_web).settings.blockNetworkImage = false

        val token: String = HttpUtil.getToken()
        extraParams["isToken"] = token
        //添加版本号参数
        val ver: String = AppSettingsUtil.getVerName()
        extraParams["isAppVersion"] = ver
        //增加粉丝独有参数
        extraParams["isWebFans"] = "FansNativeWebView_android"
        //添加pushId参数
        val pushId: String = HttpUtil.getPushId()
        extraParams["pushId"] = pushId
        //增加 设备类型
        extraParams["deviceType"] = "android"
        // With a header map, WebView sends each entry as an extra HTTP request header on this load
        // only; links the page follows later do not carry them.
        findViewById<LollipopFixedWebView>(R.id.bot_web).loadUrl(url, extraParams)
        // Set in the same main-thread call right after loadUrl, so it is in place before the
        // page's callbacks are delivered.
        findViewById<LollipopFixedWebView>(R.id.bot_web).setWebViewClient(object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                loadingDrawable?.stop()
                findViewById<ImageView>(R.id.iv_loading).clearAnimation()
                findViewById<ImageView>(R.id.iv_loading).visibility = View.GONE
                super.onPageFinished(view, url)
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                loadingDrawable?.stop()
                findViewById<ImageView>(R.id.iv_loading).clearAnimation()
                findViewById<ImageView>(R.id.iv_loading).visibility = View.GONE
                // ERROR_UNKNOWN leaves the WebView visible; any other code, such as
                // ERROR_HOST_LOOKUP, hides it.
                if (errorCode == WebViewClient.ERROR_UNKNOWN) {
                    findViewById<LollipopFixedWebView>(R.id.bot_web)?.visibility = View.VISIBLE
                } else {
                    findViewById<LollipopFixedWebView>(R.id.bot_web)?.visibility = View.GONE
                }
                super.onReceivedError(view, errorCode, description, failingUrl)
            }
        })
        // Exposes this dialog to page scripts under the name "android"; cancel removes the same
        // name.
        findViewById<LollipopFixedWebView>(R.id.bot_web).addJavascriptInterface(this, "android")

        // Both close controls call the overridden cancel so the WebView teardown always runs.
        findViewById<TextView>(R.id.tv_close).setOnClickListener {
            cancel()
        }

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            cancel()
        }
    }

    /**
     * Every lookup uses ?. so teardown tolerates a missing view. The WebView is cleared, paused
     * and destroyed last, because a destroyed WebView must not be used again. Only then does
     * super.cancel dismiss the dialog.
     */
    override fun cancel() {
        Logger.d("BottomWebDialog:cancel")
        loadingDrawable?.stop()
        findViewById<ImageView>(R.id.iv_loading)?.clearAnimation()
        findViewById<LollipopFixedWebView>(R.id.bot_web)?.settings?.javaScriptEnabled = false
        findViewById<LollipopFixedWebView>(R.id.bot_web)?.clearCache(true)
        findViewById<LollipopFixedWebView>(R.id.bot_web)?.clearHistory()
        findViewById<LollipopFixedWebView>(R.id.bot_web)?.clearFormData()
        findViewById<LollipopFixedWebView>(R.id.bot_web)?.removeAllViews()
        findViewById<LollipopFixedWebView>(R.id.bot_web)?.webChromeClient = null
        findViewById<LollipopFixedWebView>(R.id.bot_web)?.removeJavascriptInterface("android")
        findViewById<LollipopFixedWebView>(R.id.bot_web)?.onPause()
        findViewById<LollipopFixedWebView>(R.id.bot_web)?.destroy()
        super.cancel()
    }
}
