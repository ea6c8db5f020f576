/*
 * Hosts a two-page tabbed pager whose first page is a HomeGoodFragment built from the param and
 * topBg arguments, and whose second is a WebFragment with its bar hidden. onCreate has to run
 * before initView, because setupViewPager hands those two fields on; missing arguments become
 * empty strings.
 */
package com.taldalia.fensigou.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.example.provider.adapter.OftenVpStateAdapter
import com.example.provider.mvvm.BaseFragment
import com.example.provider.ui.fragment.WebFragment
import com.google.android.material.tabs.TabLayout
import com.taldalia.fensigou.R
import com.taldalia.fensigou.viewmodel.HomeGoodViewModel

class ChoicenessFragment : BaseFragment<HomeGoodViewModel>() {

    /**
     * Assigned only in setupViewPager, so reading it before initView throws.
     */
    private lateinit var oftenVpAdapter: OftenVpStateAdapter<Fragment>
    private var param: String = ""
    private var topBg: String = ""
    private val fragments: MutableList<Fragment> = mutableListOf()
    private val titles: MutableList<String> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param = it.getString("param") ?: ""
            topBg = it.getString("topBg") ?: ""
        }
    }

    override fun createViewModel() = HomeGoodViewModel()

    override fun getLayoutId() = R.layout.fragment_choiceness

    override fun initView() {
        setupViewPager()
    }

    override fun initData() {
    }

    /**
     * Titles and fragments are appended in matching order, so page 0 pairs with the first title
     * and page 1 with the second. The lists are never cleared, so running this a second time would
     * append duplicate pages.
     */
    private fun setupViewPager() {
        titles.add("发现")
        titles.add("百度")

        fragments.add(
            HomeGoodFragment.newInstance(
                param, topBg, 0
            )
        )


        fragments.add(WebFragment.newInstance("http://www.baidu.com", showBar = false))

        // childFragmentManager makes the pages children of this fragment rather than of the
        // activity.
        oftenVpAdapter = OftenVpStateAdapter(childFragmentManager, activity, fragments, titles)
        requireView().findViewById<ViewPager>(R.id.vp_choicenes).adapter = oftenVpAdapter
        // Tabs are built from the pager's adapter, so this must come after the adapter is set.
        requireView().findViewById<TabLayout>(R.id.tl_choiceness)
            .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.vp_choicenes))

        requireView().findViewById<TabLayout>(R.id.tl_choiceness).setTabMode(TabLayout.MODE_SCROLLABLE)

    }
}
