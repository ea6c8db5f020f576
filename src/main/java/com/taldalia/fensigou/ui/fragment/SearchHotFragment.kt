/*
 * Shows a vertical list of hot-search entries. initView asks the view model to load the list and
 * installs HotSearchAdapter, whose item clicks reach onHotItemClick. A click hides the keyboard
 * and then, 200 ms later, routes the entry's url and title through UrlRouter. handler is cleared
 * before each post and in onDestroy.
 */
package com.taldalia.fensigou.ui.fragment

import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import e.g.b.e.router.UrlRouter
import app.util.getFragmentViewModel
import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.mvvm.BaseFragment
import com.example.provider.utils.InputMethodUtils
import com.taldalia.fensigou.R
import com.taldalia.fensigou.adapter.HotSearchAdapter
import com.taldalia.fensigou.model.SearchHotListBean
import com.taldalia.fensigou.ui.activity.SearchActivity
import com.taldalia.fensigou.viewmodel.SearchViewModel

class SearchHotFragment : BaseFragment<SearchViewModel>() {

    val handler = Handler()
    private lateinit var mActivity: SearchActivity

    override fun getLayoutId(): Int = 2131427468

    private var hotAdapter: HotSearchAdapter? = null

    override fun initView() {
        viewModel.loadHotList()
        view!!.findViewById<RecyclerView>(R.id.recycler_goods).layoutManager = LinearLayoutManager(mActivity)
        hotAdapter = HotSearchAdapter(AllPowerfulAdapter.ItemClickListener<SearchHotListBean> { holder, bean, position ->
            onHotItemClick(holder, bean, position)
        })
        view!!.findViewById<RecyclerView>(R.id.recycler_goods).adapter = hotAdapter
    }

    override fun initExtra() {
        super.initExtra()
        mActivity = activity as SearchActivity
    }

    private fun onHotItemClick(holder: BaseViewHolder, bean: SearchHotListBean?, position: Int) {
        InputMethodUtils.hideKeyboard(mActivity)
        // Drops any pending post, so of several taps within 200 ms only the last one navigates.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            openSearchResult(bean)
        }, 200)
    }

    private fun openSearchResult(bean: SearchHotListBean?) {
        val toSearch = UrlRouter.obtain(mActivity)
        // A null bean passes a null url and title to the router.
        toSearch.handleUrl(mActivity, bean?.url, bean?.title)
    }

    override fun createViewModel(): SearchViewModel =
        getFragmentViewModel(this, SearchViewModel::class.java)

    /**
     * Clears pending posts before teardown so no navigation runs after the fragment is destroyed.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)

        super.onDestroy()
    }

    override fun initData() {

    }

    /**
     * Returns null until initView has built the adapter.
     */
    fun getHotAdapter(): HotSearchAdapter? {
        return hotAdapter
    }
}
