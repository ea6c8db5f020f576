/*
 * Hosts a WebFragment in the fl_content container and passes it the url, title and bar flag read
 * from the launching intent. initExtra must run before initView, because initView builds the
 * fragment from those fields. Back presses go to the fragment's webView history first. finish
 * clears that webView's settings, clients and the android JavaScript bridge before the activity
 * closes.
 */
package com.example.provider.ui.activity

import app.animation.Logger
import app.util.getActivityViewModel
import com.example.provider.R
import com.example.provider.mvvm.BaseActivity
import com.example.provider.ui.fragment.WebFragment
import com.example.provider.viewmodel.WebViewViewModel
import com.example.provider.widgets.LollipopFixedWebView

/**
 *    html5界面，内容由WebFragment承载
 */
class WebFragmentActivity : BaseActivity<WebViewViewModel>(R.layout.activity_web_fragment) {

    /**
     * Created in initView. finish and onBackPressed reach the webView by looking it up inside this
     * fragment's view.
     */
    internal var fragment: WebFragment? = null
    private var url: String = ""
    /**
     * Stays true when the intent carries no showBar extra.
     */
    private var showBar = true
    private var title: String = ""

    override fun initData() {

    }

    override fun initView() {
        // Built from the fields that initExtra filled, so it depends on initExtra having run
        // first.
        fragment = WebFragment.newInstance(url, title, showBar, true)
        // The fragment's simple class name serves as its transaction tag.
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_content, fragment!!, fragment!!.javaClass.simpleName)
            .commit()
    }

    override fun initExtra() {
        super.initExtra()
        url = intent.getStringExtra("url") ?: ""
        title = intent.getStringExtra("title") ?: ""
        Logger.d("WebFragmentActivity-url:${url}")

        showBar = intent.getBooleanExtra("showBar", true)
    }

    override fun finish() {
        val webView = fragment?.view?.findViewById<LollipopFixedWebView>(R.id.webView)
        // Teardown is skipped when no webView is found, and finishing then goes ahead without it.
        if(webView != null){
            fragment?.view?.findViewById<LollipopFixedWebView>(R.id.webView)?.getSettings()
                ?.setJavaScriptEnabled(false)
            fragment?.view?.findViewById<LollipopFixedWebView>(R.id.webView)?.clearCache(true)
            fragment?.view?.findViewById<LollipopFixedWebView>(R.id.webView)?.clearHistory()
            // Clears the fragment's own client fields as well as the webView's chrome client set
            // below.
            fragment?.webViewClient = null
            fragment?.webChromeClient = null
            fragment?.view?.findViewById<LollipopFixedWebView>(R.id.webView)
                ?.clearFormData()
            fragment?.view?.findViewById<LollipopFixedWebView>(R.id.webView)?.removeAllViews()
            fragment?.view?.findViewById<LollipopFixedWebView>(R.id.webView)
                ?.setWebChromeClient(null)
            fragment?.view?.findViewById<LollipopFixedWebView>(R.id.webView)
                ?.removeJavascriptInterface("android")
        }

        super.finish()
    }

    override fun createViewModel(): WebViewViewModel = getActivityViewModel(this, WebViewViewModel::class.java)

    override fun onBackPressed() {
        // Steps back through the webView's page history while there is any. The activity closes
        // only when no earlier page remains.
        if (fragment?.view?.findViewById<LollipopFixedWebView>(R.id.webView)?.canGoBack()!!) {
            fragment?.view?.findViewById<LollipopFixedWebView>(R.id.webView)?.goBack()
        } else {

            super.onBackPressed()
        }
    }
}
