/*
 * Hosts a WebView that loads the url given to newInstance with extra request headers, and lets the
 * page drive native UI. onCreate reads the arguments, and initExtra sets up the header bar, both
 * dialogs and mActivity, which later methods rely on. The page loads at once in initView when
 * isWebFragmentActivity or noVpLoad is set, and otherwise in lazyLoad. Page script reaches native
 * code in two ways: confirm() messages handled by the chrome client, and startFunction on the
 * object exposed as android, which answers only while the host recorded in onPageStarted equals
 * the host of url. Login events from EventBus are passed back to the page as openWinLogin calls.
 */
package com.example.provider.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import app.animation.AppSettingsUtil
import app.animation.DensityUtil
import app.animation.Logger
import app.animation.ToastUtil
import app.net.gson.gson
import e.g.b.e.router.UrlRouter
import app.statusbar.StatusBarHelper
import app.ui.dialog.BottomWebDialog
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.IconActionDialog
import app.ui.dialog.LoadingDialog
import app.ui.dialog.ShareDialog
import app.util.getFragmentViewModel
import com.example.provider.R
import com.example.provider.model.bean.JsReturnJsonBean
import com.example.provider.model.bean.ShareURLBean
import com.example.provider.mvvm.BaseFragment
import com.example.provider.utils.GlideUtil
import com.example.provider.utils.ViewUtil
import com.example.provider.viewmodel.WebViewViewModel
import com.kotlin.baselibrary.bean.MessageEvent
import com.kotlin.baselibrary.utils.HttpUtil
import kotlinx.android.synthetic.main.fragment_web.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.net.URLDecoder

class WebFragment : BaseFragment<WebViewViewModel>() {

    /**
     * The view model is scoped to this fragment through getFragmentViewModel; startFunction uses
     * it for the setrid action.
     */
    override fun createViewModel(): WebViewViewModel = getFragmentViewModel(this, WebViewViewModel::class.java)

    var webViewClient: WebViewClient? = null
    var webChromeClient: WebChromeClient? = null
    /**
     * Both dialogs are first built in initExtra and replaced whenever the page asks for a new one.
     * onDestroy cancels whichever instance is current, so initExtra must have run first, or the
     * lateinit access throws.
     */
    private lateinit var btnDialog: ConfirmDialog
    private lateinit var iconBtnDialog: IconActionDialog
    private lateinit var headCloseImg: ImageView
    /**
     * Extra HTTP headers filled in initView; both load paths pass this map to loadUrl.
     */
    private var head = HashMap<String, String>()
    /**
     * Second reference to the layout WebView, used by onDestroy when the synthetic webView lookup
     * gives null.
     */
    private var mWebView: WebView? = null

    /** 正在显示的网页的主机：只有应用打开的主机上的网页可以调用原生方法 */
    @Volatile
    private var pageHost: String? = null

    /**
     * Set from the arguments in onCreate; url also supplies the reference host that startFunction
     * checks against.
     */
    var url = ""
    var title = ""
    var showBar = true
    /**
     * showBar only picks the header visibility. Either isWebFragmentActivity or noVpLoad makes
     * initView load the page immediately; when both are false, the first load waits for lazyLoad.
     * isWebFragmentActivity alone also ties WebView pause and resume to onPause and onResume.
     */
    var isWebFragmentActivity = false
    var noVpLoad = false

    override fun initBar() {
        // Content fits the system windows, and the status bar uses dark icons over a light
        // background.
        val statusBar = StatusBarHelper.with(this)
        statusBar.fitsSystemWindows(true)
        statusBar.statusBarDarkFont(true)
        statusBar.init()
    }

    override fun initExtra() {
        super.initExtra()
        // The window resizes for the soft keyboard so page inputs stay visible, and the keyboard
        // starts hidden.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // Checking first avoids the exception EventBus throws when the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Must be set before any bridge call, because startFunction and every helper below
        // dereference mActivity.
        mActivity = activity as FragmentActivity
        // Cached so onLoadResource can toggle the close icon on each resource load.
        headCloseImg = headerBar.closeImageView
        if (showBar)
            headerBar.setVisibility(View.VISIBLE)
        else
            headerBar.setVisibility(View.GONE)
        Logger.d("标题:" + title)
        if (!TextUtils.isEmpty(title))
            headerBar.titleView.setText(title)
        // Initial instances keep the lateinit fields assigned even if the page never requests a
        // dialog.
        iconBtnDialog = IconActionDialog(activity as FragmentActivity)
        btnDialog = ConfirmDialog(activity as FragmentActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key gives "" or false. If there are no arguments at all, the field defaults
        // stay, so showBar remains true.
        arguments?.run {
            this@WebFragment.url = getString("url") ?: ""
            this@WebFragment.title = getString("title") ?: ""
            this@WebFragment.showBar = getBoolean("showBar")
            this@WebFragment.isWebFragmentActivity = getBoolean("isWebFragmentActivity")
            this@WebFragment.noVpLoad = getBoolean("noVpLoad")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_web
    }

    /**
     * Dialogs and the WebView are torn down before the base class. JavaScript is switched off and
     * the android interface removed before destroy() is called.
     */
    override fun onDestroy() {
        hideLoading()
        dismissLoadingDialog()
        btnDialog.cancel()
        iconBtnDialog.cancel()
        (webView ?: mWebView)?.apply {
            settings?.javaScriptEnabled = false
            clearCache(true)
            clearHistory()
            clearFormData()
            removeAllViews()
            setWebChromeClient(null)
            removeJavascriptInterface("android")
            destroy()
        }
        super.onDestroy()
        // Pairs with the conditional register in initExtra.
        EventBus.getDefault().unregister(this)
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun initView() {
        headerBar.titleView.setText(title)
        mWebView = webView
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true)
        webView.getSettings().javaScriptEnabled = true
        // A fixed text zoom of 100 keeps the page layout independent of the system font size.
        webView.getSettings().textZoom = 100
        webView.getSettings().setUseWideViewPort(true)
        webView.getSettings().setLoadWithOverviewMode(true)
        webView.getSettings().setAppCacheEnabled(true)
        webView.getSettings().setDomStorageEnabled(true)
        // Mixed content mode is set only above Lollipop; compatibility mode lets an https page
        // load some http content.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        }
        webView.getSettings().blockNetworkImage = false

        // Each page request carries the token, app version name, a fixed client marker, push id
        // and device type.
        val isToken = HttpUtil.getToken()
        head["isToken"] = isToken
        val appVersion = AppSettingsUtil.getVerName()
        head["isAppVersion"] = appVersion
        //isWebFans为FansNativeWebView_android
        val isWebFans = "FansNativeWebView_android"
        head["isWebFans"] = isWebFans
        head.put("pushId", HttpUtil.getPushId())
        head.put("deviceType", "android")
        webChromeClient = object : WebChromeClient() {

            // Handles window.confirm from the page. The message is parsed for param, id, from and
            // type; only param "tips" becomes a native dialog, using id as the text, type as the
            // confirm label and from as the cancel label.
            override fun onJsConfirm(view: WebView?, url: String?, message: String, result: JsResult?): Boolean {
                val methodParams = HttpUtil.decUrlParam(message, "param")
                Logger.d("查看返回的param:$methodParams")
                val id = HttpUtil.decUrlParam(message, "id")
                Logger.d("查看返回的id:$id")
                val from = HttpUtil.decUrlParam(message, "from")
                Logger.d("查看返回的from:$from")
                val type = HttpUtil.decUrlParam(message, "type")
                Logger.d("查看返回的type:$type")
                // Any other param gets the default WebChromeClient handling and its return value.
                if (methodParams != "tips") {
                    return super.onJsConfirm(view, url, message, result)
                }
                activity?.let {
                    when (methodParams) {
                        "tips" -> {
                            // A type equal to this fixed label gets the icon dialog, and any other
                            // type gets the plain dialog. Both are made non-cancelable, so the
                            // page's confirm is answered through the button callbacks, which call
                            // confirm or cancel on result.
                            if (type == "一键登录") {
                                // Assigning the field means onDestroy later cancels this newest
                                // dialog.
                                iconBtnDialog = IconActionDialog(it).apply {
                                    setIconRes(R.mipmap.logo_white_bg);
                                    setMessage(id)
                                    setSure(type, ConfirmDialogCallback(result))
                                    setCancel(from, CancelDialogCallback(result))
                                    show()
                                    setCancelable(false)
                                    setCancelableFlag(false)
                                }
                            } else {
                                btnDialog = ConfirmDialog(mActivity).apply {
                                    setCancelableFlag(false)
                                    setMessage(id)
                                    setSure(type, ConfirmButtonCallback(result))
                                    setCancel(from, CancelButtonCallback(result))
                                    show()
                                    setCancelable(false)
                                    setTouchOutsideCancel(false)
                                }
                            }
                        }
                    }
                }
                // Returning true tells the WebView the JsResult will be completed later by the
                // dialog callbacks.
                return true
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }
        }
        webView.setWebChromeClient(webChromeClient)
        webViewClient = object : WebViewClient() {
            // The header close icon is shown only while the WebView has history to go back to, and
            // it is rechecked on every loaded resource.
            override fun onLoadResource(view: WebView, url: String?) {
                super.onLoadResource(view, url)
                Logger.d("webview-onLoadResource：$url")
                webView?.let { wv ->
                    if (wv.canGoBack()) {
                        headCloseImg.visibility = View.VISIBLE
                    } else {
                        headCloseImg.visibility = View.GONE
                    }
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                Logger.d("网页标题：" + view.getTitle())
                // A title starting with http is treated as having no real title and is kept out of
                // the header. A null title also takes the else branch, since null == false is
                // false. reportPage gets "WEB-<title>-<url>" in both branches.
                if (view.title?.startsWith("http") == false) {
                    headerBar?.titleView?.setText(view.getTitle())
                    reportPage("WEB-" + view.getTitle() + "-" + url)
                } else {
                    reportPage("WEB-" + view.getTitle() + "-" + url)
                }
                hideLoading()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                Logger.d("webview-onPageStarted：" + view?.url)
                // Records the host of the page now loading. After navigation to a host other than
                // that of url, startFunction returns an empty string for every call.
                pageHost = Uri.parse(url ?: "").host
                webView?.setVisibility(View.VISIBLE)
                showLoading()
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                Logger.d("webfragment:onReceivedError-" + errorCode)
                // -1 is WebViewClient.ERROR_UNKNOWN and keeps the WebView visible; any other error
                // code hides it.
                if (errorCode == -1) {
                    webView?.setVisibility(View.VISIBLE)
                } else {
                    webView?.setVisibility(View.GONE)
                }
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                Logger.d("获取到的链接：$url")
                // Only http and https links load inside the WebView. Any other scheme goes to
                // ViewUtil.openUrl, whose return value decides whether the load is overridden.
                return if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    ViewUtil.openUrl(activity, url)
                } else super.shouldOverrideUrlLoading(view, url)
            }
        }
        webView.setWebViewClient(webViewClient as WebViewClient)
        headerBar.rightView.setOnClickListener { view -> onHeaderRightClick(view) }
        headerBar.rightImageView.setOnClickListener { view -> onHeaderRightImageClick(view) }
        // Exposes this fragment to page script as android; only methods annotated with
        // @JavascriptInterface, here startFunction, can be called.
        webView.addJavascriptInterface(this, "android")
        headerBar.leftView.setOnClickListener { view -> onBackClick(view) }

        // In pager mode this only resumes the WebView, leaving the first load to lazyLoad.
        if (isWebFragmentActivity || noVpLoad) {
            showLoading()
            Logger.d("WebFragment-isWebFragmentActivity:" + url)
            webView.loadUrl(url, head)
        } else
            setWebViewVisible(true)
    }

    /**
     * Pauses or resumes the WebView's processing; any exception from the view access is logged and
     * dropped.
     */
    fun setWebViewVisible(isVisibleToUser: Boolean) {
        try {
            if (isVisibleToUser) {
                webView?.onResume()
            } else {
                webView?.onPause()
            }
        } catch (e: Exception) {
            Logger.d("webfragemnt:隐藏显示" + e)
        }
    }

    override fun onPause() {
        super.onPause()
        // Only standalone mode follows the fragment lifecycle here; pager visibility goes through
        // setUserVisibleHint instead.
        if (isWebFragmentActivity)
            setWebViewVisible(false)
    }

    override fun onResume() {
        super.onResume()
        if (isWebFragmentActivity)
            setWebViewVisible(true)
    }

    override fun useLazyLoad(): Boolean {
        return true
    }

    override fun initData() {

    }

    /**
     * 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun overBind(eventBean: MessageEvent) {
        // Runs on the main thread, as WebView calls require. Login success calls openWinLogin(1)
        // in the page and login failure calls openWinLogin(0); other statuses are ignored.
        Logger.d("WebFragment-MessageEvent:" + eventBean)
        if (eventBean.status == MessageEvent.LOGIN_SUC) {
            webView?.loadUrl("javascript:openWinLogin(1)")
        } else if (eventBean.status == MessageEvent.LOGIN_ERROE) {
            webView?.loadUrl("javascript:openWinLogin(0)")
        }
    }

    override fun lazyLoad() {
        super.lazyLoad()

        Logger.d("WebFragment-lazyData1:" + this.url)

        // The reverse of the check in initView, so each mode loads the page along one path only.
        if (!isWebFragmentActivity && !noVpLoad) {
            showLoading()
            Logger.d("WebFragment-lazyData2:" + this.url)

            webView.loadUrl(this.url, head)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Pager visibility changes pause or resume the WebView in every mode.
        setWebViewVisible(isVisibleToUser)
    }

    /**
     * js调用原生方法
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @JavascriptInterface
    fun startFunction(msg: String): String {
        // Page script calls this on a WebView background thread, so UI work is posted with
        // runOnUiThread and only plain values are returned. The result is an empty string when the
        // page host differs from the host of url, or when an exception is caught before a branch
        // assigns it.
        var result = ""
        if (pageHost != Uri.parse(url).host) return result
        try {
            Logger.d("startFunction-msg:$msg")
            // param selects the action; id, from and type are its arguments, and their meaning
            // differs per branch.
            val methodParams = HttpUtil.decUrlParam(msg, "param")
            Logger.d("查看返回的param:$methodParams")
            val id = HttpUtil.decUrlParam(msg, "id")
            Logger.d("查看返回的id:$id")
            val from = HttpUtil.decUrlParam(msg, "from")
            Logger.d("查看返回的from:$from")
            val type = HttpUtil.decUrlParam(msg, "type")
            when (methodParams) {
                "tips" -> {
                    // Dialog with text only; its buttons send nothing back to the page.
                    mActivity.runOnUiThread { showButtonDialog(id, from, type) }
                }
                "buttomwin" -> {
                    mActivity.runOnUiThread { showBottomWindow(from, id) }
                }
                "loading" -> {
                    mActivity.runOnUiThread { showLoadingOnUi() }
                }
                "loadmsg" -> {
                    mActivity.runOnUiThread { showLoadingMessage(from, id) }
                }
                "closemsg" -> {
                    mActivity.runOnUiThread { dismissLoadingDialog() }
                }
                "closeing" -> {
                    mActivity.runOnUiThread { hideLoadingOnUi() }
                }
                "closeall" -> {
                    mActivity.runOnUiThread { closeActivity() }
                }
                "closewin" -> {
                    mActivity.runOnUiThread { goBackWebView() }
                }
                "setwinright" -> {
                    mActivity.runOnUiThread { updateHeaderRight(id) }
                }
                "setrid" -> {
                    // Reloads user info through the view model on this thread, then finishes the
                    // activity on the UI thread.
                    viewModel.loadUserInfo()
                    mActivity.runOnUiThread { finishActivity() }
                }
                "share" -> {
                    mActivity.runOnUiThread { showShareDialog(id, type, from) }
                }
                "appstore" -> {
                    mActivity.runOnUiThread { openAppStore() }
                }
                "token" -> {
                    // 直接返回，令牌不写入日志
                    return HttpUtil.getToken()
                }
                "devInfo" -> {
                    // Returns a default-constructed JsReturnJsonBean serialized to JSON.
                    val jsReturnJsonBean = JsReturnJsonBean()
                    result = gson().toJson(jsReturnJsonBean)
                    Logger.d("设备信息：$result")
                }
                "HeadTop" -> {
                    // Status bar height converted from px to dp, returned as text.
                    result = DensityUtil.px2dp(DensityUtil.getStatusBarHeight(mActivity)).toString()
                }
                else -> {
                    // 上面未处理的消息交给路由处理
                    result = UrlRouter.getInstance(mActivity).toActivity(mActivity, msg, "")
                    Logger.d("webView-return:" + result)
                }
            }
            Logger.d("webView-最终返回:" + result)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 取得外部activity
     */
    private lateinit var mActivity: Activity

    /**
     * 显示按钮窗口
     */
    private fun showButtonDialog(id: String, from: String, type: String) {
        // Replacing btnDialog lets onDestroy cancel this instance; id is the message, from the
        // cancel text and type the confirm text.
        btnDialog = ConfirmDialog(mActivity).apply {
            setMessage(id)
            setCancelText(from)
            setSureText(type)
            show()
        }
    }

    /**
     * At most one loading dialog is held; showLoadingMessage replaces it and dismissLoadingDialog
     * cancels it.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * 显示 等待窗口
     */
    private fun showLoadingMessage(status: String?, message: String?) {
        // "error" shows an error toast, "ing" a loading dialog with the message, and "done" a
        // success toast; any other status does nothing.
        when (status) {
            "error" -> {
                ToastUtil.showError(message)
            }
            "ing" -> {
                // An existing dialog is cancelled if showing and then dropped before the new one
                // is built, so this method never leaves two open.
                if (loadingDialog != null) {
                    if (loadingDialog!!.isShowing()) {
                        loadingDialog!!.cancel()
                    }
                    loadingDialog = null
                }
                loadingDialog = LoadingDialog(mActivity)
                // For "ing" the message must not be null, because message!! throws on null.
                loadingDialog!!.setMessage(message!!)
                loadingDialog!!.showDialog()
            }
            "done" -> {
                ToastUtil.showSuccess(message)
            }
        }
    }

    private fun dismissLoadingDialog() {
        // Cancels only a showing dialog and keeps the instance; the next "ing" replaces it.
        if (loadingDialog != null && loadingDialog!!.isShowing()) {
            loadingDialog!!.cancel()
        }
    }

    /**
     * 显示底部小窗口
     */
    private fun showBottomWindow(from: String, title: String) {
        val bottomWebDialog = BottomWebDialog(mActivity, from, title)
        bottomWebDialog.show()
    }

    private fun showShareDialog(id: String?, type: String?, message: String?) {
        // id selects the share kind. For "url", type holds URL-encoded JSON of ShareURLBean with
        // title and description, and message is the link. For "img", message is passed to
        // addImage. Any other id only shows a toast.
        if (id == "url") {
            try {
                val temp = URLDecoder.decode(type, "UTF-8")
                // A null parse result returns without a dialog; decode and parse errors are caught
                // and printed.
                val shareURLBean = gson().fromJson<ShareURLBean>(temp, ShareURLBean::class.java)
                        ?: return
                val shareView = ShareDialog.TYPE_URL
                val shareDialog = ShareDialog(mActivity, shareView)
                shareDialog.setShareUrl(message!!)
                shareDialog.setShareTitle(shareURLBean.title)
                shareDialog.setShareDesc(shareURLBean.desc)
                shareDialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (id == "img") {
            val shareView = ShareDialog.TYPE_IMAGE
            val shareDialog = ShareDialog(mActivity, shareView)
            shareDialog.addImage(message!!)
            shareDialog.show()
        } else {
            ToastUtil.show(mActivity, "请选择要分享的图片")
        }
    }

    private fun openAppStore() {
        AppSettingsUtil.goToAppStore(mActivity)
    }

    /**
     * 用于修改标题右边按钮的内容
     *
     * @param title 如果 是http 开头的  是图片 ，否则是文本
     */
    private fun updateHeaderRight(title: String) {
        if (title.startsWith("http")) {
            // The chosen view is made visible and the other one keeps its current state.
            GlideUtil.loadImage(mActivity, title, headerBar?.rightImageView)
            headerBar?.rightImageView?.visibility = View.VISIBLE
        } else {
            headerBar?.rightView?.text = title
            headerBar?.rightView?.visibility = View.VISIBLE
        }
    }

    private fun goBackWebView() {
        // Steps back in page history only; unlike onBackClick, it never finishes the activity.
        if (webView != null)
            webView!!.goBack()
    }

    private fun closeActivity() {
        // Same effect as finishActivity; the closeall action uses this one and setrid uses the
        // other.
        mActivity.finish()
    }

    private fun showLoadingOnUi() {
        showLoading()
    }

    private fun hideLoadingOnUi() {
        hideLoading()
    }

    private fun finishActivity() {
        mActivity.finish()
    }

    private fun onHeaderRightClick(view: View) {
        // Both right-side header views call openWinRight in the page, so the page decides what the
        // button does.
        webView.loadUrl("javascript:openWinRight()")
    }

    private fun onHeaderRightImageClick(view: View) {
        webView.loadUrl("javascript:openWinRight()")
    }

    private fun onBackClick(view: View) {
        // Header back goes through page history first and finishes the activity only when no
        // history is left.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            mActivity.finish()
        }
    }

    companion object {
        /**
         * Packs the values onCreate reads back. With the defaults the header bar is shown and the
         * page waits for lazyLoad.
         */
        fun newInstance(url:String="",title:String="",showBar:Boolean=true,isWebFragmentActivity:Boolean=false,noVpLoad:Boolean=false):WebFragment{
            return WebFragment().apply {
                arguments = Bundle().apply {
                    putString("url",url)
                    putString("title",title)
                    putBoolean("showBar",showBar)
                    putBoolean("isWebFragmentActivity",isWebFragmentActivity)
                    putBoolean("noVpLoad",noVpLoad)
                }
            }
        }
    }
}
