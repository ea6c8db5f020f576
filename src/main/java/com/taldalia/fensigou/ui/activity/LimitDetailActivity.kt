/*
 * Shows one limited-time sale item. The detail bean arrives as an intent extra, and the view model
 * then loads item details, description images and server time. LiveData observers bind those
 * results into two header views that sit ahead of the description images in one RecyclerView. The
 * string fl_over on the detail bean drives the buy button's label, the countdown title and what
 * onBuy does; it moves through fuli-ready, fuli-now, fuli-ing and fuli-over as server-time checks,
 * countdown ends and purchase replies arrive. Scrolling fades the top bar in and recolors three
 * tabs, and tapping a tab scrolls to its section. initExtra must run before initView and initData,
 * since it assigns the lateinit header views they use.
 */
package com.taldalia.fensigou.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.example.provider.model.bean.DetailTaoBaoBean
import com.example.provider.model.bean.LimitDetailBean
import com.example.provider.mvvm.BaseActivity
import com.example.provider.utils.BCUtil
import com.example.provider.utils.GlideUtil
import com.example.provider.utils.ModelUtil
import com.kotlin.baselibrary.common.BaseConstant
import com.kotlin.baselibrary.utils.HttpUtil
import com.taldalia.fensigou.R
import com.taldalia.fensigou.adapter.BannerVideoAdapter
import com.taldalia.fensigou.adapter.LimitDetailImgAdapter
import com.taldalia.fensigou.model.ShopProm
import com.taldalia.fensigou.model.TbSendBean
import com.taldalia.fensigou.model.bean.DetailImgBean
import com.taldalia.fensigou.model.bean.GetdealhitsuserBean
import com.taldalia.fensigou.ui.view.LimitDetailView
import com.taldalia.fensigou.viewmodel.LimitDetailViewModel
import e.g.b.e.router.UrlRouter
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.BottomWebDialog
import app.ui.dialog.LimitFailDialog
import app.ui.dialog.LimitOverDialog
import app.ui.dialog.LimitSuccessDialog
import app.ui.dialog.LoadingDialog
import app.ui.dialog.TbLoginDialog
import app.calendar.CalendarEvent
import app.calendar.CalendarHelper
import app.net.gson.GsonProvider
import app.net.intercept.NetworkTypes
import app.util.getActivityViewModel
import app.util.toLongOrZero
import app.base.common.util.DateUtil
import app.animation.DensityUtil
import app.animation.Logger
import app.animation.ToastUtil
import app.adapter.KeywordTagAdapter
import app.dialog3.DetailParamDialog
import app.dialog3.MoreActionPopup
import app.dialog3.ServiceDialog
import app.dialog3.ShopPromDialog
import kotlinx.android.synthetic.main.activity_limit_detail.*
import kotlinx.android.synthetic.main.head_limit_detail.view.*
import kotlinx.android.synthetic.main.limit_detail_comment.view.*
import kotlin.math.abs

/**
 * Reached through ARouter at this path; it implements LimitDetailView so the view model can call
 * back with time results and button state.
 */
@Route(path = "/main/LimitDetailActivity")
class LimitDetailActivity : BaseActivity<LimitDetailViewModel>(2131427369), LimitDetailView {

    /**
     * Loading dialog shown while a purchase request runs; hideLoading cancels it and onDestroy
     * releases it.
     */
    private var loadingDialog3: LoadingDialog? = null
    /**
     * First list header (banner, prices, countdown, coupon, parameters, services); inflated in
     * initExtra and added at adapter position 0.
     */
    private lateinit var headBannerView: View
    /**
     * Second header, at adapter position 1, holding the first rating, rating tags and the store
     * block.
     */
    private lateinit var headComment: View
    private var imgAdapter: LimitDetailImgAdapter? = null
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Top bar height in pixels, measured once in initData; it is added to scroll offsets and used
     * as a scroll target offset so sections land below the bar.
     */
    private var barHeight: Int = 0
    /**
     * Set to true when the user drags the list and to false after a tab tap. highlightTab only
     * recolors from scroll events while this is true, so the scroll caused by a tab jump does not
     * override the tab just chosen.
     */
    private var userScrolling = false
    /**
     * Handler created on the thread building the activity; it re-enables the buy buttons after a
     * delay.
     */
    private val mHandler = Handler()
    override fun createViewModel(): LimitDetailViewModel = getActivityViewModel(this, LimitDetailViewModel::class.java)


    @SuppressLint("SetTextI18n")
    override fun initView() {
        // With no detail bean (bad extra), none of these loads or bindings run, but the observers
        // below are still registered.
        mViewModel.detailBean?.let { bean ->
            mViewModel.loadTbDetail(bean.tid)
            mViewModel.loadDetailImg(bean.tid)
            mViewModel.syncServerTime()
            headBannerView.tv_mPrice.text = bean.fl_yprice
            headBannerView.tv_yPrice.text = bean.fl_fu_price
            headBannerView.tv_sellNumber.text = bean.volume

            beginPage("限时秒杀详情-" + bean.title)
            //设置标题
            val ssTitle = SpannableString("  " + bean.title)
            // The title text is written only when the icon arrives: BannerDrawableTarget sets
            // tv_title in onResourceReady, and the two leading spaces give index 0 for the
            // ImageSpan to cover.
            Glide.with(this).load(bean.title_icon).into(BannerDrawableTarget(ssTitle, this))

            headBannerView.tv_couponName.text = bean.fl_coupon_price
            headBannerView.tv_couponDetail.text = bean.fl_fan
            headBannerView.tv_couponIcon.text = bean.item_type
            headBannerView.tv_couponBtn.setOnClickListener { onCouponClick(it) }

            headComment.ll_commentContent.setOnClickListener { openCommentPage(bean, it) }

            // A null or empty intro hides the whole suggestion block: divider, title and message.
            if (bean.intro == null || TextUtils.isEmpty(bean.intro)) {
                headComment.view_sugView.visibility = View.GONE
                headComment.tv_sugTitle.visibility = View.GONE
                headComment.tv_sugMsg.visibility = View.GONE
            } else {
                headComment.tv_sugMsg.text = bean.intro
            }

            // Sets the button for the bean's starting fl_over before any server time arrives.
            updateBuyButton()
        }
        // Each observer rebinds on every new value: item details go to the headers, description
        // pages to the adapter, and countdown milliseconds to the timer.
        mViewModel.taoBaoDetail.observe(this) { bindTaoBaoData(it) }
        mViewModel.detailImg.observe(this) { bindDetailImages(it) }
        mViewModel.countdown.observe(this) { onTimeUpdate(it) }
    }

    override fun initData() {
        barHeight = DensityUtil.getViewHeight(ll_detail_bar, true)

        rb_goods.setOnClickListener {
            onGoodsTabClick(it)
        }
        rb_comment.setOnClickListener {
            onCommentTabClick(it)
        }
        rb_detail.setOnClickListener {
            onDetailTabClick(it)
        }

        //点击进入搜索页面
        ll_search.setOnClickListener { openSearch(it) }

        //点击查看更多
        val morePopWin = mViewModel.detailBean?.tid?.let { MoreActionPopup(this, supportFragmentManager, it) }
        // The popup is built once, and only when the bean has a tid; without a tid the more button
        // does nothing.
        iv_more.setOnClickListener { v -> morePopWin?.let { showMorePopup(it, v) } }

        //返回键
        iv_back.setOnClickListener { onBackClick(it) }

        //购买
        ll_buy.setOnClickListener { onBuyButtonClick(it) }

        // Scroll events drive two things: the top bar fading between its transparent and opaque
        // states, and which tab is highlighted.
        recycler_limit.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Only a finger drag marks scrolling as user-driven; other states leave the flag
                // as it was.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Logger.d("newState:$newState")
                    userScrolling = true
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Logger.d("GoodsActivity-barHeight:$barHeight")
                // adjustedHeight is measured from the bar's bottom edge, so a section counts as
                // reached when it passes under the bar rather than under the screen top.
                val adjustedHeight = abs(getScrollOffset()) + barHeight
                val scrollOffset = abs(getScrollOffset())
                val position = linearLayoutManager.findFirstVisibleItemPosition()

                when {
                    // At the very top the bar is fully transparent and the tabs and search are
                    // hidden. Back and more show the first icon set on opaque backgrounds, the
                    // same state resetTitleBar sets.
                    scrollOffset <= 0 && position == 0 -> {
                        iv_back.setImageResource(2131558410)
                        iv_more.setImageResource(2131558600)
                        ll_detail_bar.background.mutate().alpha = 0
                        rb_goods.alpha = 0f
                        rb_comment.alpha = 0f
                        rb_detail.alpha = 0f
                        ll_search.alpha = 0f
                        iv_back.background.setAlpha(255)
                        iv_more.background.setAlpha(255)
                        iv_back.alpha = 1f
                        iv_more.alpha = 1f
                    }
                    // Over the first 400 px the bar fades in linearly. Offset 100 gives scale
                    // 0.25, bar alpha 63 and icons at alpha 0.75. Offset 300 gives scale 0.75, bar
                    // alpha 191, the second icon set at alpha 0.75 and button backgrounds at alpha
                    // 63. The icons swap at 200, so their alpha dips to 0.5 and then climbs again.
                    scrollOffset in 1..400 && position == 0 -> {
                        val scale = scrollOffset / 400.toFloat()
                        val alpha = 255 * scale

                        if (scrollOffset <= 200) {
                            iv_back.alpha = 1 - scale
                            iv_back.setImageResource(2131558410)
                            iv_more.alpha = 1 - scale
                            iv_more.setImageResource(2131558600)
                        } else {
                            iv_back.setImageResource(2131558456)
                            iv_back.alpha = scale
                            iv_more.setImageResource(2131558515)
                            iv_more.alpha = scale
                        }

                        // mutate gives this view its own drawable state, so changing its alpha
                        // does not change other views sharing the same background drawable.
                        ll_detail_bar.background.mutate().alpha = alpha.toInt()
                        rb_goods.alpha = scale
                        rb_comment.alpha = scale
                        rb_detail.alpha = scale
                        ll_search.alpha = scale
                        iv_back.background.setAlpha((255 - alpha).toInt())
                        iv_more.background.setAlpha((255 - alpha).toInt())
                    }
                    else -> {
                        // Past 400 px, or once a later item is first visible, the bar stays opaque
                        // with the second icon set and no button backgrounds.
                        ll_detail_bar.background.mutate().alpha = 255
                        rb_goods.alpha = 1f
                        rb_comment.alpha = 1f
                        rb_detail.alpha = 1f
                        ll_search.alpha = 1f
                        iv_back.setImageResource(2131558456)
                        iv_back.background.setAlpha(0)
                        iv_more.setImageResource(2131558515)
                        iv_more.background.setAlpha(0)
                    }
                }


                // While header 0 is the first visible item, adjustedHeight is compared with the
                // header heights; any later first item highlights tab 2. With ll_limit_head at 800
                // px and barHeight at 100, offset 650 gives 750 and tab 0, and offset 720 gives
                // 820 and tab 1. A value outside every range leaves the tabs as they are.
                when (position) {
                    0 -> {
                        when (adjustedHeight) {
                            in 0 until headBannerView.ll_limit_head.height -> {
                                highlightTab(0, userScrolling)
                            }
                            in (headBannerView.ll_limit_head.height + 1) until (headBannerView.ll_limit_head.height + headComment.ll_comment.height) -> {
                                highlightTab(1, userScrolling)
                            }
                            in (headBannerView.ll_limit_head.height + headComment.ll_comment.height - barHeight + 1) until (headBannerView.ll_limit_head.height + headComment.ll_comment.height) -> {
                                highlightTab(2, userScrolling)
                            }
                        }
                    }
                    else -> {
                        highlightTab(2, userScrolling)
                    }
                }
            }
        })

        // Purchase replies arrive here after onBuy calls loadDealHitsUser.
        mViewModel.dealHitsUser.observe(this) { handleDealHits(it) }
    }

    override fun initExtra() {
        super.initExtra()
        // Gives the view model this activity as its LimitDetailView for callbacks.
        mViewModel.view = this
        // A missing extra, or one of another type, shows a format-error toast and finishes. finish
        // does not stop this method, so the rest of setup still runs with detailBean left null.
        if (intent.getSerializableExtra("bean") != null) {
            if (intent.getSerializableExtra("bean") is LimitDetailBean) {
                mViewModel.detailBean = intent.getSerializableExtra("bean") as LimitDetailBean
            } else {
                ToastUtil.show("数据格式错误")
                finish()
            }
        } else {
            ToastUtil.show("数据格式错误")
            finish()
        }

        // Starts the bar in its transparent top-of-list state before any scroll happens.
        resetTitleBar()

        val detailBarLl = findViewById<LinearLayout>(R.id.ll_detail_bar)
        setStatusBarHeight(detailBarLl)

        headBannerView = View.inflate(this, R.layout.head_limit_detail, null)
        headComment = View.inflate(this, R.layout.limit_detail_comment, null)

        linearLayoutManager = LinearLayoutManager(this)
        recycler_limit.layoutManager = linearLayoutManager
        imgAdapter = LimitDetailImgAdapter()
        recycler_limit.adapter = imgAdapter
        // Header order fixes adapter positions: banner header at 0, comment header at 1,
        // description images after. The scroll handler and tab taps depend on these positions.
        imgAdapter?.addHeaderView(headBannerView)
        imgAdapter?.addHeaderView(headComment)

        headBannerView.ll_couponDetail.setOnClickListener { openHelpPage(it) }
        // Empty placeholder; the coupon listener set in initView replaces it.
        headBannerView.tv_couponBtn.setOnClickListener { onEmptyClick(it) }

        // Created once here and reused for every purchase request.
        loadingDialog3 = LoadingDialog(this, false)
    }


    //标题前插入图标
    private class BannerDrawableTarget(val ssTitle: SpannableString, val activity: LimitDetailActivity) : CustomTarget<Drawable>() {
        /**
         * Bounds must be set before wrapping the drawable in an ImageSpan, because a Drawable's
         * bounds start empty and the icon would otherwise draw at zero size. The span covers index
         * 0 only, replacing the first of the two leading spaces.
         */
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            resource.setBounds(0, 0, resource.intrinsicWidth, resource.intrinsicHeight)
            ssTitle.setSpan(ImageSpan(resource), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            activity.headBannerView.tv_title.text = ssTitle
        }

        /**
         * No placeholder is applied, so the title keeps whatever text it already had.
         */
        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    /**
     * Binds the item-detail reply into both headers in this order: visibility from the reply
     * status, banner images, first rating, promotion, shipping, guarantees, parameters and store.
     * Each block hides its views when its data is missing.
     */
    private fun bindTaoBaoData(bean: DetailTaoBaoBean) {
        Logger.d("mViewModel.taoBaoBean：$bean")
        // Only a first ret entry equal to the success text shows the parameter row. Any other
        // status hides that row and the activity divider, and an absent ret also hides the store
        // and comment blocks.
        if (bean.ret != null && bean.ret.isNotEmpty()) {
            if (bean.ret[0] == "SUCCESS::调用成功") {
                //可见布局开始
                headBannerView.ll_parameContent.visibility = View.VISIBLE
                //可见布局结束
            } else {
                headBannerView.ll_parameContent.visibility = View.GONE
                headBannerView.view_activity_bold.visibility = View.GONE
            }
        } else {
            headBannerView.ll_parameContent.visibility = View.GONE
            headBannerView.view_activity_bold.visibility = View.GONE
            headComment.limit_storeContent.visibility = View.GONE
            headComment.ll_commentContent.visibility = View.GONE
        }


        // Without item images the banner falls back to the bean's single img_url; with neither,
        // the banner gets an empty list and shows 1/0.
        var listBanner = bean.data?.item?.images ?: run {
            val list = ArrayList<String>()
            mViewModel.detailBean?.img_url?.let { list.add(it) }
            list
        }

        setBannerImages(listBanner)


        // No rate data hides the comment content. With rates, only the first entry is shown, and
        // the VIP marks are hidden only for the exact text false.
        bean.data?.rate?.apply {
            //评论部分开始
            headComment.tv_comentNum.text = "宝贝评价(" + totalCount + ")"
            if (null != rateList && rateList.isNotEmpty()) {
                if (rateList[0] != null) {
                    val headPic = rateList[0].headPic
                    if (headPic != null) {
                        GlideUtil.loadCircleImage(this@LimitDetailActivity, ModelUtil.getHttpImg(headPic), headComment.iv_comHead)
                    }
                }
                headComment.tv_comName.text = rateList[0].userName
                headComment.tv_comment.text = rateList[0].content

                if (rateList[0].isVip == "false") {
                    headComment.iv_wang.visibility = View.GONE
                    headComment.iv_sVip.visibility = View.GONE
                } else {
                    headComment.iv_wang.visibility = View.VISIBLE
                    headComment.iv_sVip.visibility = View.VISIBLE
                }
                //标签
                if (keywords != null && keywords.isNotEmpty()) {
                    var mTagAdapter = KeywordTagAdapter(this@LimitDetailActivity, keywords)
                    headComment.tl_comTag.adapter = mTagAdapter
                }
            }
            //评论部分结束
        } ?: run {
            headComment.ll_commentContent.visibility = View.GONE
        }


        //详情页部分
        var description = bean.data?.apiStack?.get(0)?.value
        // The first apiStack value is parsed as TbSendBean. A null value becomes the text null
        // through toString, Gson parses that to null, and the blocks below then take their hidden
        // or fallback paths.
        var tbSendBean = GsonProvider.getGson().fromJson<TbSendBean>(description.toString(), TbSendBean::class.java)
        // The promotion row shows only when the first entry has a period and at least one content
        // line, and it shows that first line. A first entry with a period but no content leaves
        // the row as it was.
        tbSendBean?.price?.shopProm?.let { shopProm ->

            if (shopProm.isNotEmpty()) {
                if (!TextUtils.isEmpty(shopProm[0].period)) {
                    if (shopProm[0].content != null && shopProm[0].content.isNotEmpty()) {
                        headBannerView.tv_Activity.text = shopProm[0].content[0]
                        headBannerView.ll_activity?.visibility = View.VISIBLE
                        headBannerView.view_activity?.visibility = View.VISIBLE
                        headBannerView.ll_activity?.setOnClickListener { showActivityDialog(shopProm, it) }
                    }
                } else {
                    headBannerView.ll_activity?.visibility = View.GONE
                    headBannerView.view_activity?.visibility = View.GONE
                }
            } else {
                headBannerView.ll_activity?.visibility = View.GONE
                headBannerView.view_activity?.visibility = View.GONE
            }
        } ?: run {
            headBannerView.ll_activity?.visibility = View.GONE
            headBannerView.view_activity?.visibility = View.GONE
        }



        // With no shipping data the origin reads 未知 and the shipping and service rows are hidden.
        if (tbSendBean == null) {
            headBannerView.tv_sendAddress.text = "未知"
            //隐藏相关保障
            headBannerView.ll_send.visibility = View.GONE
            headBannerView.ll_server.visibility = View.GONE
            headBannerView.view_server.visibility = View.GONE
        } else {
            headBannerView.tv_sendAddress.text = tbSendBean?.delivery?.from ?: "未知"
        }

        //邮费
        if (TextUtils.isEmpty(tbSendBean?.delivery?.postage)) {
            // Empty or missing postage text is shown as free shipping.
            headBannerView.tv_fare.text = "快递:免运费"
        } else {
            headBannerView.tv_fare.text = tbSendBean?.delivery?.postage
        }

        //相关保障
        tbSendBean?.consumerProtection?.items?.let { items ->
            if (items.isEmpty()) {
                headBannerView.ll_server.visibility = View.GONE
                headBannerView.view_server.visibility = View.GONE
            } else {
                // Only the first three guarantee titles are shown, in tv_severA to tv_severC. An
                // empty title hides its slot, and entries beyond the third are ignored.
                for ((index, value) in items.withIndex()) {
                    when (index) {
                        0 -> {
                            if (TextUtils.isEmpty(value.title)) {
                                headBannerView.tv_severA.visibility = View.GONE
                            } else {
                                headBannerView.tv_severA.visibility = View.VISIBLE
                                headBannerView.tv_severA.text = value.title
                            }
                        }
                        1 -> {
                            if (TextUtils.isEmpty(value.title)) {
                                headBannerView.tv_severB.visibility = View.GONE
                            } else {
                                headBannerView.tv_severB.visibility = View.VISIBLE
                                headBannerView.tv_severB.text = value.title
                            }
                        }
                        2 -> {
                            if (TextUtils.isEmpty(value.title)) {
                                headBannerView.tv_severC.visibility = View.GONE
                            } else {
                                headBannerView.tv_severC.visibility = View.VISIBLE
                                headBannerView.tv_severC.text = value.title
                            }
                        }
                    }
                }
            }
        } ?: run {
            headBannerView.ll_server.visibility = View.GONE
            headBannerView.view_server.visibility = View.GONE
        }

        // The service dialog gets the whole parsed bean, so it lists every guarantee item, not
        // only the three shown.
        headBannerView.ll_server.setOnClickListener { showServiceDialog(tbSendBean, it) }


        //显示商品参数
        var params = ""
        // With propsCut, the summary is its first three space-separated words, each with a leading
        // space: a b c d gives " a b c...". Otherwise it is the first three importantProps names,
        // trimmed, followed by an ellipsis.
        if (!TextUtils.isEmpty(bean.data?.propsCut)) {

            bean.data?.propsCut?.split(" ")?.forEachIndexed { index, c ->
                if (index < 3) {
                    params += " $c"
                }
            }
            headBannerView.tv_param?.text = "$params..."

        } else {

            for ((index, value) in mViewModel.importantProps.withIndex()) {
                if (index < 3) {
                    params += value.name + " "
                }
            }
            //去除首尾空格
            headBannerView.tv_param?.text = params.trim() + "..."
        }
        // Only the importantProps path can leave params empty, when there are no props. The
        // parameter row and service divider are then hidden.
        if (TextUtils.isEmpty(params)) {
            headBannerView.ll_parame.visibility = View.GONE
            headBannerView.view_server.visibility = View.GONE
        }
        headBannerView.ll_parame?.setOnClickListener { showParamDialog(it) }


        // Store block: the shop type chooses between the brand icon and the credit-level icon, and
        // the shop name decides whether the block shows at all.
        bean.data?.seller?.let { seller ->
            //店标
            var storeIcon = seller.shopType
            if (storeIcon.contains("B")) {
                if (!TextUtils.isEmpty(seller.brandIcon)) {
                    var path = Glide.with(this).load(ModelUtil.getHttpImg(seller.brandIcon))
                    path.into(headComment.iv_storeScore)
                }
            } else {
                if (!TextUtils.isEmpty(seller.creditLevelIcon)) {
                    var path = Glide.with(this).load(ModelUtil.getHttpImg(seller.creditLevelIcon))
                    path.into(headComment.iv_storeScore)
                }
            }

            if (TextUtils.isEmpty(seller?.shopName)) {
                headComment.limit_storeContent.visibility = View.GONE
            } else {
                headComment.limit_storeContent.visibility = View.VISIBLE
                var url = ModelUtil.getHttpImg(seller.shopIcon)
                GlideUtil.loadImage(url, headComment.iv_storeHead)
                headComment.tv_storeName.text = seller.shopName
            }

            var sellerType = seller.sellerType
            // This second load into the same iv_storeScore is keyed on sellerType. Glide cancels
            // an earlier request for the same target, so this choice supersedes the shopType one
            // above.
            if (sellerType.contains("B")) {
                Logger.d("getHttpImg1:" + ModelUtil.getHttpImg(seller.brandIcon))
                var path = Glide.with(this).load(ModelUtil.getHttpImg(seller.brandIcon))
                path.into(headComment.iv_storeScore)
            } else {
                Logger.d("getHttpImg2:" + ModelUtil.getHttpImg(seller.creditLevelIcon))
                var path = Glide.with(this).load(ModelUtil.getHttpImg(seller.creditLevelIcon))
                path.into(headComment.iv_storeScore)
            }
            headComment.tv_toStore.setOnClickListener { openStore(seller, it) }


            //店铺评分
            if (seller?.evaluates == null) {
                headComment.ll_score.visibility = View.GONE
            } else {
                headComment.ll_score.visibility = View.VISIBLE
                // Up to three evaluations fill the description, service and logistics rows in
                // index order, with color and icon taken from levelText through ModelUtil. An
                // empty first entry hides the score block, but its fields are still filled.
                for ((index, value) in seller.evaluates.withIndex()) {
                    when (index) {
                        0 -> {
                            if (TextUtils.isEmpty(value.title) && TextUtils.isEmpty(value.score)) {
                                headComment.ll_score.visibility = View.GONE
                            }
                            //描述相符
                            headComment.tv_MSTitle.text = value.title
                            headComment.tv_MSNum.text = value.score
                            headComment.tv_MSNum.setTextColor(ContextCompat.getColor(this, ModelUtil.getLevelColor(value.levelText)))
                            headComment.iv_MSicon.setImageResource(ModelUtil.getLevelIcon(value.levelText))
                        }
                        1 -> {
                            //卖家服务
                            headComment.tv_serveTitle.text = value.title
                            headComment.tv_serveNum.text = value.score
                            headComment.tv_serveNum.setTextColor(ContextCompat.getColor(this, ModelUtil.getLevelColor(value.levelText)))
                            headComment.tv_serveIcon.setImageResource(ModelUtil.getLevelIcon(value.levelText))
                        }
                        2 -> {
                            //物流服务
                            headComment.tv_WLTitle.text = value.title
                            headComment.tv_WLNum.text = value.score
                            headComment.tv_WLNum.setTextColor(ContextCompat.getColor(this, ModelUtil.getLevelColor(value.levelText)))
                            headComment.iv_WLIcon.setImageResource(ModelUtil.getLevelIcon(value.levelText))
                        }
                    }
                }

            }
        } ?: run {
            // No seller data hides the store block.
            headComment.limit_storeContent.visibility = View.GONE
        }
    }

    /**
     * Pages that start with <txt> or contain .gif are dropped, so only static image pages reach
     * the adapter. setNewData replaces the image rows while the two headers stay. A failed or
     * missing status leaves the list untouched.
     */
    private fun bindDetailImages(bean: DetailImgBean?) {
        if (bean?.ret != null && bean.ret.isNotEmpty() && bean.ret[0] == "SUCCESS::调用成功") {
            val listDetailDesc = bean.data.wdescContent.pages.filterNot { it.startsWith("<txt>") || it.contains(".gif") }

            Logger.d("秒杀详情：$listDetailDesc")

            imgAdapter?.setNewData(listDetailDesc)
        }
    }

    /**
     * A positive remaining time restarts the countdown. Zero or less only refreshes the button,
     * since fl_over may have changed.
     */
    private fun onTimeUpdate(time: Long) {
        if (time > 0) {
            startCountdown(time)
        }
        updateBuyButton()
    }

    /**
     * Reply types: 0 marks the sale over and shows the failure dialog; 1 shows the success dialog
     * with the bean's alert tips; 2 shows the over dialog with the pay link and end time; 3 only
     * shows a toast. For every type the loading dialog then closes and the buttons are re-enabled
     * 500 ms later.
     */
    private fun handleDealHits(bean: GetdealhitsuserBean) {
        when {
            bean.type == 0 -> {
                mViewModel.detailBean?.fl_over = "fuli-over"
                updateBuyButton()
                LimitFailDialog(this).apply { setDialogTitle(bean.tips) }.show()
            }
            bean.type == 1 -> {
                LimitSuccessDialog(this).apply {
                    setDialogTitle(mViewModel.detailBean?.fl_alerttips!!)
                    this.setPayUrl(bean.url)
                }.show()
            }
            bean.type == 2 -> {
                LimitOverDialog(this).apply {
                    setDialogTitle(bean.tips)
                    setPayUrl(bean.url)
                    setTime(mViewModel.detailBean?.end_time!!)
                }.show()
            }
            bean.type == 3 -> {
                ToastUtil.show(bean.tips)
            }
        }
        hideLoading()
        setEnableTrueBtn()
    }

    /**
     * Estimates pixels scrolled: items above the first visible one are counted at that item's
     * height, plus how far it has moved up. First position 0 with top at -150 gives 150. This
     * requires a laid-out first item.
     */
    private fun getScrollOffset(): Int {
        val firstPos = linearLayoutManager.findFirstVisibleItemPosition()
        val firstView = linearLayoutManager.findViewByPosition(firstPos)!!
        return firstPos * firstView.height - firstView.top
    }

    /**
     * Gives the chosen tab one color and the other two another. Index 3 gives all three tabs the
     * second color, and nothing changes when userScrolling is false or the index is unknown.
     */
    private fun highlightTab(position: Int, userScrolling: Boolean) {
        if (position == 0 && userScrolling) {
            rb_goods.setTextColor(ContextCompat.getColor(this, 2131034117))
            rb_comment.setTextColor(resources.getColor(2131034381))
            rb_detail.setTextColor(resources.getColor(2131034381))
        } else if (position == 1 && userScrolling) {
            rb_goods.setTextColor(resources.getColor(2131034381))
            rb_comment.setTextColor(resources.getColor(2131034117))
            rb_detail.setTextColor(resources.getColor(2131034381))
        } else if (position == 2 && userScrolling) {
            rb_goods.setTextColor(resources.getColor(2131034381))
            rb_comment.setTextColor(resources.getColor(2131034381))
            rb_detail.setTextColor(resources.getColor(2131034117))
        } else if (position == 3 && userScrolling) {
            rb_goods.setTextColor(resources.getColor(2131034381))
            rb_comment.setTextColor(resources.getColor(2131034381))
            rb_detail.setTextColor(resources.getColor(2131034381))
        }
    }

    /**
     * Shows all importantProps, not only the three in the summary.
     */
    fun showParamDialog(view: View) {
        val paramsDialog = DetailParamDialog(this, mViewModel.importantProps)
        paramsDialog.show()
    }

    /**
     * With clipping off the popup may extend past the screen edges; a popup that is already open
     * is left as it is.
     */
    fun showMorePopup(morePopWin: MoreActionPopup, view: View) {

        morePopWin.setClippingEnabled(false)
        if (!morePopWin.isShowing) {
            morePopWin.showAsDropDown(iv_more)
        }
    }

    /**
     * The buy bar and the coupon button both run onBuy with the current detail bean.
     */
    fun onBuyButtonClick(view: View) {
        onBuy(mViewModel.detailBean)
    }

    fun onBackClick(view: View) {
        finish()
    }

    fun onCouponClick(view: View) {
        onBuy(mViewModel.detailBean)
    }

    /**
     * Each tab tap clears userScrolling first, so the scroll events from the jump do not recolor
     * tabs, then highlights its tab directly. This one returns to the top and resets the bar to
     * transparent.
     */
    fun onGoodsTabClick(view: View) {
        userScrolling = false
        recycler_limit.scrollToPosition(0)
        // The offset call pins the top of header 0 to the top of the list.
        linearLayoutManager.scrollToPositionWithOffset(0, 0)
        resetTitleBar()
        highlightTab(0, true)
    }

    fun onCommentTabClick(view: View) {
        userScrolling = false
        recycler_limit.scrollToPosition(0)
        // Shifts header 0 up by its height minus the bar, then by the comment header's image-title
        // height as well. With a head of 800, a bar of 100 and a title of 40, the offset is -740.
        val height = -(headBannerView.ll_limit_head.height - barHeight)
        linearLayoutManager.scrollToPositionWithOffset(0, height - headComment.ll_imgTitle.height)
        // Sets the opaque bar state directly, matching the scroll handler's state past 400 px,
        // with icons at full alpha.
        iv_back.setImageResource(2131558456)
        iv_back.alpha = 1f
        iv_more.setImageResource(2131558515)
        iv_more.alpha = 1f
        ll_detail_bar.background.mutate().alpha = 255
        rb_goods.alpha = 1f
        rb_comment.alpha = 1f
        rb_detail.alpha = 1f
        ll_search.alpha = 1f
        iv_back.background.setAlpha(0)
        iv_more.background.setAlpha(0)
        highlightTab(1, true)
    }

    fun onDetailTabClick(view: View) {
        userScrolling = false
        recycler_limit.scrollToPosition(1)
        // Places header 1, the comment header, barHeight pixels below the top of the list.
        linearLayoutManager.scrollToPositionWithOffset(1, barHeight)
        highlightTab(2, true)
    }

    fun openSearch(view: View) {
        startActivity(Intent(this, SearchActivity::class.java))
    }

    /**
     * Opens the item's rating-list web page, keyed by tid, in a bottom web dialog.
     */
    fun openCommentPage(bean: LimitDetailBean, view: View) {

        val url = "https://h5.m.taobao.com/app/rate/www/rate-list/index.html?auctionNumId=" + bean.tid
        BottomWebDialog(this, url, "商品评价").show()
    }

    /**
     * Opens a fixed help page through UrlRouter's web fragment.
     */
    fun openHelpPage(view: View) {
        val url = "https://h5.shop.example/help/view/58"
        UrlRouter.obtain(this).openWebFragment(url, "", true)
    }

    fun onEmptyClick(view: View) {}

    /**
     * After the base class handling, also cancels this activity's own loading dialog.
     */
    override fun hideLoading() {
        super.hideLoading()
        loadingDialog3?.cancel()
    }

    /**
     * Cancels the countdown so no tick writes to views after destruction, then dismisses and drops
     * the loading dialog.
     */
    override fun onDestroy() {
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }
        if (loadingDialog3 != null && loadingDialog3!!.isShowing) {
            loadingDialog3?.cancel()
        }
        loadingDialog3 = null
        super.onDestroy()
    }

    //距离限时时间
    private var countDownTimer: CountDownTimer? = null

    private fun startCountdown(countdown: Long) {
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }
        // Ticks once per second for the given number of milliseconds.
        countDownTimer = object : CountDownTimer(countdown, 1000) {

            @SuppressLint("SetTextI18n")
            override fun onFinish() {

                headBannerView.tv_hourOne.text = "0"
                headBannerView.tv_hourTwo.text = "0"
                headBannerView.tv_minOne.text = "0"
                headBannerView.tv_minTwo.text = "0"
                headBannerView.tv_secOne.text = "0"
                headBannerView.tv_secTwo.text = "0"

                // On expiry the digits read zero, a fuli-now sale moves to fuli-ing, and server
                // time is requested again.
                if (mViewModel.detailBean?.fl_over == "fuli-now") {
                    mViewModel.detailBean?.fl_over = "fuli-ing"
                }
                mViewModel.syncServerTime()
            }

            @SuppressLint("SetTextI18n")
            override fun onTick(millisUnitFinished: Long) {
                // Milliseconds are floored to whole seconds for display.
                showCountdown(millisUnitFinished / 1000)

            }
        }
        countDownTimer?.start()
    }

    /**
     * Splits seconds into two-digit hour, minute and second fields. 3725 gives 1 h 2 min 5 s,
     * shown as 0 1, 0 2, 0 5. Hours above 99 put more than one digit in tv_hourOne, so 123 shows
     * 12 and 3.
     */
    private fun showCountdown(theTime: Long) {
        val hour = theTime / 3600
        val min = (theTime % 3600) / 60
        val second = theTime % 60
        Logger.d("倒计时：${hour}小时${min}分${second}秒")
        headBannerView.tv_hourOne.text = (hour / 10).toString()
        headBannerView.tv_hourTwo.text = (hour % 10).toString()
        headBannerView.tv_minOne.text = (min / 10).toString()
        headBannerView.tv_minTwo.text = (min % 10).toString()
        headBannerView.tv_secOne.text = (second / 10).toString()
        headBannerView.tv_secTwo.text = (second % 10).toString()
    }

    /**
     * 更新点击购按钮
     */
    private fun updateBuyButton() {
        // Maps fl_over to the button text, its background and the countdown label. fuli-now keeps
        // the current label, and any other value, including null, leaves everything unchanged.
        when (mViewModel.detailBean?.fl_over) {
            "fuli-ready" -> {
                ll_buy.text = "开抢提醒"
                ll_buy.setBackgroundColor(Color.parseColor("#FEBC07"))
                headBannerView.tv_timeTitle.text = "距离开始还剩"
            }

            "fuli-now" -> {
                ll_buy.text = "马上抢"
                ll_buy.setBackgroundResource(2131165485)
            }

            "fuli-ing" -> {
                ll_buy.text = "马上抢"
                ll_buy.setBackgroundResource(2131165485)
                headBannerView.tv_timeTitle.text = "距离结束还剩"
            }

            "fuli-over" -> {
                ll_buy.text = "抢完了"
                ll_buy.setBackgroundColor(resources.getColor(2131034378))
                headBannerView.tv_timeTitle.text = "抢完了"
            }
        }
    }

    /**
     * Divides the given time by 1000 before subtracting it from starttime. A result of 5 or less
     * switches to fuli-ing and shows a starting-soon toast. Otherwise the toast gives seconds
     * below 1000 and whole minutes from 1000 up, so 1500 shows 25 minutes.
     */
    override fun getTBTime(time: String) {
        val nowTime = toLongOrZero(time) / 1000
        Logger.d("时间starttime:${mViewModel.detailBean?.starttime}")
        Logger.d("时间webtime:$nowTime")
        val diff = toLongOrZero(mViewModel.detailBean?.starttime!!) - nowTime
        Logger.d("时间差:$diff")

        val tips =
            if (diff < 1000) {
                "活动" + diff + " 秒后开始~"
            } else {
                "活动" + diff / 60 + "分后开始~"
            }

        if ((toLongOrZero(mViewModel.detailBean?.starttime!!) - nowTime) <= 5) {
            mViewModel.detailBean?.fl_over = "fuli-ing"
            ToastUtil.show(this, "活动即将开始")
            return
        }

        Logger.d("时间tips:$tips")
        ToastUtil.show(this, tips)
    }

    /**
     * Acts only in fuli-ready, using the time without scaling. A start 0 to 1200 ahead moves the
     * state to fuli-now, and a start already passed moves it to fuli-ing; each change refreshes
     * the button. starttime 10000 with time 9000 gives 1000, so fuli-now, while anything over 1200
     * keeps fuli-ready.
     */
    override fun initTBTime(time: String) {
        val timeTao = toLongOrZero(time)
        Logger.d("20分钟处的时间：$timeTao")
        if ("fuli-ready" == mViewModel.detailBean?.fl_over) {
            val diff = toLongOrZero(mViewModel.detailBean?.starttime!!) - timeTao
            Logger.d("20分钟处的时间-相差：$diff")
            if (diff in 0..1200)
            {
                mViewModel.detailBean?.fl_over = "fuli-now"
                updateBuyButton()
            }
            if (diff < 0) {
                mViewModel.detailBean?.fl_over = "fuli-ing"
                updateBuyButton()
            }
        }
    }

    /**
     * Starts the counter at 1 of N and updates it as pages change.
     */
    private fun setBannerImages(listImgs: List<String>) {
        headBannerView.tv_bannerNum.text = "1/" + listImgs.size
        headBannerView.vp_banner.adapter = BannerVideoAdapter(this, false, listImgs as ArrayList<String>)
        headBannerView.vp_banner.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            @SuppressLint("SetTextI18n")
            override fun onPageSelected(position: Int) {
                headBannerView.tv_bannerNum.text = "" + (position + 1) + "/" + listImgs.size
            }

        })
    }

    /**
     * Top-of-list bar state: bar, tabs and search invisible, and the first icon set on opaque
     * backgrounds.
     */
    private fun resetTitleBar() {
        iv_back.setImageResource(2131558410)
        iv_more.setImageResource(2131558600)
        rb_goods.alpha = 0f
        rb_comment.alpha = 0f
        rb_detail.alpha = 0f
        ll_detail_bar.background.mutate().alpha = 0
        ll_search.alpha = 0f
        iv_back.background.setAlpha(255)
        iv_more.background.setAlpha(255)
    }

    /**
     * Opens the shop list screen with the whole seller object and the item tid.
     */
    private fun openStore(seller: DetailTaoBaoBean.DataBean.SellerBean, view: View) {
        ARouter.getInstance().build("/main/ShopListActivity")
                .withSerializable("shopbean", seller)
                .withString("tid", mViewModel.detailBean?.tid)
                .navigation()
    }

    /**
     * Re-enables the buy and coupon buttons 500 ms later, undoing the disable in onBuy.
     */
    override fun setEnableTrueBtn() {
        mHandler.postDelayed(enableBtnRunnable, 500)
    }

    /**
     * Shows the given message in place of the buy label.
     */
    override fun setPushNotSuc(msg: String) {
        ll_buy.text = msg
    }

    private fun enableClickable() {
        headBannerView.tv_couponBtn.isClickable = true
        ll_buy.isClickable = true
    }

    private val enableBtnRunnable = Runnable {
        enableClickable()
    }

    /**
     * Builds the reminder from the bean's tip times, title and content. insertEvent results -2 and
     * -1 get the two toasts here; any other result shows nothing.
     */
    private fun addCalendarReminder() {
        mViewModel.detailBean?.let { bean ->
            val beginTime = DateUtil.format(bean.timetipssta, "yyyy-MM-dd HH:mm:ss")
            val overTime = DateUtil.format(bean.timetipsend, "yyyy-MM-dd HH:mm:ss")
            val event = CalendarEvent(mViewModel.detailBean?.fl_tips_title, mViewModel.detailBean?.fl_tips_content, "", toLongOrZero(beginTime), toLongOrZero(overTime), 0, null)
            val eventCode = CalendarHelper.insertEvent(this, event)
            when {
                eventCode == -2 -> ToastUtil.show("获取权限失败")
                eventCode == -1 -> ToastUtil.show("添加提醒失败")
            }
        }
    }

    /**
     * When granted is set, both the calendar reminder and pushLimitNotice run. Every other case shows
     * the same permission toast.
     */
    private fun onCalendarPermission(permission: Permission) {
        when {
            permission.granted -> {
                addCalendarReminder()
                mViewModel.pushLimitNotice()
            }
            permission.shouldShowRequestPermissionRationale -> ToastUtil.show("请您允许日历权限")
            else -> ToastUtil.show("请您允许日历权限")
        }
    }

    /**
     * 处理限时抢购
     */
    @SuppressLint("CheckResult")
    fun onBuy(bean: LimitDetailBean?) {
        // Each check ends the method, in this order: app login, a rid of at least 1 (otherwise the
        // secondary login dialog), a post_url takeover, the sale state, then fl_typeitem. Only
        // when all of these pass does the plain success dialog show.
        if (!HttpUtil.ifLogin()) {
            ARouter.getInstance().build("/person/LoginActivity").navigation()
            return
        }

        if (toLongOrZero(BaseConstant.loginBean?.data?.info?.rid) < 1) {
            TbLoginDialog(this).apply {
                setTbLoginClickListener(object : TbLoginDialog.TbLoginClickListener {
                    override fun onLoginClick(tbLoginDialog: TbLoginDialog) {
                        tbLoginDialog.cancel()
                        BCUtil.login(this@LimitDetailActivity)
                    }
                })
            }.show()
            return
        }

        // A non-empty post_url takes precedence over the sale state, and the view model submits it
        // instead.
        if (!mViewModel.detailBean?.post_url.isNullOrEmpty()) {
            mViewModel.submitBreakPost()
            return
        }

        if (bean?.fl_over == "fuli-now") {
            // In fuli-now, the purchase waits on a server time check.
            mViewModel.loadTbTime()
            return
        }
        if (bean?.fl_over == "fuli-ready") // 开抢前
        {
            // Before the sale starts a reminder is set, which needs notifications on. If they are
            // off, the user is sent to settings and no calendar request is made.
            if (!NetworkTypes.isNotificationEnabled(this)) {
                ConfirmDialog(this).apply {
                    setMessage("您需要开启推送权限才能提醒")

                    setSure("去开启", object : ConfirmDialog.SureClickListener {
                        override fun onClick(myBtnDialog: ConfirmDialog) {
                            myBtnDialog.cancel()
                            NetworkTypes.openNotificationSettings(this@LimitDetailActivity)
                        }
                    })
                }.show()
                return
            }

            // requestEachCombined emits one Permission covering both calendar permissions, granted
            // only if both are granted.
            RxPermissions(this)
                    .requestEachCombined(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                    .subscribe { onCalendarPermission(it) }
            return
        }

        // Type 1 items go through the server. Both buy buttons are disabled and the loading dialog
        // is shown until handleDealHits re-enables them.
        if (bean?.fl_typeitem == "1") {
            headBannerView.tv_couponBtn.isClickable = false
            ll_buy.isClickable = false
            if (!loadingDialog3?.isShowing!!) {
                loadingDialog3?.showDialog()
            }
            mViewModel.loadDealHitsUser()
            return
        }

        // Default path: the success dialog gets the bean's alert tips and a pay link built from
        // coupon_click_url.
        LimitSuccessDialog(this).also {
            it.setDialogTitle(mViewModel.detailBean?.fl_alerttips!!)
            it.setPayUrl("?param=tao&id=" + mViewModel.detailBean?.coupon_click_url!!)
            it.show()
        }
    }

    fun showActivityDialog(shopProm: List<ShopProm>, view: View) {
        val shopPromDialog = ShopPromDialog(this, shopProm)
        shopPromDialog.show()
    }

    /**
     * Lists every guarantee item from the parsed shipping data.
     */
    fun showServiceDialog(tbBean: TbSendBean, view: View) {
        val serviceDialog = ServiceDialog(this, tbBean.consumerProtection.items)
        serviceDialog.show()
    }
}
