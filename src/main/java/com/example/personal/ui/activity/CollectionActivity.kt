/*
 * Shows favorited goods and favorited stores as two ViewPager pages, kept in sync in both
 * directions with a top RadioGroup. initExtra reads the "posit" extra into position, initView
 * builds the two fragments and the adapter and opens the page at that position, and initData links
 * radio checks to page changes and page changes back to radio checks. The clear button asks for
 * confirmation and then calls the cancel method on the view model of the fragment currently shown,
 * so both fragments must exist before it is used.
 */
package com.example.personal.ui.activity

import android.view.View
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.personal.R
import com.example.personal.ui.fragment.CollectGoodsFragment
import com.example.personal.ui.fragment.CollectStoreFragment
import com.example.personal.viewmodel.CollectViewModel
import com.example.provider.adapter.OftenVpAdapter
import com.example.provider.mvvm.BaseActivity
import app.ui.dialog.ConfirmDialog
import app.util.getActivityViewModel
import kotlinx.android.synthetic.main.activity_collection_person.*

@Route(path = "/person/CollectionActivity")
class CollectionActivity : BaseActivity<CollectViewModel>(R.layout.activity_collection_person) {

    private lateinit var adapter: OftenVpAdapter<Fragment>
    // Start page index taken from the "posit" extra, default 0; 0 means goods and any other value
    // means store. onClearClick overwrites it with the current page.
    private var position:Int = 0
    private lateinit var collectGoodsFragment: CollectGoodsFragment
    private lateinit var collectStoreFragment: CollectStoreFragment
    // fragments and titles are parallel lists, and index 0 must be goods and index 1 store,
    // because the radio handling and onClearClick use those indices.
    private val fragments: MutableList<Fragment> = ArrayList()
    private var titles: MutableList<String> = ArrayList()

    override fun initView() {
        collectGoodsFragment = CollectGoodsFragment()
        collectStoreFragment = CollectStoreFragment()
        titles.add("收藏的商品")
        titles.add("收藏的店铺")
        rb_goods.setChecked(true)
        fragments.add(collectGoodsFragment)
        fragments.add(collectStoreFragment)
        adapter =
            OftenVpAdapter(
                supportFragmentManager, this, fragments, titles
            )
        vp_content.setAdapter(adapter)
        // Relies on initExtra having set position first; for example, posit=1 opens the store page
        // and checks rb_store.
        vp_content.setCurrentItem(position)
        if (position == 0) {
            rb_goods.setChecked(true)
        } else {
            rb_store.setChecked(true)
        }
    }

    override fun initData() {
        //顶部
        rg_topSelect.setOnCheckedChangeListener { group, checkedId -> onTopSelectChanged(group, checkedId) }
        iv_back.setOnClickListener { onBackClick(it) }
        vp_content.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Page to radio direction; onTopSelectChanged handles radio to page, so a swipe and a
            // tap both end with the same page and button.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    rb_goods.setChecked(true)
                } else {
                    rb_store.setChecked(true)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        iv_clean.setOnClickListener{ onClearClick(it) }
    }

    override fun initExtra() {
        super.initExtra()
        setStatusBarHeight(ll_activity)
        viewModel.setView(this)
        position = intent.getIntExtra("posit", 0)
    }

    // Unknown ids are ignored, so the page only changes when one of the two known buttons is
    // checked.
    private fun onTopSelectChanged(group: RadioGroup?, checkedId: Int) {
        if (checkedId == rb_goods.id) {
            vp_content.setCurrentItem(0)
        } else if (checkedId == rb_store.id) {
            vp_content.setCurrentItem(1)
        }
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onClearClick(v: View) {
        position = vp_content.currentItem
        val dialog = ConfirmDialog(this)
        dialog.setHeading("确定删除所有收藏吗?")
        dialog.setSure("确定", object : ConfirmDialog.SureClickListener {
            override fun onClick(myBtnDialog: ConfirmDialog) {
                // The tab is read when the user confirms, not when the dialog opened. Goods uses
                // delAllType and store uses allType.
                if (vp_content.currentItem == 0) {
                    collectGoodsFragment.viewModel.cancelCollectGoods("",viewModel.delAllType)
                } else {
                    collectStoreFragment.viewModel.cancelCollectStore("",viewModel.allType)
                }
                // The dialog is dismissed only after the cancel call is issued; closing it any
                // other way deletes nothing.
                myBtnDialog.cancel()
            }
        })
        dialog.show()
    }

    override fun createViewModel(): CollectViewModel {
        return getActivityViewModel(this, CollectViewModel::class.java)
    }
}
