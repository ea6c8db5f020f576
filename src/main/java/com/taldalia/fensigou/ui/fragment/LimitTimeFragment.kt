/*
 * Shows a product list for one category and pages through it on scroll, fed by LimitTimeViewModel.
 * Arguments go into the fields in onCreate. initView then picks a divided single-column list with
 * LimitTimeAdapter, or a two-column grid with HomeOtherAdapter and a header view. lazyLoad,
 * loadMore and header choice changes all call viewModel.loadGoodsList with mId and type. Each
 * result comes back through the goodsList LiveData into showList. Whether showList replaces or
 * appends the rows depends on viewModel.pageIndex, so any call that resets it to 1 must do so
 * before loading.
 */
package com.taldalia.fensigou.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.animation.DensityUtil
import app.net.api.BaseView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.mvvm.BaseFragment
import com.example.provider.widgets.CustomChoiceView
import com.example.provider.widgets.DividerItemDecoration
import com.example.provider.widgets.EmptyView
import com.example.provider.widgets.GridItemDecoration
import com.example.provider.widgets.MyGridLayoutManager
import com.example.provider.widgets.MyLinearLayoutManager
import com.kotlin.baselibrary.bean.GoodsListBean
import com.taldalia.fensigou.R
import com.taldalia.fensigou.adapter.HomeOtherAdapter
import com.taldalia.fensigou.adapter.LimitTimeAdapter
import com.taldalia.fensigou.viewmodel.LimitTimeViewModel

class LimitTimeFragment : BaseFragment<LimitTimeViewModel>(), BaseView {

    /**
     * Set only from the arguments bundle in onCreate; mId is turned into a string and type is
     * passed as the second argument of every loadGoodsList call.
     */
    @JvmField
    var mId: Int = 0
    @JvmField
    var param = ""
    @JvmField
    var type = "top"
    @JvmField
    var title: String = ""

    /**
     * Inflated on every initView, but only added to the adapter in the grid branch.
     */
    lateinit var headView: View

    /**
     * Assigned in initView, so initView must run before initData, showList or onError touch it.
     */
    private lateinit var adapter: BaseQuickAdapter<GoodsListBean, BaseViewHolder>

    override fun createViewModel() : LimitTimeViewModel = LimitTimeViewModel()

    override fun initView() {
        viewModel.view = this
        // Must come before the layout branch, because the grid branch attaches headView as the
        // adapter's header.
        initHeadView()
        // "top" shows a plain list; anything else a two-column grid with the header view
        if (param == "top") {
            val dividerItemDecoration = DividerItemDecoration(activity, RecyclerView.VERTICAL, R.color.white, 10)
            // Draws a divider above the first item and below the last one, as well as between
            // items.
            dividerItemDecoration.setShowFirstDivider(true)
            dividerItemDecoration.setShowLastDivider(true)
            requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = MyLinearLayoutManager(activity)
            requireView().findViewById<RecyclerView>(R.id.recyclerview).addItemDecoration(dividerItemDecoration)
            adapter = LimitTimeAdapter()

        } else {
            val builder = GridItemDecoration.Builder(activity)
            // The same 8dp value, converted to pixels, sets both the spacing and the margins of
            // the grid.
            builder.setSpacing(DensityUtil.dp2px(activity, 8f).toInt())
            builder.setColorResource(R.color.white)
            builder.setMargins(DensityUtil.dp2px(activity, 8f).toInt(),
                DensityUtil.dp2px(activity, 8f).toInt())
            builder.setShowFirstLine(true)
            builder.setShowLastLine(true)
            builder.setShowEdge(true)
            val decoration = builder.build()
            val layoutManager = MyGridLayoutManager(activity, 2, RecyclerView.VERTICAL, false)
            requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = layoutManager
            adapter = HomeOtherAdapter()
            requireView().findViewById<RecyclerView>(R.id.recyclerview).removeItemDecoration(decoration)
            requireView().findViewById<RecyclerView>(R.id.recyclerview).addItemDecoration(decoration)
            adapter.addHeaderView(headView)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
    }

    override fun initData() {
        // Fired when the list is scrolled to its end; it requests again with the current pageIndex
        // and tabId left in the view model.
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            loadMore()
        }, requireView().findViewById<RecyclerView>(R.id.recyclerview))

        viewModel.goodsList.observe(this) { data->
            showList(data)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing keys fall back to 0 for mId, "" for param and "top" for type, so a fragment
        // built without newInstance still shows the plain list layout.
        arguments?.apply {
            mId = getInt("mId")
            param = getString("param") ?: ""
            type = getString("type") ?: "top"
            title = getString("title") ?: ""
        }
        beginPage(title)
    }

    override fun lazyLoad() {
        super.lazyLoad()
        showLoading()
        viewModel.loadGoodsList(mId.toString(), type)
    }

    private fun loadMore() {
        viewModel.loadGoodsList(mId.toString(), type)
    }

    private fun showList(list: List<GoodsListBean>?) {
        // A pageIndex of 1 means a first or reset load, so the rows are replaced and the loading
        // indicator is hidden. Any other value appends the batch.
        if (viewModel.pageIndex == 1) {
            adapter.setNewData(list)
            hideLoading()
        } else {
            list?.let { adapter.addData(it) }
            if (adapter.data.isNullOrEmpty())
                adapter.setEmptyView(EmptyView(activity as FragmentActivity))
        }
        viewModel.pageIndex = viewModel.totalPage
        // A null or empty batch ends load-more for good. If that leaves the adapter with no rows,
        // the empty view appears. A batch of 10 items instead marks this load as done, so
        // scrolling can ask for more.
        if (list.isNullOrEmpty()) {
            adapter.loadMoreEnd()
            if (adapter.data.isNullOrEmpty()) {
                activity?.let { adapter.setEmptyView(EmptyView(it)) }
            }
        } else {
            adapter.loadMoreComplete()
        }
    }

    override fun onError(code: Int?, msg: String?) {
        super.onError(code, msg)
        // After a failed request, load-more is ended so the adapter stops asking for further
        // pages.
        adapter.loadMoreEnd()
    }

    private fun initHeadView() {
        headView = View.inflate(activity, R.layout.layout_topbar_otherhome, null)
        headView.findViewById<CustomChoiceView>(R.id.ccv_head)
            .setCustomChoiceListener(object : CustomChoiceView.CustomChoiceListener {
                override fun onChoiceChanged(index: Int, ascending: Boolean) {
                    // A new choice stores the index as tabId, clears the rows and sets pageIndex
                    // to 1, so the reply takes the replace branch of showList; the ascending flag
                    // is not used.
                    viewModel.tabId = index
                    showLoading()
                    adapter.setNewData(ArrayList())
                    viewModel.pageIndex = 1
                    viewModel.loadGoodsList(mId.toString(), type)
                }
            })
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_limit_time

    companion object {
        /**
         * The keys here must match the ones onCreate reads back.
         */
        fun newInstance(mId: Int, param: String, type: String, title: String): LimitTimeFragment {

            val args = Bundle()
            args.putInt("mId", mId)
            args.putString("param", param)
            args.putString("type", type)
            args.putString("title", title)
            val fragment = LimitTimeFragment()
            fragment.arguments = args
            return fragment
        }
    }


}
