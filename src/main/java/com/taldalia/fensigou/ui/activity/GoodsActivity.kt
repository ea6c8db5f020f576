/*
 * Shows one goods item, passed as a serialized GoodsListBean extra, and fills the page from
 * several GoodsDetailViewModel loads. initExtra must run first because initView and initData read
 * the bean it stores. initView draws the bean and wires the adapters; initData registers the
 * observers and click handlers, then starts the loads. Banner URLs collect in images, starting
 * with the bean's own image and growing with the detail reply. Buying needs a login and a coupon
 * reply. When no coupon is cached, the click is parked in buyPending and finished by the coupon
 * observer.
 */
package com.taldalia.fensigou.ui.activity

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.animation.ViewAnimations
import app.dialog3.DetailParamDialog
import app.dialog3.DetailTipsDialog
import app.dialog3.GoodsNotifPopup
import app.dialog3.MoreActionPopup
import app.dialog3.ServiceDialog
import app.dialog3.ShopPromDialog
import app.net.gson.GsonProvider
import app.net.intercept.NetworkTypes
import app.ui.dialog.IconActionDialog
import app.util.getActivityViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.baichuan.android.trade.model.OpenType
import com.example.provider.common.ProviderConstant
import com.example.provider.model.bean.DetailGetCouponBean
import com.example.provider.model.bean.DetailLikeSugBean
import com.example.provider.model.bean.DetailTaoBaoBean
import com.example.provider.mvvm.BaseActivity
import com.example.provider.room.HistoryViewModel
import com.example.provider.utils.ModelUtil
import com.example.provider.utils.TaoBaoUtil
import com.kotlin.baselibrary.bean.GoodsListBean
import com.kotlin.baselibrary.utils.HttpUtil
import com.taldalia.fensigou.R
import com.taldalia.fensigou.adapter.BannerVideoAdapter
import com.taldalia.fensigou.adapter.GoodsDetailImagAdapter
import com.taldalia.fensigou.adapter.GoodsDetailLikeSugAdapter
import com.taldalia.fensigou.model.TbSendBean
import com.taldalia.fensigou.ui.view.GoodsDetailView
import com.taldalia.fensigou.viewmodel.GoodsDetailViewModel
import e.g.b.e.router.UrlRouter
import kotlinx.android.synthetic.main.activity_goods.*

/**
 * 商品详情: the goods of the "bean" extra, its Taobao detail, coupon and buy link, collect, price-drop
 * notice, share and the "more" menu.
 */
@Route(path = "/main/GoodsActivity")
class GoodsActivity : BaseActivity<GoodsDetailViewModel>(R.layout.activity_goods), GoodsDetailView {

    private val imgAdapter = GoodsDetailImagAdapter()
    private val likeAdapter = GoodsDetailLikeSugAdapter()
    private val images = ArrayList<String>()
    // Set when a buy click has to wait for the coupon. The coupon observer consumes it once and
    // reReloadFail clears it, so a later coupon update does not open the link again.
    private var buyPending = false

    override fun createViewModel(): GoodsDetailViewModel = getActivityViewModel(this, GoodsDetailViewModel::class.java)

    override fun initExtra() {
        super.initExtra()
        viewModel.view = this
        // A missing extra, or one of another type, gives null, and initView then closes the
        // screen.
        viewModel.goodsBean = intent.getSerializableExtra("bean") as? GoodsListBean
    }

    override fun initView() {
        // `return finish()` closes the screen and skips the rest when there is no bean.
        val bean = viewModel.goodsBean ?: return finish()
        beginPage("商品详情-" + bean.title)
        showGoods(bean)
        // The bean's own image is the first banner page; showTaobaoDetail appends the detail
        // images after it.
        bean.img_url?.let { images.add(it) }
        // The adapter keeps this same list, so later additions need only notifyDataSetChanged.
        vp_banner.adapter = BannerVideoAdapter(this, false, images)
        recycler_img.layoutManager = LinearLayoutManager(this)
        recycler_img.adapter = imgAdapter
        recycle_likeSug.layoutManager = GridLayoutManager(this, 3)
        recycle_likeSug.adapter = likeAdapter
        // JavaScript must be on before showLikeSug loads the chart asset into this WebView.
        wv_echart.settings.javaScriptEnabled = true
        // 浏览记录
        ViewModelProvider(this).get(HistoryViewModel::class.java).saveGoodsHistory(bean)
    }

    override fun initData() {
        // Same guard as initView, which has already called finish on this path.
        val bean = viewModel.goodsBean ?: return
        val tid = bean.tid
        // A refreshed bean replaces the stored one, so the share button and the shop link read it,
        // and the header fields are redrawn.
        viewModel.refreshedGoods.observe(this) { viewModel.goodsBean = it; showGoods(it) }
        viewModel.taobaoDetail.observe(this) { showTaobaoDetail(it) }
        // Only a reply whose first ret entry is the success text is used. Pages that begin with
        // <txt> are dropped, and the rest go through ModelUtil.stripImgTags before display.
        viewModel.detailImg.observe(this) { img ->
            if (img?.ret?.firstOrNull() == "SUCCESS::调用成功") {
                imgAdapter.setNewData(img.data.wdescContent.pages.filterNot { it.startsWith("<txt>") }.map { ModelUtil.stripImgTags(it) })
            }
        }
        viewModel.likeSug.observe(this) { showLikeSug(it) }
        // The coupon opens the buy link only while a buy click is waiting. buyPending is cleared
        // first, so one click opens at most one link.
        viewModel.couponLiveData.observe(this) { coupon ->
            if (buyPending) {
                buyPending = false
                openBuy(coupon)
            }
        }

        iv_back.setOnClickListener { finish() }
        tv_share.setOnClickListener { UrlRouter.obtain(this).share(viewModel.goodsBean, images) }
        // One popup is built for the screen and reused; the isShowing check stops a second tap
        // from showing it again.
        val morePopup = MoreActionPopup(this, supportFragmentManager, tid)
        morePopup.updateVideoUrl(bean.video_url ?: "", bean.isVideo)
        iv_more.setOnClickListener { if (!morePopup.isShowing) morePopup.showAsDropDown(iv_more) }
        // The rebate text is computed at click time from the bean captured at the start of
        // initData, with the third argument false.
        tv_tips.setOnClickListener { DetailTipsDialog(this, ModelUtil.calcRebate(bean.mprice, bean.tkrates, false)).show() }
        tv_param.setOnClickListener { DetailParamDialog(this, viewModel.importantProps).show() }
        tv_collect.setOnClickListener {
            // collectStatus comes from the like-suggestion reply. True removes the collection;
            // false or a not-yet-loaded value adds it.
            if (viewModel.collectStatus.value == true) viewModel.uncollectGoods() else viewModel.updateCollect("add")
        }
        tv_notice.setOnClickListener {
            // With notifications off, GoodsNotifPopup shows under the button instead of the price
            // notice being requested.
            if (NetworkTypes.isNotificationEnabled(this)) viewModel.requestGoodPrice() else GoodsNotifPopup(this).showAsDropDown(tv_notice)
        }
        tv_buy.setOnClickListener { onBuyClick() }

        // In this file, only reReloadFail hides this loading state.
        showLoading()
        viewModel.refreshGoodsDetail()
        viewModel.loadTaobaoDetail(tid)
        viewModel.loadDetailImg(tid)
        viewModel.loadLikeSug()
        viewModel.requestCouponIfEligible()
    }

    private fun showGoods(bean: GoodsListBean) {
        tv_title.text = bean.title
        // Both prices are prefixed with R.string.yuan; a null yprice_name is left out.
        tv_mprice.text = getString(R.string.yuan) + bean.mprice
        tv_yprice.text = (bean.yprice_name ?: "") + getString(R.string.yuan) + bean.yprice
        tv_sales.text = "已售" + bean.volume
        tv_coupon.text = bean.coupon_price_text
        // The coupon label is hidden when coupon_price_text is null or empty.
        tv_coupon.visibility = if (TextUtils.isEmpty(bean.coupon_price_text)) View.GONE else View.VISIBLE
        tv_shop.text = bean.shop_nick
    }

    private fun showTaobaoDetail(bean: DetailTaoBaoBean) {
        bean.data?.item?.images?.let { list ->
            images.addAll(list.map { ModelUtil.getHttpImg(it) }.filterNot { images.contains(it) })
            vp_banner.adapter?.notifyDataSetChanged()
        }
        // The parameter row stays as it was when importantProps is empty.
        if (viewModel.importantProps.isNotEmpty()) {
            tv_param.text = "参数  " + viewModel.importantProps.joinToString(" ") { it.name }
            tv_param.visibility = View.VISIBLE
        }
        bean.data?.seller?.let { seller ->
            viewModel.seller = seller
            if (!TextUtils.isEmpty(seller.shopName)) {
                tv_shop.text = seller.shopName + "  进店看看"
                // The shop link passes the seller and the current tid to ShopListActivity by route
                // path.
                tv_shop.setOnClickListener {
                    ARouter.getInstance().build("/main/ShopListActivity")
                        .withSerializable("shopbean", seller).withString("tid", viewModel.goodsBean?.tid).navigation()
                }
            }
        }
        // The first apiStack entry holds JSON text, parsed with Gson into TbSendBean. A missing
        // entry leaves tbSendBean null, and both rows below are then skipped.
        val tbSendBean = bean.data?.apiStack?.firstOrNull()?.value?.let { GsonProvider.getGson().fromJson(it, TbSendBean::class.java) }
        tbSendBean?.consumerProtection?.items?.takeIf { it.isNotEmpty() }?.let { items ->
            tv_server.text = "保障  " + items.joinToString(" · ") { it.title }
            tv_server.visibility = View.VISIBLE
            tv_server.setOnClickListener { ServiceDialog(this, items).show() }
        }
        // Only promotions with a non-empty period count. The row shows the first one's first
        // content line, or its title when content is empty.
        tbSendBean?.price?.shopProm?.filterNot { TextUtils.isEmpty(it.period) }?.takeIf { it.isNotEmpty() }?.let { proms ->
            tv_prom.text = "促销  " + (proms[0].content.firstOrNull() ?: proms[0].title)
            tv_prom.visibility = View.VISIBLE
            tv_prom.setOnClickListener { ShopPromDialog(this, proms).show() }
        }
    }

    private fun showLikeSug(bean: DetailLikeSugBean) {
        // Copies price_mark_status and fav_status into view-model LiveData; fav_status 1 counts as
        // collected and also sets the collect button.
        viewModel.priceText.value = bean.price_mark_status.toString()
        viewModel.collectStatus.value = bean.fav_status == 1
        collectGoods(bean.fav_status == 1)
        likeAdapter.setNewData(bean.similar)
        // 价格走势
        wv_echart.webViewClient = GoodsChartWebViewClient(wv_echart, bean)
        wv_echart.loadUrl("file:///android_asset/price_chart.html")
        // 购买动态
        bean.items_tanmu.firstOrNull()?.let {
            tv_barrage.text = it.name
            tv_barrage.visibility = View.VISIBLE
            // Starts the view two text heights above its place before the vertical animation; e.g.
            // a 42 px text size gives -84 px.
            tv_barrage.translationY = -tv_barrage.textSize * 2
            ViewAnimations().slideVerticalAndNotify(tv_barrage, ViewAnimationEndListener())
        }
    }

    private fun onBuyClick() {
        // A guest gets a login prompt and nothing is requested.
        if (!HttpUtil.ifLogin()) {
            IconActionDialog(this).setDialogTitle("登录后购买可获得返现").setSure("去登录", GoodsLoginRedirectListener()).show()
            return
        }
        // A cached coupon opens at once; otherwise the click waits in buyPending until
        // couponLiveData delivers.
        val coupon = viewModel.coupon
        if (coupon != null) {
            openBuy(coupon)
        } else {
            buyPending = true
            viewModel.requestCoupon()
        }
    }

    /**
     * Opens the coupon link, or the plain link when the goods has no coupon; then the no-coupon
     * prompt shows until the user turns it off.
     */
    private fun openBuy(coupon: DetailGetCouponBean) {
        // type "1" marks a coupon; any other value uses the plain url and may show coupon.alert.
        val hasCoupon = coupon.type == "1"
        // The dialog does not block, so the link opens right after it appears.
        if (!hasCoupon && ProviderConstant.goodsDialogNotCoupon) {
            IconActionDialog(this).setDialogTitle("温馨提示").setMessage(coupon.alert)
                .setSure("知道了", GoodsDialogDismissListener()).setCancel("不再提醒", GoodsNoCouponConfirmListener()).show()
        }
        TaoBaoUtil.openTaobaoUrl(this, if (hasCoupon) coupon.coupon_url else coupon.url, TaoBaoUtil.getTaobaoClientType(), OpenType.Auto)
    }

    override fun reReloadFail() {
        // A failed load drops a waiting buy, so a later coupon reply does not open the link
        // unasked, and ends the loading state started in initData.
        buyPending = false
        hideLoading()
    }

    override fun collectGoods(collect: Boolean) {
        // The text and the selected state both follow collect, so they always agree.
        tv_collect.text = if (collect) "已收藏" else "收藏"
        tv_collect.isSelected = collect
    }
}
