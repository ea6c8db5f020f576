/*
 * Fills a three-column tag grid on the search screen. initView asks the view model for search data
 * and builds the adapter, and initData observes searchDataLiveData so that onSearchDataLoaded can
 * rebuild the lists. searchHistory holds the response's hot words. hotWords holds those followed
 * by plain words, and the adapter highlights the first searchHistory.size entries. mActivity is
 * set in initExtra and used by the other methods.
 */
package com.taldalia.fensigou.ui.fragment

import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import e.g.b.e.router.UrlRouter
import app.util.getFragmentViewModel
import com.example.provider.model.bean.SearchDataBean
import com.example.provider.mvvm.BaseFragment
import com.taldalia.fensigou.R
import com.taldalia.fensigou.adapter.SearchFindAdapter
import com.taldalia.fensigou.ui.activity.SearchActivity
import com.taldalia.fensigou.viewmodel.SearchViewModel

class SearchFindFragment : BaseFragment<SearchViewModel>() {
    private lateinit var mActivity: SearchActivity
    var adapter: SearchFindAdapter? = null
    /**
     * Both lists are cleared first, so a repeated emission replaces the words instead of
     * duplicating them. For example, 3 hot words and 20 plain words give hotWords 3 + 14 = 17
     * entries, with 3 of them highlighted.
     */
    private fun onSearchDataLoaded(bean: SearchDataBean) {
        viewModel.searchHistory.clear()
        viewModel.hotWords.clear()
        mActivity.findViewById<TextView>(R.id.tv_copy).text =
            bean.search_tips_help.title
        viewModel.searchHistory.addAll(bean.search_word_hot)
        viewModel.hotWords.addAll(viewModel.searchHistory)
        // Only indices 0–13 are added, which caps the plain words at 14.
        bean.search_word.forEachIndexed { index, word ->
            if (index < 14) viewModel.hotWords.add(word)
        }
        adapter?.setHighlightCount(viewModel.searchHistory.size)
        adapter?.setNewData(viewModel.hotWords)
        hideLoading()
    }

    override fun getLayoutId(): Int = 2131427467

    override fun initView() {
        viewModel.loadSearchData()
        view!!.findViewById<RecyclerView>(R.id.recycler_find).layoutManager =
            GridLayoutManager(mActivity, 3, GridLayoutManager.VERTICAL, false)
        // A tapped tag is forwarded to the activity's search history.
        adapter = SearchFindAdapter(object : SearchFindAdapter.TagClickListener {
            override fun onTagClick(key: String) {
                mActivity.addSearchHistory(key)
            }
        })
        view!!.findViewById<RecyclerView>(R.id.recycler_find).adapter = adapter
    }
    override fun initData() {
        viewModel.searchDataLiveData.observe(this, Observer { bean ->
            onSearchDataLoaded(bean)
        })
    }

    override fun createViewModel(): SearchViewModel =
        getFragmentViewModel(this, SearchViewModel::class.java)
    override fun initExtra() {
        super.initExtra()
        viewModel.setView(this)
        callDefaults()
        mActivity = activity as SearchActivity
    }

    override fun lazyLoad() {
        super.lazyLoad()
    }

    fun share(){
        // Before any data arrives, the url passed here is null.
        UrlRouter.obtain(mActivity).handleUrl(mActivity, viewModel.searchDataLiveData.value?.search_tips_help?.url, "")
    }

    /**
     * Rebuilds hotWords as the highlighted words padded to 15 with random plain words, and picks
     * can repeat. For example, 3 highlighted words get 12 random picks. With 15 or more, or with
     * no data, none are added.
     */
    fun refreshHotWords() {
        viewModel.hotWords.clear()
        viewModel.hotWords.addAll(viewModel.searchHistory)
        // random picks need at least one word to choose from
        viewModel.searchDataLiveData.value?.search_word?.takeIf { it.isNotEmpty() }?.let {
            while (viewModel.hotWords.size < 15) {
                viewModel.hotWords.add( it[ (0 until it.size).random()] )
            }
        }
        adapter?.setHighlightCount(viewModel.searchHistory.size)
        adapter?.setNewData(viewModel.hotWords)

    }
}
