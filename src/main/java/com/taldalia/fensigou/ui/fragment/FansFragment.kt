/*
 * Shows a tabbed pager for a fan-circle section, built from a list of FansquanBean passed through
 * newInstance as a Serializable argument. onCreate reads the list back, initView turns up to three
 * of its names into tab titles and builds the pages, and initData links the custom tab bar and the
 * pager in both directions. The first page is always a DynamicFragment. The second and third pages
 * exist only when the list has at least two or three entries.
 */
package com.taldalia.fensigou.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.example.provider.adapter.OftenVpStateAdapter
import com.example.provider.model.FansquanBean
import com.example.provider.mvvm.BaseFragment
import com.example.provider.ui.fragment.WebFragment
import com.example.provider.viewmodel.DemoViewModel
import com.example.provider.widgets.MyTabLayout
import com.taldalia.fensigou.R
import app.util.getFragmentViewModel
import java.io.Serializable

class FansFragment : BaseFragment<DemoViewModel>() {

    private var pagerAdapter: OftenVpStateAdapter<Fragment>? = null
    private var data: MutableList<FansquanBean>? = null
    private val fragments: MutableList<Fragment> = mutableListOf()
    private val titles: MutableList<String> = mutableListOf()

    companion object FACTORY {
        // Stores the list under "data", the same key onCreate reads back.
        fun newInstance(data: List<FansquanBean>?): FansFragment {
                val fragment = FansFragment()
                val bundle = Bundle()
                bundle.putSerializable("data", data as Serializable)
                fragment.arguments = bundle
                return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            data = it.getSerializable("data") as MutableList<FansquanBean>
        }
    }

    override fun createViewModel(): DemoViewModel
        = getFragmentViewModel(this, DemoViewModel::class.java)

    override fun getLayoutId() = R.layout.fragment_fans

    override fun initView() {
        // take(3) caps the titles at three, matching the most pages initView can build.
        data?.take(3)?.forEach {
            titles.add(it.name)
        }
        requireView().findViewById<MyTabLayout>(R.id.my_tab).setTabData(titles)
        fragments.add(DynamicFragment())
        // Each page takes a fixed index: entry 1's title goes to RobListFragment and entry 2's url
        // goes to WebFragment. A two-entry list gives two pages, DynamicFragment and
        // RobListFragment.
        if (!data.isNullOrEmpty()) {
            if (data?.size!! >= 2) {
                fragments.add(RobListFragment.newInstance("gaoyong", "0", data?.get(1)?.title!!, true, "高佣精选(粉丝圈)"))
            }
            if (data?.size!! >= 3) {
                fragments.add(WebFragment.newInstance(data?.get(2)?.url!!, showBar = false))
            }
        }
        pagerAdapter = OftenVpStateAdapter(
            childFragmentManager, activity, fragments, titles
        )
        requireView().findViewById<ViewPager>(R.id.vp_content).apply {
            // There are at most three pages, so a limit of 20 keeps every page alive instead of
            // recreating it on swipe.
            offscreenPageLimit = 20
            adapter = pagerAdapter
        }
    }

    override fun initData() {
        // Tab selection sets the pager's current item, and page selection below sets the tab. This
        // keeps both on the same index whichever one the user moves.
        requireView().findViewById<MyTabLayout>(R.id.my_tab).setOnTabSelectListener(object : MyTabLayout.OnTabSelectListener {
            override fun onTabReselect(position: Int) {
            }

            override fun onTabSelect(position: Int) {
                requireView().findViewById<ViewPager>(R.id.vp_content).currentItem = position
            }
        })
        requireView().findViewById<ViewPager>(R.id.vp_content).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                requireView().findViewById<MyTabLayout>(R.id.my_tab).currentTab = position
            }
        })
    }

    override fun initExtra() {
        super.initExtra()
        // The padding goes on the root container ll_fans through the base class helper.
        setStatusBarPadding(requireView().findViewById(R.id.ll_fans))
    }
}
