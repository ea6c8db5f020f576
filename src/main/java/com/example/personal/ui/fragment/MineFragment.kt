/*
 * Builds the personal "mine" screen: a header with avatar, nickname, balance and membership badge,
 * plus income totals, an optional promo image dialog, a banner, a notice bar and a list of
 * function tabs. The header and lists are filled by the observers that initView registers on the
 * view model's loginLiveData and tokenLiveData. initData wires the click targets and
 * pull-to-refresh. initExtra registers for EventBus and asks for the first load when logged in.
 * Data is reloaded by pull-to-refresh and by login or withdrawal events, and hideLoading stops the
 * refresh spinner.
 */
package com.example.personal.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fans.view.SimpleView
import app.core.base.util.ClickHelper
import e.g.b.e.router.UrlRouter
import app.ui.dialog.ImageDialog
import app.animation.DensityUtil
import app.util.getFragmentViewModel
import app.net.intercept.NetworkTypes
import com.alibaba.android.arouter.launcher.ARouter
import com.example.personal.R
import com.example.personal.adapter.MineFunAdapter
import com.example.personal.ui.activity.BindZFBActivity
import com.example.personal.ui.activity.CollectionActivity
import com.example.personal.ui.activity.GetPriceActivity
import com.example.personal.ui.activity.LookHistoryActivity
import com.example.personal.ui.activity.MineDataActivity
import com.example.personal.ui.activity.MyDataFormActivity
import com.example.personal.ui.activity.MyFansActivity
import com.example.personal.ui.activity.SetActivity
import com.example.personal.viewmodel.MineViewModel
import com.example.provider.common.ProviderConstant
import com.example.provider.mvvm.BaseFragment
import com.example.provider.utils.GlideUtil
import com.example.provider.utils.ImageUtil
import com.example.provider.widgets.CCircleImageView
import com.example.provider.widgets.refresh.SwipeRefresh
import com.kotlin.baselibrary.bean.MessageEvent
import com.kotlin.baselibrary.utils.HttpUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的
 **/
class MineFragment : BaseFragment<MineViewModel>(), View.OnClickListener, SimpleView {

  /**
   * Assigned in initView before either observer is registered, because both observers call
   * setNewData on it.
   */
  private lateinit var funAdapter: MineFunAdapter
  /**
   * Keeps the promo dialog that is currently shown, so that a newer alert can cancel it before it
   * builds its own.
   */
  private var imgDialog: ImageDialog? = null
  /**
   * Header background URL, read from the fragment arguments in onCreate. It stays empty when no
   * argument is given, and then initView falls back to the local red_change drawable.
   */
  private var backgroundImage: String = ""
  lateinit var userHelper: UrlRouter

  override fun createViewModel(): MineViewModel = getFragmentViewModel(MineViewModel::class.java)

  /**
   * 隐藏加载中
   */
  override fun hideLoading() {
    // Uses view?. and a safe call on findViewById, so nothing happens once the view is gone. The
    // spinner is stopped only if it is running.
    super.hideLoading()
    view?.apply {
      findViewById<SwipeRefresh>(R.id.switch_mine)?.apply {
        if (isRefreshing()) {
          setRefreshing(false)
        }
      }
    }
  }

  override fun getLayoutId(): Int = R.layout.fragment_mine

  override fun initView() {
    userHelper = UrlRouter.getInstance(activity)
    funAdapter = MineFunAdapter()
    requireView().findViewById<RecyclerView>(R.id.recycler_fun).layoutManager = LinearLayoutManager(activity)
    requireView().findViewById<RecyclerView>(R.id.recycler_fun).adapter = funAdapter
    // Setting flags replaces the whole paint bitmask, which also clears anti-aliasing, so the next
    // line turns it back on. The same pair is repeated for tv_lookApiNot.
    requireView().findViewById<TextView>(R.id.tv_openNotice).paint.flags = Paint.UNDERLINE_TEXT_FLAG//下划线
    requireView().findViewById<TextView>(R.id.tv_openNotice).paint.isAntiAlias = true //防锯齿
    requireView().findViewById<TextView>(R.id.tv_lookApiNot).paint.flags = Paint.UNDERLINE_TEXT_FLAG//下划线
    requireView().findViewById<TextView>(R.id.tv_lookApiNot).paint.isAntiAlias = true //防锯齿
    // An empty value shows the bundled drawable; any other value is loaded as an image URL through
    // Glide.
    if (TextUtils.isEmpty(backgroundImage)){
      requireView().findViewById<ImageView>(R.id.iv_headBg).setImageResource(R.drawable.red_change)
    }else{
      GlideUtil.loadImage(backgroundImage, requireView().findViewById<ImageView>(R.id.iv_headBg))
    }
    //用户信息
    viewModel.loginLiveData.observe(this, Observer {
      //用户信息
      it.data?.info?.let { userInfo ->
        requireView().findViewById<ConstraintLayout>(R.id.cl_head).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_login).visibility = View.GONE
        //头像背景颜色
        val drawable =
          requireView().findViewById<CCircleImageView>(R.id.iv_head).background as GradientDrawable
        // The cast of the avatar background sits outside the try. Only a color string that
        // parseColor rejects is swallowed, and the background then keeps its previous color.
        try {
          drawable.setColor(Color.parseColor(userInfo.vid_style_color))
        } catch (e: Exception) {
        }

        GlideUtil.loadCircleImage(activity as FragmentActivity, userInfo.avatar, requireView().findViewById<ImageView>(R.id.iv_head))
        requireView().findViewById<TextView>(R.id.tv_name).text = userInfo.nick
        requireView().findViewById<TextView>(R.id.tv_getPriceNum).text = userInfo.money
        // Only the group ids "1", "2" and "3" map to badge images. Any other id leaves whatever
        // badge image was already set.
        when (userInfo.usergroupid) {
          "1" -> {
            requireView().findViewById<ImageView>(R.id.iv_mvp).setImageResource(R.mipmap.member_low)
          }
          "2" -> {
            requireView().findViewById<ImageView>(R.id.iv_mvp).setImageResource(R.mipmap.member_middle)
          }
          "3" -> {
            requireView().findViewById<ImageView>(R.id.iv_mvp).setImageResource(R.mipmap.member_high)
          }
        }
      } ?: let {
        // Runs when data or info is null. The header becomes INVISIBLE rather than GONE, so it
        // keeps its layout space while the login prompt shows.
        requireView().findViewById<ConstraintLayout>(R.id.cl_head).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.tv_login).visibility = View.VISIBLE
      }

      //弹框
      it.data?.alert?.let { alert ->
        if (alert.ready) {
          // The alert code is saved in the shared ProviderConstant field before the image loads.
          // Each code therefore opens at most one dialog per process, even though the observer
          // fires again on later loads, and a failed image load is not retried.
          if (alert.code != ProviderConstant.mineDialogCode) {
            ProviderConstant.mineDialogCode = alert.code
            // The bitmap arrives on a callback that may be off the main thread, so dialog work is
            // posted through runOnUiThread. If the fragment is no longer attached, activity?.
            // skips it.
            ImageUtil(activity).loadBitmapAsync(alert.img, object : ImageUtil.GetImgBitmapListener {
              override fun onSuccess(bitmap: Bitmap) {
                activity?.runOnUiThread {
                  // Cancels and drops any dialog still showing from an earlier alert, so only one
                  // promo dialog is open at a time.
                  if (imgDialog != null) {
                    if (imgDialog!!.isShowing) {
                      imgDialog?.cancel()
                    }
                    imgDialog = null
                  }
                  imgDialog = ImageDialog(activity as FragmentActivity).apply {
                    setAlertBean(alert)
                    setImgBitmap(bitmap)
                  }
                  imgDialog?.apply {
                    setImgBitmapListener(object : ImageDialog.ImageListener {
                      // Tapping the image closes the dialog first and then hands the alert's url
                      // and title to UrlRouter for navigation.
                      override fun onClick(imgDialog: ImageDialog) {
                        imgDialog.cancel()
                        UrlRouter.getInstance(activity as FragmentActivity).handleUrl(activity as FragmentActivity, alert.url, alert.title)
                      }
                    })
                    show()
                  }
                }
              }

              // A failed image download shows nothing. Because the code was already stored above,
              // this alert is not tried again.
              override fun onError(e: Exception) {
              }
            })
          }
        }
      }

      //数据
      it.data?.userdetail?.let { userDetail ->
        requireView().findViewById<TextView>(R.id.tv_toPrice).text = userDetail.nowMoney.toString()
        requireView().findViewById<TextView>(R.id.tv_allPrice).text = userDetail.allMoney.toString()
      }
      //banner
      it.data?.banner?.let { banner ->
        if (banner.ready) {
          // A ready banner is shown and loaded. Otherwise it is removed from the layout with GONE.
          requireView().findViewById<CCircleImageView>(R.id.iv_banner).visibility = View.VISIBLE
          GlideUtil.loadImage(activity as Activity, banner.img, requireView().findViewById<ImageView>(R.id.iv_banner))
        } else {
          requireView().findViewById<CCircleImageView>(R.id.iv_banner).visibility = View.GONE
        }
      }
      //是否存在公告信息
      it.data?.notice?.let { notice ->
        if (notice.ready) {
          // A ready notice shows its name. The message text and the "look" link both open the same
          // notice url.
          requireView().findViewById<LinearLayout>(R.id.ll_apiNot).visibility = View.VISIBLE
          requireView().findViewById<TextView>(R.id.tv_apiNotMeg).text = notice.name

          requireView().findViewById<TextView>(R.id.tv_apiNotMeg).setOnClickListener {
            UrlRouter.getInstance(activity).handleUrl(activity, notice.url, notice.title)
          }
          requireView().findViewById<TextView>(R.id.tv_lookApiNot).setOnClickListener {
            UrlRouter.getInstance(activity).handleUrl(activity, notice.url, notice.title)
          }
          // The close button sets the shared isShowNotApi flag and hides the bar.
          requireView().findViewById<ImageView>(R.id.iv_closeApiNot).setOnClickListener {
            ProviderConstant.isShowNotApi = true
            requireView().findViewById<LinearLayout>(R.id.ll_apiNot).visibility = View.GONE
          }
        } else {
          requireView().findViewById<LinearLayout>(R.id.ll_apiNot).visibility = View.GONE
        }
      }
      //更多选项
      it.data?.tablist?.let { tabList ->
        funAdapter.setNewData(tabList)
      }
    })

    // An empty or null token means logged out. The header is hidden and made unclickable, the
    // three amounts reset to "0", and the tab list is emptied and hidden.
    viewModel.tokenLiveData.observe(this, Observer {
      if (TextUtils.isEmpty(it)) {
        requireView().findViewById<ConstraintLayout>(R.id.cl_head).visibility = View.INVISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.cl_head).isEnabled = false
        requireView().findViewById<TextView>(R.id.tv_login).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_toPrice).text = "0"
        requireView().findViewById<TextView>(R.id.tv_allPrice).text = "0"
        requireView().findViewById<TextView>(R.id.tv_getPriceNum).text = "0"
        // The adapter data is cleared as well as the list being hidden, so tabs from the previous
        // account are not shown again before new data arrives.
        funAdapter.setNewData(ArrayList())
        requireView().findViewById<RecyclerView>(R.id.recycler_fun).visibility = View.GONE
      } else {
        // A non-empty token re-enables the header and shows the list. Making the header visible
        // again is left to the loginLiveData observer.
        requireView().findViewById<ConstraintLayout>(R.id.cl_head).isEnabled = true
        requireView().findViewById<RecyclerView>(R.id.recycler_fun).visibility = View.VISIBLE
      }
    })



  }

  /**
   * Fetches the UrlRouter once, and the click lambdas below capture it. Most destinations first
   * pass through checkLogin and open only when it returns true.
   */
  override fun initData() {
    val urlRouter = UrlRouter.getInstance(activity)
    // The avatar, name, collection, withdraw and login views share the fragment's onClick; the
    // other views get their own lambdas.
    requireView().findViewById<CCircleImageView>(R.id.iv_head).setOnClickListener(this)
    requireView().findViewById<TextView>(R.id.tv_name).setOnClickListener(this)
    requireView().findViewById<TextView>(R.id.tv_myCollection).setOnClickListener(this)
    requireView().findViewById<TextView>(R.id.tv_getPrice).setOnClickListener(this)
    requireView().findViewById<TextView>(R.id.tv_set).setOnClickListener {
      startActivity(Intent(activity, SetActivity::class.java))
    }
    requireView().findViewById<TextView>(R.id.tv_login).setOnClickListener(this)
    requireView().findViewById<ImageView>(R.id.iv_mvp).setOnClickListener {
      UrlRouter.getInstance(activity).openWebFragment(
        "https://h5.portal.example/actuser/upvip",
        "会员中心",
        true
      )
    }
    requireView().findViewById<TextView>(R.id.tv_help).setOnClickListener {//帮助中心
      urlRouter.openWeb("https://h5.portal.example/actuser/help", true)
    }
    requireView().findViewById<TextView>(R.id.tv_fans).setOnClickListener {//我的粉丝
      if (urlRouter.checkLogin()) {
        startActivity(Intent(activity, MyFansActivity::class.java))
      }
    }
    requireView().findViewById<TextView>(R.id.tv_order).setOnClickListener {//我的订单
      if (urlRouter.checkLogin()) {
        ARouter.getInstance().build("/person/OrderActivity").withString("fragPosit", "0").navigation()
      }
    }
    requireView().findViewById<ImageView>(R.id.iv_closeNotice).setOnClickListener {//关闭通知栏
      requireView().findViewById<LinearLayout>(R.id.ll_Noticebar).visibility = View.GONE
    }
    requireView().findViewById<TextView>(R.id.tv_openNotice).setOnClickListener {//开启通知
      NetworkTypes.openNotificationSettings(activity)
    }
    requireView().findViewById<TextView>(R.id.tv_invite).setOnClickListener {//邀请好友
      if (urlRouter.checkLogin()) {
        ARouter.getInstance().build("/main/InviteFriendActivity").navigation()
      }
    }
    // The form-data row and the income text both open MyDataFormActivity.
    requireView().findViewById<LinearLayout>(R.id.ll_formData).setOnClickListener {//表格数据
      if (urlRouter.checkLogin()) {
        startActivity(
          Intent(
            activity,
            MyDataFormActivity::class.java
          )
        )
      }
    }
    requireView().findViewById<TextView>(R.id.tv_income).setOnClickListener {//查看收入
      if (urlRouter.checkLogin()) {
        startActivity(
          Intent(
            activity,
            MyDataFormActivity::class.java
          )
        )
      }
    }
    requireView().findViewById<CCircleImageView>(R.id.iv_banner).setOnClickListener {//banner
      // Reads the banner url and title from viewModel.loginBean at tap time, so the latest loaded
      // data is used. The values may be null if no banner has loaded yet.
      urlRouter.handleUrl(activity as FragmentActivity, viewModel.loginBean.data?.banner?.url, viewModel.loginBean.data?.banner?.title)
    }
    requireView().findViewById<TextView>(R.id.ll_lookHistory).setOnClickListener {//查看历史
      startActivity(Intent(activity, LookHistoryActivity::class.java))
    }
    //下拉刷新
    requireView().findViewById<SwipeRefresh>(R.id.switch_mine).setDistanceToTriggerSync(Math.round(DensityUtil.dp2px(100f)))
    // The pull distance and the spinner's resting offset are both 100dp, converted to pixels and
    // rounded to an Int.
    requireView().findViewById<SwipeRefresh>(R.id.switch_mine).setProgressViewEndTarget(true, Math.round(DensityUtil.dp2px(100f)))
    // When logged in, a pull triggers loadUserData and the spinner is cleared in hideLoading. When
    // logged out, it is stopped at once, because no load runs to stop it.
    requireView().findViewById<SwipeRefresh>(R.id.switch_mine).setOnRefreshListener {
      if (HttpUtil.ifLogin()) {
        viewModel.loadUserData()
      }else{
        requireView().findViewById<SwipeRefresh>(R.id.switch_mine).setRefreshing(false)
      }
    }
  }

  override fun initExtra() {
    super.initExtra()
    // Makes this fragment the view model's SimpleView, so the view model can reach it through that
    // interface.
    viewModel.view = this
    // The isRegistered check matters because EventBus throws if the same subscriber registers
    // twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this)
    }

    // Runs only while the shared mineIsToBindPhone flag is set and the user is logged in. It reads
    // userInfoLiveData right after initUserData; if mobile_r does not start with "0", it opens the
    // bind-phone screen and clears the flag, so this happens once.
    if (ProviderConstant.mineIsToBindPhone && HttpUtil.ifLogin()) {
      viewModel.initUserData()
      val userInfo = viewModel?.userInfoLiveData?.value
      if (!userInfo?.mobile_r!!.startsWith("0")) {
        ARouter.getInstance().build("/person/BindPhoneActivity").navigation()
        ProviderConstant.mineIsToBindPhone = false
      }
    }

    // First data load, skipped when logged out. The tokenLiveData observer then drives the
    // logged-out layout.
    if (HttpUtil.ifLogin()) {
      viewModel.loadUserData()
    }
    requireView().findViewById<SwipeRefresh>(R.id.switch_mine).isNestedScrollingEnabled = true

  }

  /**
   * ClickHelper is called for every click before dispatch. The ids are looked up in the current
   * view on each click.
   */
  override fun onClick(v: View) {
    ClickHelper.onViewClicked(activity)
    when (v.id) {
      requireView().findViewById<CCircleImageView>(R.id.iv_head).id,
      requireView().findViewById<TextView>(R.id.tv_name).id -> {
        if (UrlRouter.getInstance(activity).checkLogin()) {
          startActivity(Intent(activity, MineDataActivity::class.java))
        }
      }
      requireView().findViewById<TextView>(R.id.tv_myCollection).id -> {
        if (UrlRouter.getInstance(activity).checkLogin()) {
          startActivity(Intent(activity, CollectionActivity::class.java))
        }
      }
      requireView().findViewById<TextView>(R.id.tv_getPrice).id -> {//提现
        // Withdrawal needs login and a bound phone. A null or empty alipayno sends the user to
        // BindZFBActivity; otherwise GetPriceActivity opens.
        if (UrlRouter.getInstance(activity).checkLoginAndBindPhone(activity)) {
          val userInfo = viewModel.userInfoLiveData.value
          if (TextUtils.isEmpty(userInfo?.alipayno)) {
            startActivity(Intent(activity, BindZFBActivity::class.java))
          } else {
            startActivity(Intent(activity, GetPriceActivity::class.java))
          }
        }
      }
      requireView().findViewById<TextView>(R.id.tv_login).id -> {
        // Opens the login route with IS_AUTO_LOGIN set to true. This button needs no login check,
        // unlike the others.
        ARouter.getInstance().build("/person/LoginActivity").withBoolean("IS_AUTO_LOGIN", true).navigation()
      }
    }
  }

  companion object {
    /**
     * The background URL may be null; onCreate turns a missing or null value into an empty string.
     */
    fun newInstance(userBgImg:String?): MineFragment {
      val mineFragment = MineFragment()
      val bundle = Bundle()
      bundle.putString("userBgImg",userBgImg)
      mineFragment.arguments = bundle
      return mineFragment
    }
  }

  /**
   * Runs before the view exists, so backgroundImage is already set when initView chooses the
   * header image.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.apply {
      backgroundImage = getString("userBgImg")?:""
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Pairs with the registration in initExtra, so events stop arriving after the fragment is
    // destroyed.
    EventBus.getDefault().unregister(this)
  }

  override fun onResume() {
    super.onResume()
    // Pull-to-refresh is enabled only while logged in, and this is checked again on every resume
    // because login can change while the screen is away.
    requireView().findViewById<SwipeRefresh>(R.id.switch_mine).isEnabled = HttpUtil.ifLogin()

    //通知弹窗
    if (NetworkTypes.isNotificationEnabled(activity)){
      // The notification prompt bar shows only while notifications are disabled for the app. It is
      // re-checked on each resume, which undoes an earlier close from iv_closeNotice.
      requireView().findViewById<LinearLayout>(R.id.ll_Noticebar).visibility = View.GONE
    }else{
      requireView().findViewById<LinearLayout>(R.id.ll_Noticebar).visibility = View.VISIBLE
    }
    viewModel.initUserData()
    beginPage("我的")
  }

  /**
   * EventBus delivers this on the main thread. Only withdrawal success and login success trigger a
   * reload; every other status is ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun updataMyData(eventBean: MessageEvent) {
    if (eventBean.status == MessageEvent.GetPrice_Suc || eventBean.status == MessageEvent.LOGIN_SUC) {
      viewModel.loadUserData()
    }
  }

}
