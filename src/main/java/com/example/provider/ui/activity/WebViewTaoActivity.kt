/*
 * Loads the intent's url into the layout's webView through TaoBaoUtil.openInTaobaoWebView. A
 * client copies each finished page's title into the header bar and hides the loading view. Page
 * scripts get a bridge named android that calls startFunction, which can finish the activity, go
 * back a page or reload user info. The webView is paused and resumed with the activity and is
 * cleared and destroyed in onDestroy.
 */
package com.example.provider.ui.activity

import android.annotation.SuppressLint
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.animation.Logger
import com.example.provider.R
import com.example.provider.mvvm.BaseActivity
import com.example.provider.utils.TaoBaoUtil
import com.example.provider.viewmodel.WebViewViewModel
import com.kotlin.baselibrary.utils.HttpUtil
import kotlinx.android.synthetic.main.activity_webview_tao.*

class WebViewTaoActivity : BaseActivity<WebViewViewModel>(R.layout.activity_webview_tao) {


    var url = ""
    private var title = ""
    // Kept as fields so that the refresh click in initData can pass the same clients again.
    // initView must run before that click because these lateinit values are set there.
    lateinit var webViewClient: WebViewClient
    lateinit var webChromeClient: WebChromeClient

    override fun createViewModel(): WebViewViewModel = WebViewViewModel()

    internal class WebViewTaoChromeClient : WebChromeClient() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        url = intent.getStringExtra("url") ?: ""
        title = intent.getStringExtra("title") ?: ""
        headerBar.titleView.text = title
        // Only this exact title shows the right text button, which is used to refresh. Every other
        // title hides the right image instead.
        if (title == "一键授权") {
            headerBar.rightView.visibility = View.VISIBLE
            headerBar.rightView.text = "刷新"

        } else {
            headerBar.rightImageView.visibility = View.GONE
        }

        webView?.settings?.javaScriptEnabled = true
        webChromeClient = WebViewTaoChromeClient()
        webView?.webChromeClient = webChromeClient


        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Replaces the title from the intent with the loaded page's own title.
                headerBar.titleView.text = view.title
                hideLoading()
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                // An error code of -1 keeps the webView visible, and any other code hides it.
                if (errorCode == -1) {
                    webView.visibility = View.VISIBLE
                } else {
                    webView.visibility = View.GONE
                }
                super.onReceivedError(view, errorCode, description, failingUrl)
            }
        }
        webView.webViewClient = webViewClient

        TaoBaoUtil.openInTaobaoWebView(
            this@WebViewTaoActivity,
            url,
            webView,
            webViewClient,
            webChromeClient
        )
        // Exposes this activity's @JavascriptInterface methods to page scripts under the name
        // android. onDestroy removes the bridge again.
        webView.addJavascriptInterface(this@WebViewTaoActivity, "android")
    }

    override fun initData() {
        headerBar.rightView.setOnClickListener {
            TaoBaoUtil.openInTaobaoWebView(
                this@WebViewTaoActivity,
                url,
                webView,
                webViewClient,
                webChromeClient
            )
        }

    }

    private fun setWebViewActive(active: Boolean) {
        // Failures while pausing or resuming are logged rather than thrown, so the lifecycle
        // callbacks carry on.
        try {
            if (active) {
                webView?.onResume()
            } else {
                webView?.onPause()
            }
        } catch (e: Exception) {
            Logger.d("webViewTaofragemnt:隐藏显示$e")
        }

    }

    override fun onDestroy() {

        // Teardown runs before super.onDestroy while the view still exists. destroy comes last,
        // after the clients and the bridge are removed.
        webView?.getSettings()?.javaScriptEnabled = false
        webView?.getSettings()?.textZoom = 100
        webView?.clearCache(true)
        webView?.clearHistory()

        webView?.clearFormData()
        webView?.removeAllViews()
        webView?.setWebChromeClient(null)
        webView?.removeJavascriptInterface("android")
        webView?.destroy()

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        setWebViewActive(false)
    }

    override fun onResume() {
        super.onResume()
        setWebViewActive(true)
    }

    @JavascriptInterface
    fun startFunction(msg: String) {
        Logger.d("执行startFunction-msg:${msg}")
        // Takes the param value from msg. For example, a message whose param is closewin makes the
        // webView go back one page. Values not listed below do nothing.
        val param = HttpUtil.decUrlParam(msg, "param")
        HttpUtil.decUrlParam(msg, "id")

        when (param) {
            "closeall" -> {  //关闭所有窗口
                finish()
            }
            "closewin" -> { //网页后退
                // Bridge calls do not arrive on the UI thread, so navigation is posted through
                // runOnUiThread.
                runOnUiThread { webView?.goBack() }
            }
            "setrid" -> { //重新加载用户信息
                viewModel.loadUserInfo()
            }
        }
    }
}
