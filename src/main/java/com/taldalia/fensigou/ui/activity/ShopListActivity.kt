/*
 * Shows a seller's shop page: a header with the shop's icon, name, rating badge, collect button
 * and up to three evaluation rows, above a two-column grid of products loaded page by page through
 * ShopListViewModel. initExtra copies the intent extras into the view model, builds the header and
 * asks for the first page. initView attaches that header to the adapter, so initExtra must run
 * before it. initData subscribes to the view model's shopList and favorite LiveData, which drive
 * the list and the collect button's look. The view model's page counter is shared: onLoadMore
 * raises it, and onShopDataLoaded reads it to choose between replacing and appending.
 */
package com.taldalia.fensigou.ui.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.getActivityViewModel
import app.animation.DensityUtil
import app.animation.Logger
import app.net.api.BaseView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.example.provider.model.bean.DetailTaoBaoBean
import com.example.provider.mvvm.BaseActivity
import com.example.provider.utils.GlideUtil
import com.example.provider.utils.ModelUtil
import com.example.provider.widgets.EmptyView
import com.example.provider.widgets.GridItemDecoration
import com.taldalia.fensigou.R
import com.taldalia.fensigou.adapter.HomeOtherAdapter
import com.taldalia.fensigou.model.ShopListBean
import com.taldalia.fensigou.viewmodel.ShopListViewModel
import kotlinx.android.synthetic.main.activity_shop_list.*
import kotlinx.android.synthetic.main.head_shoplist.view.*

@Route(path = "/main/ShopListActivity")
class ShopListActivity : BaseActivity<ShopListViewModel>(R.layout.activity_shop_list) {

    lateinit var adapter: HomeOtherAdapter
    lateinit var gridLayoutManager: GridLayoutManager
    // Inflated by initHeadView and added as the adapter's header in initView, so it must exist
    // before initView touches it.
    lateinit var headView: View

    override fun initView() {
        // Leaves 8dp gaps between rows and columns and at the outer edges, with a gap after the
        // last row but none before the first. The gaps are drawn transparent, so only the spacing
        // shows.
        val gridItemVerticalDecoration =
            GridItemDecoration.Builder(this).setVerticalSpan(DensityUtil.dpToPx(this, 8f).toInt())
                .setColorResource(R.color.transparent)
                .setHorizontalSpan(DensityUtil.dpToPx(this, 8f).toInt(), DensityUtil.dpToPx(this, 8f).toInt())
                .setShowLastLine(true).setIncludeEdge(true).setShowFirstLine(false).build()

        gridLayoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        recycler_shoplist.apply {
            layoutManager = gridLayoutManager
            recycler_shoplist.removeItemDecoration(gridItemVerticalDecoration)
            recycler_shoplist.addItemDecoration(gridItemVerticalDecoration)
        }
        adapter = HomeOtherAdapter()
        recycler_shoplist.adapter = adapter
        // headView is lateinit and is set only by initHeadView, so this line throws
        // UninitializedPropertyAccessException if initExtra has not run yet.
        adapter.addHeaderView(headView)
        // Replaces the empty listener that initHeadView sets, so the collect button responds only
        // because this runs after it.
        headView.tv_collect.setOnClickListener {
            onCollectClick(it)
        }
    }

    override fun initExtra() {
        super.initExtra()

        viewModel.apply {
            view = this@ShopListActivity
            keyword = intent.getStringExtra("tid") ?: ""
            // The cast is to a non-null type, so a missing "shopbean" extra makes it throw;
            // callers must always pass the seller.
            seller =
                intent.getSerializableExtra("shopbean") as DetailTaoBaoBean.DataBean.SellerBean
        }

        // Must come after seller is assigned above, because the header is built from
        // viewModel.seller.
        initHeadView()
        BaseView.callDefaults(this@ShopListActivity)
        // Requests the first page; its result reaches the grid through the shopList observer
        // registered in initData.
        viewModel.loadShopList()

        beginPage("商家店铺")
    }

    override fun createViewModel(): ShopListViewModel {
        return getActivityViewModel(ShopListViewModel::class.java)
    }

    override fun initData() {

        viewModel.shopList.observe(this) {

            onShopDataLoaded(it)

        }

        // Fires when the grid is scrolled to its end, and stops once loadMoreEnd has been called
        // for an empty page.
        adapter.setOnLoadMoreListener({
            onLoadMore()
        }, recycler_shoplist)

        // 观察收藏状态改变
        viewModel.favorite.observe(this) {
            onCollectStateChanged(it)
        }
    }

    // 处理收藏状态改变
    private fun onCollectStateChanged(favorite: Boolean) {
        // true gives the filled collected style with white text; false gives the outlined "+"
        // style with red text.
        if (favorite) {
            headView.tv_collect.text = "已收藏"
            headView.tv_collect.setBackgroundResource(R.drawable.icon_memb_collected)
            headView.tv_collect.setTextColor(Color.parseColor("#ffffff"))
        } else {
            headView.tv_collect.text = "+ 收藏"
            headView.tv_collect.setBackgroundResource(R.drawable.icon_memb_collect)
            headView.tv_collect.setTextColor(Color.parseColor("#E82F28"))
        }
    }

    // 处理加载更多
    private fun onLoadMore() {
        // Raised before loading, so when the response arrives onShopDataLoaded sees a page above 1
        // and appends. For example, the first scroll to the end moves page from 1 to 2.
        viewModel.page++
        viewModel.loadShopList()
    }

    // 处理商店列表数据加载完成
    private fun onShopDataLoaded(bean: ShopListBean) {
        // Favorite status is read only from the first page, and any shop_fav_status other than 0
        // counts as collected. postValue sends it through the favorite observer instead of
        // restyling the button here.
        if (viewModel.page == 1) {
            if (bean.shop_fav_status == 0) {
                viewModel.favorite.postValue(false)
            } else {
                viewModel.favorite.postValue(true)
            }
        }
        if (viewModel.page == 1) {
            adapter.setNewData(bean.data)
        } else {
            adapter.addData(bean.data)
        }
        // A null or empty page ends paging. For example, if page 3 returns no items, nothing is
        // appended and the load-more footer switches to its end state.
        if (bean.data.isNullOrEmpty()) {
            adapter.loadMoreEnd()
        } else {
            adapter.loadMoreComplete()
        }
        // Keeps the header visible above the empty view when there are no items, without a footer.
        // This is applied again on every response.
        adapter.setHeaderFooterEmpty(true, false)
        adapter.setEmptyView(EmptyView(this@ShopListActivity))
    }

    // 处理收藏按钮点击事件
    private fun onCollectClick(it: View) {
        Logger.d("点击收藏按钮")
        // The button's look is not changed here; it changes only when the view model updates
        // favorite.
        viewModel.toggleCollect()
    }

    // 初始化头部视图
    fun initHeadView() {
        // Inflated without a parent so the adapter can take it as a header. If seller is null, the
        // header keeps its layout defaults.
        headView = View.inflate(this, R.layout.head_shoplist, null)
        val seller = viewModel.seller
        if (seller != null) {
            GlideUtil.loadImage(
                ModelUtil.addHttpPrefix(seller!!.shopIcon),
                headView.iv_storeHead
            )
            headView.tv_storeName.text = seller.shopName
            // Sellers whose type contains "B" show their brand icon in the score slot; all others
            // show their credit level icon.
            if ((seller.sellerType).contains("B")) {
                Glide.with(this).load(ModelUtil.addHttpPrefix(seller.brandIcon)).into(
                    headView.iv_storeScore
                )
            } else {
                Glide.with(this).load(ModelUtil.addHttpPrefix(seller.creditLevelIcon))
                    .into(
                        headView.iv_storeScore
                    )
            }
            Logger.d("店铺页shopType：" + seller.shopType)
            headView.iv_tips.setImageResource(ModelUtil.getTipsIcon(seller.shopType))
            // A no-op listener that initView later replaces with the real collect handler.
            headView.tv_collect.setOnClickListener { }
            val evaluates: MutableList<DetailTaoBaoBean.DataBean.SellerBean.EvaluatesBean>? =
                seller!!.evaluates
            // A null list hides the whole score block. An empty list leaves the block visible with
            // the layout's own text.
            if (evaluates == null) {
                headView.ll_score.visibility = View.GONE
            } else {
                // Rows are filled by position: entry 0 fills the MS row, entry 1 the serve row and
                // entry 2 the WL row. Any further entries are ignored.
                evaluates.forEachIndexed { index, value ->
                    when (index) {
                        0 -> {
                            headView.tv_MSTitle.text = evaluates.get(index).title
                            headView.tv_MSNum.text = evaluates.get(index).score
                            // Only the first entry can hide the score block, and only when both
                            // its title and score are empty.
                            if (TextUtils.isEmpty(evaluates.get(index).title) && TextUtils.isEmpty(
                                    evaluates.get(
                                        index
                                    ).score
                                )
                            ) {
                                headView.ll_score.visibility = View.GONE
                            }
                            // levelText is asserted non-null, so an evaluation without it throws.
                            // The same levelText picks both the score colour and the matching
                            // icon.
                            headView.tv_MSNum.setTextColor(
                                ContextCompat.getColor(
                                    this, ModelUtil.getLevelColor(
                                        evaluates.get(index).levelText!!
                                    )
                                )
                            )
                            headView.iv_MSicon.setImageResource(
                                ModelUtil.getLevelIcon(
                                    evaluates.get(
                                        index
                                    ).levelText!!
                                )
                            )
                        }
                        1 -> {
                            headView.tv_serveTitle.text = evaluates.get(index).title
                            headView.tv_serveNum.text = evaluates.get(index).score
                            headView.tv_serveNum.setTextColor(
                                ContextCompat.getColor(
                                    this, ModelUtil.getLevelColor(
                                        evaluates.get(index).levelText!!
                                    )
                                )
                            )
                            headView.tv_serveIcon.setImageResource(
                                ModelUtil.getLevelIcon(
                                    evaluates.get(
                                        index
                                    ).levelText!!
                                )
                            )
                        }
                        2 -> {
                            headView.tv_WLTitle.text = evaluates.get(index).title
                            headView.tv_WLNum.text = evaluates.get(index).score
                            headView.tv_WLNum.setTextColor(
                                ContextCompat.getColor(
                                    this, ModelUtil.getLevelColor(
                                        evaluates.get(index).levelText!!
                                    )
                                )
                            )
                            headView.iv_WLIcon.setImageResource(
                                ModelUtil.getLevelIcon(
                                    evaluates.get(
                                        index
                                    ).levelText!!
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
