/*
 * Base fragment that creates its view model in onViewCreated, runs initExtra, initView and
 * initData, and then decides whether to call lazyLoad. The call happens once, when the view is
 * created and the fragment is visible. Visibility comes from setUserVisibleHint, from
 * userVisibleHint read at view creation, and from a recheck in onStart. Loading dialogs go through
 * LoadingDialogUtil for the host activity, and page names are reported to TalkingData.
 */
package com.example.provider.mvvm

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.components.ImmersionFragment
import com.tendcloud.tenddata.TalkingDataSDK
import app.animation.LoadingDialogUtil
import app.animation.Logger
import app.net.api.BaseView

abstract class BaseFragment<T : BaseViewModel<*, *>> : ImmersionFragment(), BaseView {
    lateinit var mViewModel: T
    val viewModel: T get() = mViewModel
    var isViewCreated: Boolean = false
    /**
     * Kept in sync by setUserVisibleHint and by onViewCreated.
     */
    var isVisibleToUser: Boolean = false
    var isLoaded: Boolean = false
    //统计当前界面名称
    var pageName:String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    /**
     * 设置布局id
     */
    abstract fun getLayoutId(): Int


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
    }

    abstract fun initData()

    @SuppressLint("InflateParams")
    open fun initExtra() {

    }

    abstract fun initView()

    abstract fun createViewModel(): T?

    override fun showLoading(show: Boolean, cancelable: Boolean) {
        // Both show and hide act on the host activity, so the activity, not this fragment, owns
        // the dialog.
        LoadingDialogUtil.show(activity, show, cancelable)
    }

    override fun hideLoading() {
        LoadingDialogUtil.dismiss(activity)
    }

    override fun onError(s: Int?, message: String?) {
    }
    /**
     * 是否在fragment使用沉浸式
     */
    override fun immersionBarEnabled(): Boolean {
        // Returning false means ImmersionFragment does not ask for initImmersionBar, so initBar
        // does not run unless a subclass enables it.
        return false
    }

    /**
     * 初始化沉浸式
     */
    override fun initImmersionBar() {
        initBar()
    }

    /**
     * 初始化
     */
    override fun onLazyAfterView() {
        // The load happens only when the view is created, the fragment is visible and nothing has
        // loaded yet. Both flags are then cleared, so only a new view creation can lead to another
        // load. Any call that does not load resets isLoaded to false.
        if (isViewCreated && isVisibleToUser && !isLoaded) {
            isLoaded = true
            isViewCreated = false
            isVisibleToUser = false
            lazyLoad()
        } else
            isLoaded = false
    }

    open fun initBar() {
        //获取StatusBar操作对象
        ImmersionBar.with(this)
            .apply {
                statusBarDarkFont(true)
                init()
            }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        onLazyAfterView()
    }

    /** Whether the first load waits until the fragment is visible (it always does here). */
    open fun useLazyLoad(): Boolean = true

    /**
     * Subclasses override this to fetch data. The base body only marks the fragment as loaded.
     */
    open fun lazyLoad() {
        isLoaded = true
    }

    override fun onStart() {
        super.onStart()
        // Same condition as onLazyAfterView, but the created and visible flags are left set.
        if (isViewCreated && isVisibleToUser && !isLoaded) {
            isLoaded = true
            lazyLoad()
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs outside the try, so a null view model throws from here instead of being
        // logged.
        mViewModel = createViewModel()!!
        try {
            initExtra()
            initView()
            initData()
            // The hint may have been set before the view existed, so it is read again here.
            isVisibleToUser = userVisibleHint
            isViewCreated = true
            onLazyAfterView()
        } catch (e: Exception) {
            Logger.d("BaseFragment错误:$e")
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        // Hidden fragments do not report a page end. The fallback name is this fragment's
        // toString.
        if (!isHidden) {
            if (TextUtils.isEmpty(pageName)) pageName = toString()
            val address: String = pageName
            TalkingDataSDK.onPageEnd(activity?.applicationContext, address)
        }
        super.onPause()
    }

    /**
     * Alias of beginPage.
     */
    fun reportPage(address: String?) = beginPage(address)

    open fun beginPage(address: String?) {
        try {
            pageName = toString()
            if (null != address) {
                pageName = address
            }
            TalkingDataSDK.onPageBegin(activity?.applicationContext, pageName)
        } catch (e: Exception) {
            Logger.e(e.toString())
        }
    }

    fun setStatusBarPadding(view: View) {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // Adds the system status bar height to the existing top padding, and repeated calls add it
        // again.
        val height = resources.getDimensionPixelSize(resourceId)
        view.setPadding(
            view.paddingLeft, view.paddingTop + height, view.paddingRight,
            view.paddingBottom
        )
    }
}
