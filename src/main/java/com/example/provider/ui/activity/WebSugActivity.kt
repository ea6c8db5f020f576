/*
 * Shows a suggestion page in a WebViewTaoFragment. Its url and source value come from
 * ProviderConstant, not from the intent, and only the title is read from the intent. The back key
 * first walks back through the fragment's wv_taoFrag history before it closes the activity.
 */
package com.example.provider.ui.activity

import app.util.getActivityViewModel
import com.example.provider.R
import com.example.provider.common.ProviderConstant
import com.example.provider.mvvm.BaseActivity
import com.example.provider.ui.fragment.WebViewTaoFragment
import com.example.provider.viewmodel.WebViewViewModel
import com.example.provider.widgets.LollipopFixedWebView

/**
 *    关键字webview页
 */
class WebSugActivity : BaseActivity<WebViewViewModel>(R.layout.activity_web_fragment) {

    private var fragment: WebViewTaoFragment? = null
    /**
     * Filled in initExtra, with a fixed fallback text when the intent has no title.
     */
    private var title = ""

    override fun initData() {

    }

    override fun initView() {
        val url = ProviderConstant.homeSugUrl
        val from = ProviderConstant.homeSugFrom
        // Passes true for both trailing flags.
        fragment = WebViewTaoFragment.newInstance(url, title, from, true, true)
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_content, fragment!!, fragment!!.javaClass.simpleName)
            .commit()
    }

    override fun initExtra() {
        super.initExtra()
        title = intent.getStringExtra("title") ?: "\u4e3a\u4f60\u63a8\u8350"
    }

    override fun finish() {
        super.finish()
    }

    override fun createViewModel(): WebViewViewModel = getActivityViewModel(this, WebViewViewModel::class.java)

    override fun onBackPressed() {
        // Goes back one page while history remains and leaves the activity only when it is empty.
        if (fragment?.view?.findViewById<LollipopFixedWebView>(R.id.wv_taoFrag)?.canGoBack()!!) {
            fragment?.view?.findViewById<LollipopFixedWebView>(R.id.wv_taoFrag)?.goBack()
        } else {

            super.onBackPressed()
        }
    }
}
