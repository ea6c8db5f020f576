/*
 * Hosts a two-page message screen: ReduceMsgFragment and SystemMsgFragment in a ViewPager, with a
 * radio group serving as the tab bar. Radio and pager are kept in step in both directions. A
 * checked radio button moves the pager, and a page selected by swiping checks the matching button.
 * A search icon opens SearchActivity.
 */
package com.taldalia.fensigou.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.util.getFragmentViewModel
import com.example.provider.adapter.OftenVpAdapter
import com.example.provider.mvvm.BaseFragment
import com.example.provider.viewmodel.DemoViewModel
import com.taldalia.fensigou.R
import com.taldalia.fensigou.ui.activity.SearchActivity

class MsgFragment : BaseFragment<DemoViewModel>() {

    /**
     * Paired by index with titles and with the radio buttons: position 0 is rb_duce and position 1
     * is rb_sys, so adding or reordering pages needs all of them changed together.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    private var titles: MutableList<String> = ArrayList()

    lateinit var pagerAdapter: OftenVpAdapter<Fragment>

    override fun initExtra() {
        super.initExtra()
        setStatusBarPadding(requireView().findViewById(R.id.ll_msg))
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_msg

    override fun createViewModel() =
        getFragmentViewModel(this, DemoViewModel::class.java)

    override fun initView() {
        // Checked before any listener is attached, to match the pager's starting page 0.
        requireView().findViewById<RadioButton>(R.id.rb_duce).isChecked = true

        titles.add("优惠促销")
        titles.add("系统公告")

        fragments.add(ReduceMsgFragment())
        fragments.add(SystemMsgFragment())

        // childFragmentManager makes the pages children of this fragment.
        pagerAdapter = OftenVpAdapter(childFragmentManager, activity, fragments, titles)
        requireView().findViewById<ViewPager>(R.id.vp_msg).adapter = pagerAdapter
    }

    override fun initData() {

        requireView().findViewById<RadioGroup>(R.id.rg_msg)
            .setOnCheckedChangeListener { group, checkedId ->
                onTabChecked(group, checkedId)
            }

        requireView().findViewById<ViewPager>(R.id.vp_msg)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Position 0 checks rb_duce and every other position checks rb_sys, which fires
                // onTabChecked back to the same page.
                override fun onPageSelected(position: Int) {
                    if (position == 0)
                        requireView().findViewById<RadioButton>(R.id.rb_duce).isChecked = true
                    else
                        requireView().findViewById<RadioButton>(R.id.rb_sys).isChecked = true
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })

        requireView().findViewById<ImageView>(R.id.iv_search).setOnClickListener {
            onSearchClick(it)
        }
    }

    private fun onTabChecked(group: RadioGroup, checkedId: Int) {
        // Ids other than the two buttons leave the pager unchanged.
        when (checkedId) {
            R.id.rb_duce -> {
                requireView().findViewById<ViewPager>(R.id.vp_msg).currentItem = 0
            }

            R.id.rb_sys -> {
                requireView().findViewById<ViewPager>(R.id.vp_msg).currentItem = 1
            }
        }
    }

    private fun onSearchClick(view: View){
        startActivity(Intent(activity, SearchActivity::class.java))
    }
}
