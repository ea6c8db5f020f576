/*
 * Builds and drives the "精选" home tab: a grid of goods under a header of product strips, a
 * category row with a scroll indicator, banners, a floating ad and a login prompt. onCreate reads
 * the arguments set by newInstance, initView builds the header and list and binds any cached
 * ApihomeBean, and initData wires the observers and the refresh and load-more hooks. lazyLoad and
 * onRefresh reset paging and ask the view model for four data sets. Each homeData emission rebinds
 * the header and may open announcement, update, push-permission or praise dialogs. The fragment's
 * flags and the shared ProviderConstant and BaseConstant flags keep those one-shot dialogs from
 * repeating.
 */
package com.taldalia.fensigou.ui.fragment

import android.animation.Animator
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.provider.common.ProviderConstant
import com.example.provider.model.bean.ApihomeBean
import com.example.provider.model.bean.Banner
import com.example.provider.mvvm.BaseFragment
import com.example.provider.utils.BCUtil
import com.example.provider.utils.DownloadService
import com.example.provider.utils.GlideUtil
import com.example.provider.utils.ImageUtil
import com.example.provider.widgets.GridItemDecoration
import com.example.provider.widgets.refresh.SwipeRefresh
import com.kotlin.baselibrary.bean.MessageEvent
import com.kotlin.baselibrary.common.BaseConstant
import com.kotlin.baselibrary.utils.HttpUtil
import com.taldalia.fensigou.R
import com.taldalia.fensigou.adapter.HomeGoodClassifyAdapter
import com.taldalia.fensigou.adapter.HomeGoodRobAdapter
import com.taldalia.fensigou.adapter.HomeGoodRvBannerAdapter
import com.taldalia.fensigou.adapter.HomeGoodTimeAdapter
import com.taldalia.fensigou.adapter.HomeGoodTodayAdapter
import com.taldalia.fensigou.adapter.HomeOtherAdapter
import com.taldalia.fensigou.ui.view.HomeGoodView
import com.taldalia.fensigou.viewmodel.HomeGoodViewModel

import app.util.getFragmentViewModel
import app.util.toFloatOrZero
import app.net.intercept.NetworkTypes
import app.animation.AppSettingsUtil
import app.animation.DensityUtil
import app.animation.Logger
import com.kotlin.baselibrary.utils.TimeUtil
import app.animation.ViewAnimations
import app.core.Navigator
import e.g.b.e.router.UrlRouter
import app.ui.dialog.ImageDialog
import app.ui.dialog.PraiseDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeGoodFragment :
    BaseFragment<HomeGoodViewModel>(),
    HomeGoodView {

    private lateinit var todayAdapter: HomeGoodTodayAdapter
    private lateinit var classifyAdapter: HomeGoodClassifyAdapter// 类目
    private lateinit var biQiangAdapter: HomeGoodRobAdapter
    private lateinit var timeAdapter: HomeGoodTimeAdapter// 限时秒杀
    private lateinit var bannerGoodAdapter: HomeGoodRvBannerAdapter// banner

    private lateinit var headView: View
    private lateinit var adapter: HomeOtherAdapter

    /**
     * Distance in pixels that the floating ad slides sideways while the goods list scrolls;
     * bindHomeData sets it to half the ad image width, converted from dp.
     */
    private var floatAdMargin: Float = 0f// 广告悬浮框左右移位margin
    /**
     * Pixel value from the "homeHeight" argument; initHead doubles it to size the top background,
     * and 0 leaves the layout's own size.
     */
    private var homeHeight: Int = 0

    private var imgDialog: ImageDialog? = null

    /**
     * These four flags link the goods-list scroll listener to the floating-ad animation:
     * scrollActive stops repeat slides within one gesture, atTop and atBottom block sliding at the
     * list ends, and adAnimationDone is passed to slideInX.
     */
    private var scrollActive = false
    private var atTop = false
    private var atBottom = false
    private var adAnimationDone = false

    // 页面参数
    private var pageParam: String = ""// 传递的标识参数
    private var topBgUrl: String = ""// 顶部背景

    companion object {
        /**
         * Keys "param", "topBg" and "homeHeight" must match those onCreate reads; null strings
         * become empty there.
         */
        fun newInstance(param: String?, topBg: String?, homeHeight: Int): HomeGoodFragment {
            val homeGoodFragment = HomeGoodFragment()
            val bundle = Bundle().apply {
                putString("param", param)
                putString("topBg", topBg)
                putInt("homeHeight", homeHeight)
            }
            homeGoodFragment.arguments = bundle
            return homeGoodFragment
        }

    }

    // 商品信息相关
    private var page = 1// 商品列表请求页数

    /**
     * Posted with a delay by handleHomeData and removed in onDestroy, so an update prompt never
     * runs after the fragment is destroyed.
     */
    private val updateApkRunnable = Runnable { startUpdateDownload() }
    /**
     * A no-argument Handler binds to the looper of the thread that creates it, so the update
     * runnable runs there.
     */
    private val handler = Handler()


    override fun createViewModel(): HomeGoodViewModel {
        return getFragmentViewModel(this, HomeGoodViewModel::class.java)
    }

    override fun hideLoading() {
        super.hideLoading()
    }


    /**
     * 绑定悬浮窗，banner，分类等数据
     */
    private fun bindHomeData(bean: ApihomeBean) {
        // Each header section is shown only when its ready flag is set, and then its adapter gets
        // the new list; otherwise the whole strip is hidden.
        if (bean.homebigtab.ready) {
            headView.findViewById<RecyclerView>(R.id.recycler_good_today).visibility = View.VISIBLE
            todayAdapter.setNewData(bean.homebigtab.list)
        } else {
            headView.findViewById<RecyclerView>(R.id.recycler_good_today).visibility = View.GONE
        }
        // 绑定类目
        if (bean.hometab.ready) {
            headView.findViewById<RecyclerView>(R.id.recycler_good_classify).visibility =
                View.VISIBLE
            classifyAdapter.setNewData(bean.hometab.list)
        } else {
            headView.findViewById<RecyclerView>(R.id.recycler_good_classify).visibility = View.GONE
        }

        val screenWidth = DensityUtil.getScreenWidth(activity as FragmentActivity)
        val screenHeight = DensityUtil.getScreenHeight(activity as FragmentActivity)
        Logger.d("屏幕宽高：$screenWidth--$screenHeight")

        // 绑定悬浮窗广告位
        if (bean.homeSuspended.ready && ProviderConstant.isShowHomeFloat) {
            // Sizes the floating ad from the width and height the server returns, halved and
            // converted from dp; for example img_w "120" gives 60 dp, and a value that fails to
            // parse gives 0.
            floatAdMargin = DensityUtil.dpToPx(bean.homeSuspended.img_w.toFloatOrZero() / 2f)
            // The floating ad views live in the fragment's root view, not in headView, so this
            // needs the root view to exist.
            val layp = view!!.findViewById<ImageView>(R.id.iv_floatAd).layoutParams
            // 获取接口返回的宽高
            val defaultWidth = DensityUtil.dpToPx(bean.homeSuspended.img_w.toFloatOrZero() / 2f).toInt()
            val defaultHeight = DensityUtil.dpToPx(bean.homeSuspended.img_h.toFloatOrZero() / 2f).toInt()
            layp.width = defaultWidth
            Logger.d("屏幕宽高：$screenWidth--$screenHeight--${layp.width}")
            layp.height = defaultHeight
            view!!.findViewById<ImageView>(R.id.iv_floatAd).layoutParams = layp

            GlideUtil.loadImageIfViewNotNull(
                activity as FragmentActivity,
                bean.homeSuspended.img,
                view?.findViewById<ImageView>(R.id.iv_floatAd)
            )
            // 悬浮框点击事件
            view!!.findViewById<ImageView>(R.id.iv_floatAd).setOnClickListener { v ->
                onFloatAdClick(bean, v)
            }
            // 悬浮框关闭事件
            view!!.findViewById<ImageView>(R.id.iv_adClose).setOnClickListener { v ->
                onFloatAdCloseClick(v)
            }
            view!!.findViewById<FrameLayout>(R.id.cl_ad).visibility = View.VISIBLE
        } else {
            view!!.findViewById<FrameLayout>(R.id.cl_ad).visibility = View.GONE
        }
        // Publishes the banners to the view model, then refills bannerLists in place, because
        // bannerGoodAdapter was built on that same list object and only needs a notify.
        viewModel.bannerData.value = bean.bannerList
        bannerLists.clear()
        bannerLists.addAll(bean.bannerList)
        bannerGoodAdapter.notifyDataSetChanged()
        // The header is attached on every bind, and the list container is made visible just after.
        adapter.setHeaderView(headView)

        view!!.findViewById<SwipeRefresh>(R.id.smart_layout).visibility = View.VISIBLE
        // bot登录图片
        if (bean.is_login_tips.ready) {
            // The login prompt image is shown only while the server enables it and the user is
            // logged out; in every other case it is hidden.
            if (!HttpUtil.ifLogin()) {
                view!!.findViewById<ImageView>(R.id.iv_bot_login).visibility = View.VISIBLE
                GlideUtil.loadImageIfViewNotNull(
                    activity as FragmentActivity,
                    bean.is_login_tips.img,
                    view?.findViewById<ImageView>(R.id.iv_bot_login)
                )
                view!!.findViewById<ImageView>(R.id.iv_bot_login).setOnClickListener { v ->
                    onLoginTipsClick(bean, v)
                }
            } else {
                view!!.findViewById<ImageView>(R.id.iv_bot_login).visibility = View.GONE
            }
        } else {
            view!!.findViewById<ImageView>(R.id.iv_bot_login).visibility = View.GONE
        }

    }


    /**
     * bannner数据集
     */
    private val bannerLists: MutableList<MutableList<Banner>> = ArrayList()


    /**
     * Ends both the pull-to-refresh spinner and further load-more attempts; the safe call avoids a
     * crash once the view is gone.
     */
    override fun listQuestOver() {
        view?.findViewById<SwipeRefresh>(R.id.smart_layout)?.isRefreshing = false
        adapter.loadMoreEnd()
    }

    override fun initView() {
        viewModel.attachView(this)
        // Toggles the limited-time and today's-pick header sections from the index data; their
        // click handlers read this same LiveData value later.
        viewModel.indexData.observe(this, Observer {
            // 限时秒杀的显隐
            if (it.fulimiaosha.ready) {
                headView.findViewById<LinearLayout>(R.id.ll_limitTimeContent).visibility =
                    View.VISIBLE
            } else {
                headView.findViewById<LinearLayout>(R.id.ll_limitTimeContent).visibility = View.GONE
            }
            // 今日必抢的显隐
            if (it.topbiqiang) {
                headView.findViewById<LinearLayout>(R.id.ll_todayBuy).visibility = View.VISIBLE
            } else {
                headView.findViewById<LinearLayout>(R.id.ll_todayBuy).visibility = View.GONE
            }
        })

        // Two-column grid for the goods list; the decoration puts 8 dp between items and along the
        // top and side edges, but not the bottom edge.
        gridLayoutManager = GridLayoutManager(activity, 2, 1, false)
        // 商品列表分割线
        val decorationBuilder = GridItemDecoration.Builder(activity)
        decorationBuilder.setSpacing(DensityUtil.dp2px(activity, 8f).toInt())
        decorationBuilder.setColorRes(2131034384)
        decorationBuilder.setEdgeSpacing(
            DensityUtil.dp2px(activity, 8f).toInt(),
            DensityUtil.dp2px(activity, 8f).toInt()
        )
        decorationBuilder.setShowTopEdge(true)
        decorationBuilder.setShowBottomEdge(false)
        decorationBuilder.setShowSideEdges(true)
        val decoration = decorationBuilder.build()
        // initHead must run first, since it creates headView and the header adapters that
        // bindHomeData and initData use.
        initHead()
        adapter = HomeOtherAdapter()
        view!!.findViewById<RecyclerView>(R.id.recycler_good).layoutManager = gridLayoutManager
        view!!.findViewById<RecyclerView>(R.id.recycler_good).removeItemDecoration(decoration)
        view!!.findViewById<RecyclerView>(R.id.recycler_good).addItemDecoration(decoration)
        view!!.findViewById<RecyclerView>(R.id.recycler_good).adapter = adapter
        view!!.findViewById<SwipeRefresh>(R.id.smart_layout).isNestedScrollingEnabled = true
        // Binds cached home data at once if any exists, so the header can show before the network
        // result arrives on homeData.
        val homeBean = ProviderConstant.homeBean
        if (homeBean != null) {
            Logger.d("ProviderConstant.getHomeBean()：")
            bindHomeData(homeBean)
        }

        // Every homeData emission rebinds the header and then reruns the dialog checks in
        // handleHomeData.
        viewModel.homeData.observe(this, Observer {
            handleHomeData(it)
        })
    }

    /**
     * Rebinds the header and then runs one-shot checks; the two announcement alerts are shown only
     * when their code differs from the last code saved in ProviderConstant.
     */
    private fun handleHomeData(bean: ApihomeBean) {
        bindHomeData(bean)
        // 显示公告弹窗
        if (bean.AllAlert.ready) {
            // The code is saved right after the image load starts, not when it succeeds, so a
            // failed load is not retried for the same code.
            if (bean.AllAlert.code != ProviderConstant.homeDialogCode) {
                var imageUtil = ImageUtil(activity)
                // The bitmap loads off the main thread, and the dialog is built on the UI thread;
                // if the fragment has lost its activity by then, nothing is shown.
                imageUtil.loadBitmapAsync(bean.AllAlert.img, object :
                    ImageUtil.GetImgBitmapListener {
                    override fun onSuccess(bitmap: Bitmap) {
                        this@HomeGoodFragment.activity?.runOnUiThread(Runnable {
                            // Both announcement alerts share the imgDialog slot, so whichever
                            // bitmap arrives last cancels the dialog that is showing and replaces
                            // it.
                            if (imgDialog != null) {
                                if (imgDialog!!.isShowing) {
                                    imgDialog?.cancel()
                                }
                                imgDialog = null
                            }
                            imgDialog = ImageDialog(this@HomeGoodFragment.activity as FragmentActivity)
                            imgDialog?.run {
                                setAlertBean(bean.AllAlert)
                                setImgBitmap(bitmap)
                                setImgBitmapListener(object : ImageDialog.ImageListener {
                                    // Tapping the image closes the dialog and routes to the
                                    // alert's url with its title.
                                    override fun onClick(thisDialog: ImageDialog) {
                                        thisDialog.cancel()
                                        var u = UrlRouter.obtain(this@HomeGoodFragment.activity as FragmentActivity)
                                        u.handleUrl(
                                            this@HomeGoodFragment.activity as FragmentActivity,
                                            bean.AllAlert.url,
                                            bean.AllAlert.title
                                        )
                                    }
                                })
                                show()
                            }

                        })
                    }

                    override fun onError(e: Exception?) {}
                })
                ProviderConstant.homeDialogCode = bean.AllAlert.code
            }
        }
        if (bean.AllAlerts.ready) {
            // Same flow as AllAlert, but it has its own saved code, homeDialogCodes, so each alert
            // is deduplicated separately.
            if (bean.AllAlerts.code != ProviderConstant.homeDialogCodes) {
                var imageUtil = ImageUtil(activity)
                imageUtil.loadBitmapAsync(bean.AllAlerts.img, object :
                    ImageUtil.GetImgBitmapListener {
                    override fun onSuccess(bitmap: Bitmap) {
                        this@HomeGoodFragment.activity?.runOnUiThread(Runnable {
                            if (imgDialog != null) {
                                if (imgDialog!!.isShowing) {
                                    imgDialog?.cancel()
                                }
                                imgDialog = null
                            }
                            imgDialog = ImageDialog(this@HomeGoodFragment.activity as FragmentActivity)
                            imgDialog?.run {
                                setAlertBean(bean.AllAlerts)
                                setImgBitmap(bitmap)
                                setImgBitmapListener(object : ImageDialog.ImageListener {
                                    override fun onClick(thisDialog: ImageDialog) {
                                        thisDialog.cancel()
                                        var u = UrlRouter.obtain(this@HomeGoodFragment.activity as FragmentActivity)
                                        u.handleUrl(
                                            this@HomeGoodFragment.activity as FragmentActivity,
                                            bean.AllAlerts.url,
                                            bean.AllAlerts.title
                                        )
                                    }
                                })
                                show()
                            }
                        })
                    }

                    override fun onError(e: Exception?) {}
                })
                // Saved for the same reason as homeDialogCode: later emissions with an equal code
                // skip this alert.
                ProviderConstant.homeDialogCodes = bean.AllAlerts.code
            }
        }
        // app更新
        if (bean.android_ver.ready) {
            // isShowUpdataApk makes the update prompt run once while the flag stays set; the 600
            // ms delay lets the page settle, and startUpdateDownload reads homeData again when it
            // runs.
            if (!ProviderConstant.isShowUpdataApk) {
                handler.postDelayed(updateApkRunnable, 600)
                ProviderConstant.isShowUpdataApk = true
            }
        }
        // 更新开启push提示
        if (bean.PushAlert.android == HttpUtil.devInfoCount) {
            // 显示提示通知
            if (!NetworkTypes.isNotificationEnabled(
                    activity
                )
            ) {
                // The prompt runs only when the server value matches HttpUtil.devInfoCount and
                // notifications are off; the time is recorded before the dialog shows, and a tap
                // opens the system notification settings.
                BaseConstant.setUpPushDialogTime(TimeUtil.currentTime().toLong())
                val toGiftDialog =
                    ImageDialog(activity as FragmentActivity)
                toGiftDialog.setImgResId(R.mipmap.home_push_tips)
                toGiftDialog.setImgBitmapListener(object : ImageDialog.ImageListener {
                    override fun onClick(thisDialog: ImageDialog) {
                        // 显示通知提醒不存在弹出开启提醒的信息
                        NetworkTypes.openNotificationSettings(
                            activity
                        )
                    }
                })
                toGiftDialog.show()
            }
        }
        // 首页大好评弹窗
        if (bean.ScoreAlert.android == HttpUtil.devInfoCount) {
            // praiseDialog is cleared after one showing, so the praise dialog appears at most once
            // while that flag stays false.
            if (BaseConstant.praiseDialog) {
                val praiseDialog = PraiseDialog(activity as FragmentActivity)
                praiseDialog.show()
                BaseConstant.praiseDialog = false
            }
        }
    }


    override fun initExtra() {
        super.initExtra()
        // BCUtil is set up here only if the shared flag says it has not been set up yet.
        if (!BaseConstant.bcInitFlag) {
            BCUtil.init()
        }
        beginPage("精选")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the values newInstance stored; missing strings become empty and a missing height
        // stays 0.
        if (arguments != null) {
            pageParam = arguments?.getString("param").orEmpty()
            topBgUrl = arguments?.getString("topBg").orEmpty()
            homeHeight = arguments?.getInt("homeHeight") ?: 0
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending update posts are cancelled and the EventBus subscription from onStart is dropped
        // together.
        handler.removeCallbacks(updateApkRunnable)
        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        // onStart can run many times over the fragment's life, so registering is guarded to avoid
        // a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginStatus(eventBean: MessageEvent) {
        // A login or logout reloads only the home data, so the login prompt and other
        // login-dependent parts of the header refresh; goods are not reloaded.
        if (eventBean.status == MessageEvent.LOGIN_SUC || eventBean.status == MessageEvent.LOGIN_OUT) {
            viewModel.loadHomeData()
        }
    }

    override fun initData() {
        // Needs headView and adapter from initView; page decides whether the result replaces the
        // list (page 1, also ending the refresh spinner) or is appended.
        viewModel.goodsList.observe(this, Observer {
            val d = it
            if (page == 1) {
                view!!.findViewById<SwipeRefresh>(R.id.smart_layout).isRefreshing = false
                adapter.setNewData(d)
            } else {
                adapter.addData(d)
            }
            // An empty or null page ends load-more; for example, if page 3 comes back empty, no
            // page 4 is requested.
            if (d == null || d.isEmpty()) {
                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreComplete()
            }

        })
        viewModel.biQiangList.observe(this, Observer {
            biQiangAdapter.setNewData(it)
        })
        viewModel.timeList.observe(this, Observer {
            timeAdapter.setNewData(it)
        })
        // Header clicks, pull-to-refresh and load-more are wired once here; load-more is tied to
        // the goods RecyclerView.
        headView.findViewById<LinearLayout>(R.id.ll_limitTimeContent)
            .setOnClickListener { v -> onLimitTimeClick(v) }
        headView.findViewById<LinearLayout>(R.id.ll_todayBuy)
            .setOnClickListener { v -> onTodayBuyClick(v) }
        // 下拉刷新
        view!!.findViewById<SwipeRefresh>(R.id.smart_layout).setOnRefreshListener { onRefresh() }
        // 加载更多
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { onLoadMore() }, view?.findViewById<RecyclerView>(R.id.recycler_good))
    }


    private fun onLimitTimeClick(v: View) {
        // Reads the url from the latest index data when clicked; with no url the click does
        // nothing.
        val url = viewModel.indexData.value?.fulimiaosha?.url
        if (url != null) {
            var u = UrlRouter.obtain(activity as FragmentActivity)
            u.handleUrl(activity as FragmentActivity, url, "限时秒杀")
        }
    }

    private fun onTodayBuyClick(v: View) {
        var navigator =
            Navigator.getInstance(activity)
        // Opens the limited-time screen with fixed "top" arguments and the today's-pick title.
        navigator.openLimitTime("top", "top", "今日必抢")
    }

    private fun onRefresh() {
        // Resets paging to page 1 so the goods observer replaces the list, then reloads header
        // data along with the goods.
        page = 1
        viewModel.loadGoodsList(pageParam, page)
        viewModel.loadHomeData()
        viewModel.loadIndexData()
        viewModel.loadActivityData()
    }

    private fun onLoadMore() {
        // page goes up before the request, so the goods observer sees a value other than 1 and
        // appends the result.
        page++
        viewModel.loadGoodsList(pageParam, page)
    }


    override fun lazyLoad() {
        super.lazyLoad()
        // Turning off focus and fixing the size of the goods list keeps layout from shifting when
        // pages load; then loading restarts from page 1 with the same four requests as onRefresh.
        view!!.findViewById<RecyclerView>(R.id.recycler_good).isFocusableInTouchMode = false
        view!!.findViewById<RecyclerView>(R.id.recycler_good).isFocusable = false
        view!!.findViewById<RecyclerView>(R.id.recycler_good).setHasFixedSize(true)
        page = 1
        viewModel.loadGoodsList(pageParam, page)
        viewModel.loadHomeData()
        viewModel.loadIndexData()
        viewModel.loadActivityData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_good
    }

    private fun onFloatAdClick(data: ApihomeBean, v: View) {
        var u = UrlRouter.obtain(activity as FragmentActivity)
        // Routes to the floating ad's url with an empty title; the bean is the one captured when
        // the listener was set.
        u.handleUrl(activity as FragmentActivity, data.homeSuspended.url, "")
    }

    private fun onFloatAdCloseClick(v: View) {
        // Clearing isShowHomeFloat keeps the ad hidden on later binds, since bindHomeData checks
        // this flag.
        ProviderConstant.isShowHomeFloat = false
        view!!.findViewById<FrameLayout>(R.id.cl_ad).visibility = View.GONE
    }

    private fun onLoginTipsClick(data: ApihomeBean, v: View) {
        // Routes to the login prompt's url, passing the activity without the cast used by the
        // other handlers.
        var u = UrlRouter.obtain(activity)
        u.handleUrl(activity, data.is_login_tips.url, "")
    }


    /**
     * 启动下载更新
     */
    private fun startUpdateDownload() {
        // Runs from the delayed post, so it uses whatever home data is current at that moment;
        // with none, nothing happens.
        val data = viewModel.homeData.value
        if (data != null) {
            val downloadService = DownloadService(
                activity,
                data.android_ver.versize,
                AppSettingsUtil.getVersionName()
            )
            downloadService.setUpdateMessage(data.android_ver.text)
            downloadService.setUrl(data.android_ver.url)
            downloadService.setForceUpdate(data.android_ver.forceup)
            downloadService.setReleaseNotes(data.android_ver.forceupTips)
            // appDownIn chooses between checkUpdate and showing the update dialog right away; both
            // use the size, text, url, force flag and notes set above.
            if (data.android_ver.appDownIn) {
                downloadService.checkUpdate()
            } else {
                downloadService.showUpdateDialog()
            }
        }
    }

    /**
     * Layout manager of the goods list, assigned in initView; the local of the same name in
     * initHead is a separate object for the category row.
     */
    private var gridLayoutManager: GridLayoutManager? = null


    /**
     * 创建headView
     */
    private fun initHead() {
        // Inflated with no parent, since it becomes the adapter's header view in bindHomeData.
        headView =
            View.inflate(activity, R.layout.head_good_home, null)
        // 配置顶部背景
        if (homeHeight != 0) {
            val layp: ViewGroup.LayoutParams =
                headView.findViewById<ImageView>(R.id.iv_top_center).layoutParams
            layp.width = ViewGroup.LayoutParams.MATCH_PARENT
            // The background height is twice homeHeight in pixels; for example, 150 gives 300 px
            // at full width.
            layp.height = homeHeight * 2
            headView.findViewById<ImageView>(R.id.iv_top_center).layoutParams = layp
        }
        // The listener is never removed, so every layout pass of the header posts Hide_Loading to
        // EventBus.
        headView.viewTreeObserver.addOnGlobalLayoutListener {
            // 隐藏loading层
            EventBus.getDefault().post(MessageEvent(MessageEvent.Hide_Loading))
        }
        Logger.d("精选图片：$topBgUrl--$homeHeight")
        GlideUtil.loadImage(
            activity as FragmentActivity,
            topBgUrl,
            headView.findViewById<ImageView>(R.id.iv_top_center)
        )

        // Today's items use a one-row horizontal grid; the category row below uses two rows that
        // scroll sideways.
        headView.findViewById<RecyclerView>(R.id.recycler_good_today).layoutManager =
            GridLayoutManager(activity, 1, RecyclerView.HORIZONTAL, false)
        todayAdapter = HomeGoodTodayAdapter()
        headView.findViewById<RecyclerView>(R.id.recycler_good_today).adapter = todayAdapter

        val gridLayoutManager = GridLayoutManager(
            activity,
            2,
            RecyclerView.HORIZONTAL,
            false
        )
        headView.findViewById<RecyclerView>(R.id.recycler_good_classify).layoutManager =
            gridLayoutManager
        classifyAdapter = HomeGoodClassifyAdapter()
        // 类目adapter
        headView.findViewById<RecyclerView>(R.id.recycler_good_classify).adapter = classifyAdapter
        headView.findViewById<RecyclerView>(R.id.recycler_good_classify)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Both ranges come from the category row, one looked up from the root view and
                    // one from the callback; the larger one is used as the full content width.
                    val horizontalScrollRange: Int =
                        view!!.findViewById<RecyclerView>(R.id.recycler_good_classify)
                            .computeHorizontalScrollRange()
                    val horizontalScrollRange2: Int =
                        recyclerView.computeHorizontalScrollRange()

                    //当列表能被滑动的时候，指示器跟随移动
                    var range = 0
                    if (horizontalScrollRange > horizontalScrollRange2) {
                        range = horizontalScrollRange
                    } else {
                        range = horizontalScrollRange2
                    }
                    val hOffset: Int =
                        view!!.findViewById<RecyclerView>(R.id.recycler_good_classify)
                            .computeHorizontalScrollOffset()
                    val hExtent: Int =
                        view!!.findViewById<RecyclerView>(R.id.recycler_good_classify)
                            .computeHorizontalScrollExtent()
                    // Progress is how far the row has scrolled out of how far it can scroll; for
                    // range 1000, extent 400 and offset 300 it is 0.5, and 0 when the row cannot
                    // scroll.
                    val indicatorProgress = if (range - hExtent > 0) hOffset * 1.0 / (range - hExtent) else 0.0
                    val indicatorRange =
                        view!!.findViewById<RelativeLayout>(R.id.mIndicatorLayout).width
                    // The indicator moves across its track minus its own width; a 60 px track with
                    // a 20 px indicator gives 40, so progress 0.5 shifts it by 20 px.
                    val indicatorDistance: Int =
                        indicatorRange - view!!.findViewById<View>(R.id.mIndicatorView).width
                    view!!.findViewById<View>(R.id.mIndicatorView)
                        .setTranslationX((indicatorDistance * indicatorProgress).toFloat())
                }

            })
        timeAdapter = HomeGoodTimeAdapter()
        // The limited-time url is passed only if index data is already present when the header is
        // built.
        viewModel.indexData.value?.fulimiaosha?.url?.let {
            timeAdapter.setLimitTimeUrl(it)
        }
        // 限时秒杀adapter
        headView.findViewById<RecyclerView>(R.id.recycler_time).layoutManager =
            LinearLayoutManager(
                activity,
                RecyclerView.HORIZONTAL,
                false
            )
        headView.findViewById<RecyclerView>(R.id.recycler_time).adapter = timeAdapter

        biQiangAdapter = HomeGoodRobAdapter()
        headView.findViewById<RecyclerView>(R.id.recycler_rob).layoutManager =
            LinearLayoutManager(
                activity,
                RecyclerView.HORIZONTAL,
                false
            )
        headView.findViewById<RecyclerView>(R.id.recycler_rob).adapter = biQiangAdapter
        // banner初始化
        headView.findViewById<RecyclerView>(R.id.rv_banner).layoutManager =
            LinearLayoutManager(activity)
        Logger.d("getScreenWidth:" + DensityUtil.getScreenWidth(activity))
        // Banner width is the screen width minus 20 dp in pixels; for example 1080 px minus 60 px
        // gives 1020 when 20 dp is 60 px.
        val bW: Int = (DensityUtil.getScreenWidth(activity) - DensityUtil.dpToPx(20f)).toInt()
        Logger.d("headView.rv_banner.height:" + headView.findViewById<RecyclerView>(R.id.rv_banner).height)
        bannerGoodAdapter =
            HomeGoodRvBannerAdapter(
                bW,
                bannerLists
            )
        // bannerLists starts empty here and is filled later in place by bindHomeData.
        headView.findViewById<RecyclerView>(R.id.rv_banner).adapter = bannerGoodAdapter

        view!!.findViewById<RecyclerView>(R.id.recycler_good)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Records whether the list is at either end, so a scroll that starts at the
                    // top or bottom does not slide the ad away.
                    val canScrollDownAgain: Boolean = recyclerView.canScrollVertically(1)
                    val canScrollUpAgain: Boolean = recyclerView.canScrollVertically(-1)
                    atBottom = !canScrollDownAgain
                    atTop = !canScrollUpAgain

                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        // Once scrolling stops, the ad slides back in, with adAnimationDone passed
                        // to slideInX.
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            //停止滚动
                            scrollActive = false
                            ViewAnimations().slideInX(
                                view!!.findViewById(R.id.cl_ad),
                                adAnimationDone
                            )
                        }
                        // When a user drag starts away from both ends, the ad slides aside by
                        // floatAdMargin once; scrollActive blocks repeats until the list is idle
                        // again.
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            //正在被外部拖拽,一般为用户正在用手指滚动
                            if (!scrollActive && !atBottom && !atTop) {
                                scrollActive = true
                                ViewAnimations().slideHorizontal(
                                    view!!.findViewById<View>(R.id.cl_ad),
                                    floatAdMargin,
                                    object : ViewAnimations.AnimationCallback {
                                        override fun onFinished(animation: Animator) {
                                            adAnimationDone = true
                                        }
                                    })
                            }

                        }
                        // A fling or programmatic scroll follows the same rule as dragging, so the
                        // ad moves at most once before the next idle state.
                        RecyclerView.SCROLL_STATE_SETTLING -> {
                            //自动滚动开始
                            if (!scrollActive && !atBottom && !atTop) {
                                scrollActive = true
                                ViewAnimations().slideHorizontal(
                                    view!!.findViewById<View>(R.id.cl_ad),
                                    floatAdMargin,
                                    object : ViewAnimations.AnimationCallback {
                                        override fun onFinished(animation: Animator) {
                                            adAnimationDone = true
                                        }
                                    })
                            }
                        }
                    }
                }
            })
    }

}
