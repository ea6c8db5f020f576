/*
 * Hosts a WebView that opens the passed url through TaoBaoUtil.openInTaobaoWebView only when both
 * the app login (HttpUtil.ifLogin) and the AlibcLogin session are present; otherwise it shows a
 * login image. Arguments written by newInstance are read in onCreate, initView configures the
 * WebView and its two clients, and initExtra sets up the header and keeps the WebView hidden.
 * After each page finishes, the decoded "from" argument runs as JavaScript, and the page reports
 * back through startFunction, whose "FansWebsuccess" value reveals the content. A login-success
 * event sets needsReload, and the page is reopened later from onResume, setUserVisibleHint or a
 * HomeTaoWeb_VISIT event. The WebView is paused and resumed either by visibility or by the
 * lifecycle, depending on webFragmentActivity.
 */
package com.example.provider.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.animation.AppSettingsUtil
import app.animation.Logger
import app.animation.ToastUtil
import app.listener.StateListener
import app.util.getFragmentViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
import com.example.provider.R
import com.example.provider.mvvm.BaseFragment
import com.example.provider.utils.TaoBaoUtil
import com.example.provider.utils.ViewUtil
import com.example.provider.viewmodel.WebViewViewModel
import com.example.provider.widgets.LollipopFixedWebView
import com.kotlin.baselibrary.bean.MessageEvent
import com.kotlin.baselibrary.utils.HttpUtil
import com.kotlin.baselibrary.widgets.HeaderBar
import e.g.b.e.router.UrlRouter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.net.URLDecoder

/**
 * 淘宝WebView页面,可见时恢复WebView,不可见时暂停WebView
 */
class WebViewTaoFragment : BaseFragment<WebViewViewModel>(), StateListener{

    /**
     * Passed unchanged to TaoBaoUtil.openInTaobaoWebView on every open or reopen; empty when the
     * argument is missing.
     */
    private var url: String = "" //传入的url
    private var title: String = "" //传入的title
    /**
     * Encoded script run after each page load; when empty, onPageFinished shows a failure toast
     * and hides the WebView.
     */
    private var from: String = ""
    /**
     * When true, the header is shown and initView starts loading at once through lazyLoad.
     */
    var showBar = false
    /**
     * When true, onPause and onResume drive setWebViewActive; when false, initExtra resumes the
     * WebView instead.
     */
    var webFragmentActivity = false
    /**
     * Set only by a LOGIN_SUC event; cleared by loadTaoPage once the app login is present.
     */
    private var needsReload = false //登录成功后是否需要加载url
    /**
     * onResume reloads only when this and needsReload are both true, so a login made elsewhere
     * waits for visibility or a HomeTaoWeb_VISIT event.
     */
    private var loginClicked = false //是否点击了登录按钮

    companion object Factory {
        /**
         * The bundle keys written here must match the ones onCreate reads.
         */
        fun newInstance(url: String, title: String, from: String, isShowBar: Boolean, isWebFragmentActivity: Boolean): WebViewTaoFragment {
            val f = WebViewTaoFragment()
            f.arguments = Bundle().apply {
                putString("url", url)
                putString("from", from)
                putString("title", title)
                putBoolean("isShowBar", isShowBar)
                putBoolean("isWebFragmentActivity", isWebFragmentActivity)
            }
            return f
        }
    }

    override fun createViewModel() = getFragmentViewModel(WebViewViewModel::class.java)
    override fun getLayoutId(): Int =
        R.layout.fragment_webview

    /**
     * Posted to the UI thread; does nothing when the fragment has no activity or no view.
     */
    override fun onHide() {
        activity?.runOnUiThread { view?.findViewById<LinearLayout>(R.id.ll_circleLoading)?.visibility = View.GONE }
    }

    override fun onReset() {
        activity?.runOnUiThread { view?.findViewById<LinearLayout>(R.id.ll_circleLoading)?.visibility = View.VISIBLE }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun initView() {

        Logger.d("获取链接的from:" + from)
        // JavaScript is needed both for the injected script and for the page to call
        // startFunction.
        requireView().findViewById<LollipopFixedWebView>(R.id.wv_taoFrag).settings.javaScriptEnabled = true //支持js
        // A zoom of 100 keeps the page layout independent of the system font size setting.
        requireView().findViewById<LollipopFixedWebView>(R.id.wv_taoFrag).settings.textZoom = 100 //字体固定为标准大小
        // Stored in a field so that lazyLoad and loadTaoPage pass these same client instances to
        // TaoBaoUtil.
        webChromeClient = object : WebChromeClient() {

        }
        requireView().findViewById<LollipopFixedWebView>(R.id.wv_taoFrag).webChromeClient = webChromeClient
        webViewClient = object : WebViewClient() {

            override fun onLoadResource(view: WebView?, url: String?) {
                Logger.d("WebViewTaoFragment-onLoadResource:" + url)
                super.onLoadResource(view, url)
            }

            // Runs for every finished load, including in-page navigations. The from value is
            // URL-decoded, Base64-decoded by ViewUtil, then URL-decoded twice more, and the result
            // is evaluated in the current page wrapped in a javascript: block.
            override fun onPageFinished(view: WebView, url: String) {

                if (!TextUtils.isEmpty(from)) {
                    Logger.d("获取链接的from-1:" + URLDecoder.decode(from)) //需要转码
                    val fromUrl = ViewUtil.decodeBase64(URLDecoder.decode(from))
                    Logger.d("获取链接的from-2:" + fromUrl)
                    val decodeUrl = URLDecoder.decode(URLDecoder.decode(fromUrl))
                    Logger.d("获取链接的from-3:" + decodeUrl)
                    if (!TextUtils.isEmpty(decodeUrl)) {
                        this@WebViewTaoFragment.view?.findViewById<LollipopFixedWebView>(R.id.wv_taoFrag)?.loadUrl("javascript:{$decodeUrl}")
                    } else {
                        ToastUtil.show("获取失败")
                        // A script that decodes to empty is treated like a missing from value:
                        // failure toast and the WebView hidden.
                        requireView().findViewById<LollipopFixedWebView>(R.id.wv_taoFrag).visibility = View.GONE
                    }
                } else {
                    ToastUtil.show("获取失败")
                    requireView().findViewById<LollipopFixedWebView>(R.id.wv_taoFrag).visibility = View.GONE
                }
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                Logger.d("onPageStarted:" + url)
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedLoginRequest(view: WebView?, realm: String?, account: String?, args: String?) {
                Logger.d("onReceivedLoginRequest:" + args)
                super.onReceivedLoginRequest(view, realm, account, args)
            }
        }
        requireView().findViewById<LollipopFixedWebView>(R.id.wv_taoFrag).webViewClient = webViewClient

        // Only set above API 21; compatibility mode lets an https page load some insecure
        // subresources.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            requireView().findViewById<LollipopFixedWebView>(R.id.wv_taoFrag).settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        requireView().findViewById<LollipopFixedWebView>(R.id.wv_taoFrag).let {
            it.settings.blockNetworkImage = false
            it.settings.domStorageEnabled = true
            // Exposes this fragment to page scripts under the name "android", which is how
            // startFunction is reached; it is removed again in onDestroyView.
            it.addJavascriptInterface(this@WebViewTaoFragment, "android")
            it.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }

        // With the header shown, loading starts here instead of waiting for another caller of
        // lazyLoad.
        if (showBar) {
            lazyLoad()
        }
    }



    override fun initData() {
        // Each url emitted by urlLiveData is handed to UrlRouter for the hosting activity.
        viewModel.urlLiveData.observe(this, Observer {
            UrlRouter.obtain(requireActivity()).handleUrl(requireActivity(), it, "")
        })
        //淘宝登录点击事件
        requireView().findViewById<ImageView>(R.id.iv_login).setOnClickListener {
            // Marks that the user went to the login screen, so the next onResume can reload once
            // the login event has arrived.
            loginClicked = true
            ARouter.getInstance().build("/person/LoginActivity")
                    .withBoolean("IS_AUTO_LOGIN", true)
                    .navigation()
        }
    }

    override fun initExtra() {
        super.initExtra()
        //设置有navigation或者没有navigation
        if (showBar) {
            requireView().findViewById<HeaderBar>(R.id.sugTao_headerBar).visibility = View.VISIBLE
            // onCreate already supplies a default for a null title; this check also covers a title
            // passed as an empty string.
            if (TextUtils.isEmpty(title)) {
                requireView().findViewById<HeaderBar>(R.id.sugTao_headerBar).titleView.text = "为你推荐"
            } else {
                requireView().findViewById<HeaderBar>(R.id.sugTao_headerBar).titleView.text = title
            }
        } else {
            requireView().findViewById<HeaderBar>(R.id.sugTao_headerBar).visibility = View.GONE
        }
        pageName = "为你推荐"
        view?.findViewById<LinearLayout>(R.id.ll_circleLoading)?.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_msg).text = "正在推荐"
        viewModel.setView(this@WebViewTaoFragment)
        // Stays INVISIBLE until the page calls startFunction with FansWebsuccess.
        requireView().findViewById<LollipopFixedWebView>(R.id.wv_taoFrag).visibility = View.INVISIBLE//界面加载前隐藏
        //拦截返回键
        view?.isFocusable = true
        view?.requestFocus()
        view?.isFocusableInTouchMode = true
        view?.setOnKeyListener(keyListener)

        // In the other case the WebView is resumed from onResume instead.
        if (!webFragmentActivity) { //是webFragment跳转过来的，不执行
            setWebViewActive(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            url = it.getString("url") ?: ""
            title = it.getString("title") ?: "为你推荐"
            from = it.getString("from") ?: ""
            showBar = it.getBoolean("isShowBar")
            webFragmentActivity = it.getBoolean("isWebFragmentActivity")
        }
    }

    /**
     * The WebView is torn down while the fragment view still exists, so findViewById still finds
     * it: JavaScript off, cache, history and form data cleared, chrome client and "android"
     * interface removed, then destroy.
     */
    override fun onDestroyView() {
        view?.findViewById<LinearLayout>(R.id.ll_circleLoading)?.visibility = View.GONE

        view?.findViewById<LollipopFixedWebView>(R.id.wv_taoFrag)?.let {
            it.settings?.javaScriptEnabled = false
            it.clearCache(true)
            it.clearHistory()
            it.clearFormData()
            it.removeAllViews()
            it.webChromeClient = null
            it.removeJavascriptInterface("android")
            it.destroy()
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registration spans onStart to onDestroy; the isRegistered check in onStart avoids
        // registering twice on repeated starts.
        EventBus.getDefault().unregister(this@WebViewTaoFragment)
    }

    override fun onPause() {
        super.onPause()
        // Only in this mode does the lifecycle pause the WebView; otherwise setUserVisibleHint
        // does it.
        if (webFragmentActivity) {
            setWebViewActive(false)
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.d("WebViewTaoFragment-onResume")
        // A reload that is pending without a login click is not done here.
        if (loginClicked && needsReload) {
            loadTaoPage()
        }
        if (webFragmentActivity) {
            setWebViewActive(true)
        }
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this@WebViewTaoFragment)) {
            EventBus.getDefault().register(this@WebViewTaoFragment)
        }
    }


    override fun lazyLoad() {
        super.lazyLoad()
        Logger.d("获取淘宝用户信息：" + (AlibcLogin.getInstance().getSession() != null))
        Logger.d("百川是否登录：" + AlibcLogin.getInstance().isLogin())

        //判断是否已经登录
        if (HttpUtil.ifLogin()) {
            if (AlibcLogin.getInstance().isLogin) {
                view?.findViewById<LinearLayout>(R.id.ll_circleLoading)?.visibility = View.VISIBLE
                TaoBaoUtil.openInTaobaoWebView(requireActivity(), url, requireView().findViewById<WebView>(R.id.wv_taoFrag), webViewClient, webChromeClient)
            } else {
                Logger.d("调用百川登录")
                // Failure shows the login image with the WebView hidden; success opens the page as
                // in the logged-in branch.
                AlibcLogin.getInstance().showLogin(object : AlibcLoginCallback {
                    override fun onFailure(code: Int, msg: String?) {
                        view?.findViewById<LinearLayout>(R.id.ll_circleLoading)?.visibility = View.GONE
                        requireView().findViewById<LollipopFixedWebView>(R.id.wv_taoFrag).visibility = View.INVISIBLE
                        requireView().findViewById<ImageView>(R.id.iv_login).visibility = View.VISIBLE
                    }

                    override fun onSuccess(code: Int, result: String?, extra: String?) {
                        view?.findViewById<LinearLayout>(R.id.ll_circleLoading)?.visibility = View.VISIBLE
                        TaoBaoUtil.openInTaobaoWebView(requireActivity(), url, requireView().findViewById<WebView>(R.id.wv_taoFrag), webViewClient, webChromeClient)
                    }
                })
            }
        } else {
            view?.findViewById<LinearLayout>(R.id.ll_circleLoading)?.visibility = View.GONE
            requireView().findViewById<LollipopFixedWebView>(R.id.wv_taoFrag).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.iv_login).visibility = View.VISIBLE
        }
    }


    /**
     * On becoming visible a pending reload runs first; the WebView is then resumed or paused to
     * match visibility, whatever webFragmentActivity is.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Logger.d("WebViewTaoFragment-setUserVisibleHint2" + isVisibleToUser)
        if (isVisibleToUser) {
            if (needsReload) {
                loadTaoPage()
            }
        }
        setWebViewActive(isVisibleToUser)
    }


    /**
     * Consumes only a back key-down, and only when the WebView has history to go back to; every
     * other event returns false so the activity handles it.
     */
    val keyListener = View.OnKeyListener { v, keyCode, event ->
        if (event?.getAction() != null && event?.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Logger.d("webviewFragment拦截到返回")
                if (requireView().findViewById<LollipopFixedWebView>(R.id.wv_taoFrag).canGoBack()) {//能返回
                    requireView().findViewById<LollipopFixedWebView>(R.id.wv_taoFrag).goBack()
                    return@OnKeyListener true
                } else {
                    false
                }
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * 切换webView的活动状态
     * @param isActive
     */
    private fun setWebViewActive(isActive: Boolean) {
        // Errors from the WebView's onResume or onPause are logged, not thrown; a null view makes
        // this a no-op.
        try {
            if (isActive) {
                view?.findViewById<LollipopFixedWebView>(R.id.wv_taoFrag)?.onResume()
            } else {
                view?.findViewById<LollipopFixedWebView>(R.id.wv_taoFrag)?.onPause()
            }
        } catch (e: java.lang.Exception) {
            Logger.d("webViewTaofragemnt:隐藏显示" + e)
        }
    }

    /**
     * Assigned in initView; lazyLoad and loadTaoPage read both clients, so they must run after
     * initView.
     */
    private lateinit var webChromeClient: WebChromeClient

    private lateinit var webViewClient: WebViewClient


    /**
     * Does nothing, flags included, while the app login is missing. Otherwise both flags are
     * cleared even when no reload was pending; with one pending, the WebView is scrolled to the
     * top and hidden, loading shown and the url reopened.
     */
    private fun loadTaoPage() {
        if (HttpUtil.ifLogin()) {
            if (needsReload) {
                requireView().findViewById<LollipopFixedWebView>(R.id.wv_taoFrag).apply {
                    scrollTo(0, 0)
                    visibility = View.INVISIBLE
                }
                requireView().findViewById<ImageView>(R.id.iv_login).visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.ll_circleLoading)?.visibility = View.VISIBLE
                TaoBaoUtil.openInTaobaoWebView(requireActivity(), url, requireView().findViewById<WebView>(R.id.wv_taoFrag), webViewClient, webChromeClient)
            }
            needsReload = false
            loginClicked = false
        }
    }

    /**
     *  监听登录与退出登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginStatus(eventBean: MessageEvent) {
        Logger.d("WebViewTaoFragment-eventBean:" + eventBean)
        if (eventBean.status == MessageEvent.LOGIN_SUC) {
            requireView().findViewById<LollipopFixedWebView>(R.id.wv_taoFrag).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.iv_login).visibility = View.GONE
            needsReload = true
        } else if (eventBean.status == MessageEvent.LOGIN_OUT) {
            requireView().findViewById<LollipopFixedWebView>(R.id.wv_taoFrag).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.iv_login).visibility = View.VISIBLE
        } else if (needsReload) {
            if (eventBean.status == MessageEvent.HomeTaoWeb_VISIT) {
                loadTaoPage()
            }
        }
    }


    /*****************************以下代码为js注入*********************************/

    @JavascriptInterface
    fun startFunction(msg: String) {
        try {
            Logger.d("执行startFunction-msg:" + msg)
            val pattern: String? = HttpUtil.decUrlParam(msg, "param")
            val strGoodId = HttpUtil.decUrlParam(msg, "id", 2)
            when (pattern) {
                "taoclickurl" -> {
                    // ViewUtil.isTimeToClick throttles repeated taps before goods are loaded for
                    // the parsed id.
                    if (ViewUtil.isTimeToClick()) {
                        viewModel.loadGoodList(strGoodId)
                    }
                }
                "setrid" -> {
                    viewModel.loadUserInfo()
                }
                "FansWebsuccess" -> {
                    //成功铺页后显示内容
                    activity?.runOnUiThread {
                        requireView().findViewById<LollipopFixedWebView>(R.id.wv_taoFrag).let {
                            it.visibility = View.VISIBLE
                            it.scrollTo(0, 10)
                        }
                        view?.findViewById<LinearLayout>(R.id.ll_circleLoading)?.visibility = View.GONE
                    }
                }
                "closewin" -> {
                    // Goes back in the WebView history instead of closing the screen.
                    activity?.runOnUiThread { view?.findViewById<LollipopFixedWebView>(R.id.wv_taoFrag)?.goBack() }
                }
                "appstore" -> {
                    // Opens the app's settings screen for the hosting activity.
                    activity?.runOnUiThread { AppSettingsUtil.openAppSettings(activity) }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }
}
