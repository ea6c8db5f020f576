/*
 * Shows a paged ranking list. newInstance packs the arguments, onCreate reads them into fields,
 * initView passes listId and fromSource to the view model, and lazyLoad starts the first load. One
 * observer on getRobList handles every result. On page 1 it rebuilds the header, with the first
 * three items in the header and the rest in the adapter; on later pages it appends. The fragment
 * and view model share pageNum: pull-to-refresh sets it to 1, while load-more leaves it as is, and
 * that choice decides which branch the observer takes.
 */
package com.taldalia.fensigou.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.example.provider.mvvm.BaseFragment
import com.example.provider.utils.GlideUtil
import com.example.provider.widgets.CCircleImageView
import com.example.provider.widgets.EmptyView
import com.example.provider.widgets.MySwipeRefreshLayout
import com.kotlin.baselibrary.bean.GoodsListBean
import com.taldalia.fensigou.R
import com.taldalia.fensigou.adapter.RobListAdapter
import com.taldalia.fensigou.model.bean.RobListBean
import com.taldalia.fensigou.viewmodel.RobListViewModel
import app.util.getFragmentViewModel
import java.io.Serializable

class RobListFragment : BaseFragment<RobListViewModel>(){
    /**
     * Read from "isShowBg" and used only in initView to show or hide iv_bg.
     */
    var showBackground: Boolean = false
    private lateinit var headView: View
    lateinit var adapter: RobListAdapter
    /**
     * Becomes viewModel.keyword in initView.
     */
    var listId: String = ""
    /**
     * Becomes viewModel.sortType in initView.
     */
    var fromSource: String = ""
    /**
     * Shown in the header's tv_time when the header is inflated.
     */
    var tips: String = ""
    /**
     * Used only in the page name passed to beginPage in onCreate.
     */
    var title: String = ""

    companion object {
        /**
         * The bundle keys here must match the ones onCreate reads back.
         */
        fun newInstance(id: String, from: String, tips: String, isShowBg: Boolean, title: String): RobListFragment =
            RobListFragment().also {
                val bundle = Bundle()
                bundle.putString("id", id)
                bundle.putString("from", from)
                bundle.putString("tips", tips)
                bundle.putBoolean("isShowBg", isShowBg)
                bundle.putString("title", title)
                it.arguments = bundle
            }
    }

    override fun getLayoutId(): Int = 2131427465

    /**
     * A missing string argument becomes "" and a missing "isShowBg" becomes false, so later code
     * never sees null. beginPage runs after the read so the page name includes the title.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            listId = it.getString("id") ?: ""
            fromSource = it.getString("from") ?: ""
            tips = it.getString("tips") ?: ""
            showBackground = it.getBoolean("isShowBg")
            title = it.getString("title") ?: ""
        }
        beginPage("榜单-$title")
    }

    override fun initExtra() {
        super.initExtra()
        // Inflated with no parent so it can be handed to the adapter as a header; the observer in
        // initData uses it, so it must exist before any result arrives.
        headView = View.inflate(activity, R.layout.head_roblist, null)
        headView.findViewById<TextView>(R.id.tv_time).text = tips
    }

    override fun initView() {
        viewModel.setView(this)
        if (showBackground) {
            view!!.findViewById<ImageView>(R.id.iv_bg).visibility = View.VISIBLE
        } else {
            view!!.findViewById<ImageView>(R.id.iv_bg).visibility = View.GONE
        }
        viewModel.setView(this)
        viewModel.keyword = listId
        viewModel.sortType = fromSource

        // The same recycler is passed to the adapter's load-more listener in initData.
        view!!.findViewById<RecyclerView>(R.id.recycler_roblist).layoutManager = LinearLayoutManager(activity)
        adapter = RobListAdapter()
        view!!.findViewById<RecyclerView>(R.id.recycler_roblist).adapter = adapter
    }

    /**
     * Setting pageNum to 1 makes the observer replace the data and rebuild the header instead of
     * appending.
     */
    private fun refreshFromFirstPage() {
        viewModel.pageNum = 1
        viewModel.loadRobList()
    }

    /**
     * Leaves pageNum unchanged, so the observer appends the result.
     */
    private fun loadNextPage() {
        viewModel.loadRobList()
    }
    @SuppressLint("SetTextI18n")
    override fun initData() {
        view!!.findViewById<MySwipeRefreshLayout>(R.id.smart_layout).setOnRefreshListener {
            refreshFromFirstPage()
        }
        adapter.setOnLoadMoreListener({
            loadNextPage()
        }, view?.findViewById(R.id.recycler_roblist))
        // Runs once for each result the view model publishes, for refreshes and for later pages.
        viewModel.getRobList().observe(this, Observer<RobListBean> { bean ->
            val list = bean.list
            if (viewModel.pageNum == 1) {
                adapter.setHeaderView(headView)
                // With at least three items, indices 0–2 fill the header and the adapter gets the
                // rest. For example, 10 items put items 0, 1 and 2 in the header and pass
                // subList(3, 10), which is 7 rows, to the adapter. Exactly 3 items give an empty
                // subList(3, 3).
                if (list.size >= 3) {
                    headView.visibility = View.VISIBLE
                    headView.findViewById<LinearLayout>(R.id.ll_three).visibility = View.VISIBLE
                    GlideUtil.loadImage(list[0].img_url, headView.findViewById<CCircleImageView>(R.id.iv_numOne), activity as FragmentActivity)
                    GlideUtil.loadImage(list[1].img_url, headView.findViewById<CCircleImageView>(R.id.iv_numTwo), activity as FragmentActivity)
                    GlideUtil.loadImage(list[2].img_url, headView.findViewById<CCircleImageView>(R.id.iv_numThree), activity as FragmentActivity)
                    headView.findViewById<TextView>(R.id.tv_sellOne).text = list[0].volume
                    headView.findViewById<TextView>(R.id.tv_titleOne).text = list[0].title
                    headView.findViewById<TextView>(R.id.tv_priceOne).text = list[0].mprice
                    // The listener keeps this page's list, so a tap opens the item shown in that
                    // slot.
                    headView.findViewById<RelativeLayout>(R.id.ll_NumOne).setOnClickListener {
                        onNumOneClick(list, it)
                    }
                    headView.findViewById<TextView>(R.id.tv_sellTwo).text = list[1].volume
                    headView.findViewById<TextView>(R.id.tv_titleTwo).text = list[1].title
                    headView.findViewById<TextView>(R.id.tv_priceTwo).text = list[1].mprice
                    headView.findViewById<RelativeLayout>(R.id.ll_NumTwo).setOnClickListener {
                        onNumTwoClick(list, it)
                    }
                    headView.findViewById<TextView>(R.id.tv_sellThree).text = list[2].volume
                    headView.findViewById<TextView>(R.id.tv_titleThree).text = list[2].title
                    headView.findViewById<TextView>(R.id.tv_priceThree).text = list[2].mprice
                    headView.findViewById<RelativeLayout>(R.id.ll_NumThree).setOnClickListener{
                        onNumThreeClick(list, it)
                    }
                    adapter.setNewData(list.subList(3, list.size))
                } else {
                    // With fewer than three items, the header section is hidden and every item
                    // goes to the adapter.
                    headView.findViewById<LinearLayout>(R.id.ll_three).visibility = View.GONE
                    adapter.setNewData(list)
                }
                // Only page-1 results come from a refresh, so only this branch stops the spinner.
                view!!.findViewById<MySwipeRefreshLayout>(R.id.smart_layout).isRefreshing = false
            } else {
                adapter.addData(list)
            }
            // An empty page ends load-more. Any other page marks the current load as finished so
            // the next one can start.
            if (list.isNullOrEmpty()) {
                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreComplete()
            }
            viewModel.pageNum = viewModel.totalPage
            // When no rows are left, the empty view is shown with the header kept and the footer
            // dropped.
            if (adapter.data.isEmpty()) {
                adapter.setHeaderFooterEmpty(true, false)
                adapter.setEmptyView(EmptyView(activity as FragmentActivity))
            }
        })

    }

    /**
     * The first load uses whatever pageNum the view model already holds.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        callDefaults()
        viewModel.loadRobList()
    }

    /**
     * Also stops the pull-to-refresh spinner, so a load that ends without a page-1 result does not
     * leave it spinning.
     */
    override fun hideLoading() {
        super.hideLoading()
        view?.findViewById<MySwipeRefreshLayout>(R.id.smart_layout)?.isRefreshing = false
    }

    /**
     * Opens the goods route with item 0 passed as a Serializable under "bean"; the next two
     * methods do the same for items 1 and 2.
     */
    private fun onNumOneClick(list: List<GoodsListBean?>, view: View) {
        ARouter.getInstance()
            .build("/main/GoodsActivity")
            .withSerializable("bean", list[0] as Serializable?)
            .navigation()
    }

    private fun onNumTwoClick(list: List<GoodsListBean?>, view: View) {
        ARouter.getInstance()
            .build("/main/GoodsActivity")
            .withSerializable("bean", list[1] as Serializable?)
            .navigation()
    }

    private fun onNumThreeClick(list: List<GoodsListBean?>, view: View) {
        ARouter.getInstance()
            .build("/main/GoodsActivity")
            .withSerializable("bean", list[2] as Serializable?)
            .navigation()
    }

    override fun createViewModel(): RobListViewModel =
        getFragmentViewModel(this, RobListViewModel::class.java)
}
