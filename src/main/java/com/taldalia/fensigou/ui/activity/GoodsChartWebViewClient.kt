/*
 * When a page finishes loading, serializes the bean's lishiprice with Gson and passes the JSON to
 * the page's Infoecharts JavaScript function.
 */
package com.taldalia.fensigou.ui.activity

import android.webkit.WebView
import android.webkit.WebViewClient
import app.net.gson.GsonProvider
import com.example.provider.model.bean.DetailLikeSugBean
import com.example.provider.widgets.LollipopFixedWebView

class GoodsChartWebViewClient constructor(private val webView: LollipopFixedWebView, private val bean: DetailLikeSugBean) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // Runs on the constructor's webView, not on the callback's view, and the page must already
        // define Infoecharts.
        webView.loadUrl("javascript:Infoecharts(" + GsonProvider.gson.toJson(bean.lishiprice) + ")")
    }
}
