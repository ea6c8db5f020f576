/*
 * Shows one category of the user's fans, chosen by the "type" argument, with a fan count header,
 * paging, an empty state and an invite link. onCreate reads type before initView copies it into
 * viewModel.fansType, so the first loadFans from lazyLoad already carries it. initData observes
 * fansData with an onFansLoaded reference, whose overload is picked by fansData's type. The
 * MyFansBean overload fills the count, replaces or appends by viewModel.page and toggles the empty
 * view; the List<Fanslist> overload from FansView stops the loading animation started in initExtra
 * and ends paging. onLoadMore advances the page and reloads.
 */
package com.example.personal.ui.fragment

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fans.view.FansView
import app.ui.dialog.TipsDialog
import app.util.getFragmentViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.example.personal.R
import com.example.personal.adapter.MyFansAdapter
import com.example.personal.model.Fanslist
import com.example.personal.model.MyFansBean
import com.example.personal.viewmodel.MyFansViewModel
import com.example.provider.mvvm.BaseFragment

class MyFansFragment : BaseFragment<MyFansViewModel>(), FansView {
    /**
     * Filled in onCreate, which runs before the view exists, so initView sees the real value.
     */
    private var type: String = ""
    private lateinit var adapter: MyFansAdapter
    /**
     * Stays null until initExtra; cleared after stopping so a later callback doesn't stop it
     * again.
     */
    private var animationDrawable: AnimationDrawable? = null
    override fun createViewModel(): MyFansViewModel {
        return getFragmentViewModel(MyFansViewModel::class.java)
    }

    override fun onFansLoaded(fanslist: List<Fanslist>) {
        try {
            // Called unconditionally, so after this callback the adapter stops asking for more
            // pages.
            adapter.loadMoreEnd()
            view?.findViewById<ImageView>(R.id.iv_loading)?.visibility = View.GONE
            animationDrawable?.stop()
            animationDrawable = null
            // Decided by everything the adapter holds, not by the list passed in.
            if (adapter.data.isNullOrEmpty()) {
                view?.findViewById<RecyclerView>(R.id.recycler_myfans)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.emptyView)?.visibility = View.VISIBLE
            } else {
                view?.findViewById<RecyclerView>(R.id.recycler_myfans)?.visibility = View.VISIBLE
                view?.findViewById<LinearLayout>(R.id.emptyView)?.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    override fun onRequestDone() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_fans
    }

    override fun initView() {
        viewModel.setView(this)
        // Set before any load so the request is made for this fragment's category.
        viewModel.fansType = type
        adapter = MyFansAdapter()
        view!!.findViewById<RecyclerView>(R.id.recycler_myfans).layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.recycler_myfans).adapter = adapter
    }

    override fun initData() {
        viewModel.fansData.observe(this, ::onFansLoaded)
        view!!.findViewById<TextView>(R.id.tv_invate).setOnClickListener(this::onInviteClick)
        adapter.setOnLoadMoreListener(this::onLoadMore, view?.findViewById<RecyclerView>(R.id.recycler_myfans))
    }

    override fun initExtra() {
        super.initExtra()
        // iv_loading's background has to be an AnimationDrawable, otherwise this cast throws.
        animationDrawable = view!!.findViewById<ImageView>(R.id.iv_loading).background as AnimationDrawable
        animationDrawable?.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.getString("type") ?: ""
        // "0" and "1" get their own labels; any other value, including the "" left by a missing
        // argument, gets the third.
        if (type == "0") {
            beginPage("我的粉丝-直邀")
        } else if (type == "1") {
            beginPage("我的粉丝-推荐")
        } else {
            beginPage("我的粉丝-无效")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun onLoadMore() {
        viewModel.page++
        viewModel.loadFans()
    }

    override fun lazyLoad() {
        super.lazyLoad()
        //加载数据
        viewModel.loadFans()
    }

    companion object Factory {

        /**
         * Stores type under "type" for onCreate; a null type is read back as "" and falls to the
         * third label.
         */
        fun newInstance(type: String?): MyFansFragment {
            val myFansFragment = MyFansFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            myFansFragment.arguments = bundle
            return myFansFragment
        }
    }

    /**
     * @param data MyFansBean
     * @param view View
     */
    private fun onTipsClick(data: MyFansBean, view: View) {
        // The dialog text comes from the tips field of the loaded fan count.
        val tipsDialog = TipsDialog(activity as FragmentActivity)
        tipsDialog.setMessage(data.fanscount.tips)
        tipsDialog.show()
    }

    /**
     * @param view View
     */
    private fun onInviteClick(view: View) {
        // Navigates by ARouter path.
        ARouter.getInstance().build("/main/InviteFriendActivity").navigation()
    }

    /**
     * @param data MyFansBean
     */
    private fun onFansLoaded(data: MyFansBean) {
        hideLoading()
        (view?.findViewById<ImageView>(R.id.iv_loading))?.visibility = View.GONE
        // The header shows the count string from fanscount.fans.
        view!!.findViewById<TextView>(R.id.tv_fansNum).text = data.fanscount.fans
        // Example: page 1 replaces the rows, page 2 appends to them.
        if (viewModel.page == 1) {
            adapter.setNewData(data.fanslist)
        } else {
            adapter.addData(data.fanslist)
        }
        // A null or empty page ends load-more; otherwise the next page can be requested.
        if (data.fanslist.isNullOrEmpty()) {
            adapter.loadMoreEnd()
        } else {
            adapter.loadMoreComplete()
        }
        // Uses the accumulated data: if page 2 comes back empty after page 1 had fans, the list
        // stays visible.
        if (adapter.data.isNullOrEmpty()) {
            view!!.findViewById<RecyclerView>(R.id.recycler_myfans).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.emptyView).visibility = View.VISIBLE
        } else {
            view!!.findViewById<RecyclerView>(R.id.recycler_myfans).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.emptyView).visibility = View.GONE
        }
        // Re-set on every load so the tips dialog shows the latest data.
        view!!.findViewById<TextView>(R.id.tv_fansNum).setOnClickListener {
            onTipsClick(
                data,
                it
            )

        }
    }

}
