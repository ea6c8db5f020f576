/*
 * Builds the WebView on API 21–22 from createConfigurationContext(Configuration()), elsewhere from
 * the given context; a companion helper does this because the context must exist before the super
 * constructor runs.
 */
package com.example.provider.widgets

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

/**
 * Android 5.0/5.1 上 WebView 用 Activity 的 context 创建会崩溃（资源找不到），改用新的配置 context
 */
class LollipopFixedWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(fixedContext(context), attrs) {

    companion object {
        private fun fixedContext(context: Context): Context =
            if (Build.VERSION.SDK_INT in 21..22) context.createConfigurationContext(Configuration()) else context
    }
}
