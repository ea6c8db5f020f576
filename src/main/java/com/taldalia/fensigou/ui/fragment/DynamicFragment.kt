/*
 * Shows a paged, pull-to-refresh list of dynamic posts and handles sharing a post's text, a
 * generated share card and its pictures. initView builds the adapter and requests page 1, and
 * initData ties refresh and load-more to the page counter and observes the view model's list,
 * share and progress LiveData. Tapping a post checks login and rid, asks for storage permission,
 * opens SaveImageDialog and requests share data. The share result is drawn into a card with a QR
 * code and saved as the post's first picture, then saveImages saves every picture on a thread
 * pool. Each finished save calls updatePage(1), and the pageLiveData observer compares
 * refreshCount with the picture count to show progress or success.
 */
package com.taldalia.fensigou.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.getFragmentViewModel
import app.util.toLongOrZero
import app.animation.Logger
import com.kotlin.baselibrary.utils.TimeUtil
import app.ui.dialog.SaveImageDialog
import app.ui.dialog.ShareWxDialog
import app.ui.dialog.TbLoginDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.provider.model.bean.DynamicShareBean
import com.example.provider.mvvm.BaseFragment
import com.example.provider.utils.BCUtil
import com.example.provider.utils.ImageUtil
import com.example.provider.utils.MyShareUtil
import com.example.provider.utils.PermissionUtil
import com.example.provider.utils.ViewUtil
import com.example.provider.utils.ZXQRCodeUtil
import com.example.provider.widgets.refresh.SwipeRefresh
import com.kotlin.baselibrary.bean.MessageEvent
import com.kotlin.baselibrary.common.BaseConstant
import com.kotlin.baselibrary.utils.HttpUtil
import com.taldalia.fensigou.R
import com.taldalia.fensigou.adapter.DynamicAdapter
import com.taldalia.fensigou.model.DynamicData
import com.taldalia.fensigou.viewmodel.DynamicViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class DynamicFragment : BaseFragment<DynamicViewModel>() {

    /**
     * Page number passed to loadFans. It goes back to 1 on pull-to-refresh and on login events,
     * and rises by one on load-more. The dynamicLiveData observer reads it to choose between
     * replacing and appending.
     */
    private var page = 1

    /**
     * The save-progress dialog of the current share. The share, progress and save callbacks reach
     * it through safe calls, so they do nothing while it is null.
     */
    private var shareDialog: SaveImageDialog? = null

    /**
     * A new pool is made on each saveImages call. The save button, the WeChat button and onDestroy
     * call shutdownNow on it, which drops queued saves and interrupts running ones.
     */
    private var saveExecutor: ExecutorService? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_dynamic
    }

    override fun createViewModel(): DynamicViewModel {
        return getFragmentViewModel(DynamicViewModel::class.java)
    }

    /**
     * Set in initView. initData uses it, so initView must run before initData.
     */
    lateinit var dynamicAdapter: DynamicAdapter
    private lateinit var imageUtil: ImageUtil

    override fun initView() {
        viewModel.view = this
        showLoading()
        imageUtil = ImageUtil(activity)
        dynamicAdapter = DynamicAdapter(activity as FragmentActivity, viewModel.dynamicList)
        requireView().findViewById<RecyclerView>(R.id.recycler_dynamic).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recycler_dynamic).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recycler_dynamic).adapter = dynamicAdapter
        viewModel.loadFans(page)

        // Each goods bean the view model posts, for example after notifyLike, opens the goods
        // screen with that bean passed as "bean".
        viewModel.goodsLiveData.observe(this, Observer {
            ARouter.getInstance().build("/main/GoodsActivity").withSerializable("bean", it)
                .navigation()
        })
    }

    override fun initData() {
        requireView().findViewById<SwipeRefresh>(R.id.smart_layout).setOnRefreshListener {
            page = 1
            viewModel.loadFans(page)
        }
        dynamicAdapter.setOnLoadMoreListener({
            page++
            viewModel.loadFans(page)
        }, requireView().findViewById<RecyclerView>(R.id.recycler_dynamic))
        viewModel.dynamicLiveData.observe(this, Observer {
            // A null result ends both the refresh spinner and load-more, so neither indicator
            // keeps spinning.
            if (it == null) {
                requireView().findViewById<SwipeRefresh>(R.id.smart_layout).setRefreshing(false)
                dynamicAdapter.loadMoreEnd()
                return@Observer
            }
            // Page 1 replaces the whole list, as on pull-to-refresh or re-login. Later pages
            // append. An empty later page calls loadMoreEnd() instead of adding anything.
            if (page == 1) {
                viewModel.dynamicList.clear()
                viewModel.dynamicList.addAll(it.data)
                dynamicAdapter.setNewData(it.data)
                requireView().findViewById<SwipeRefresh>(R.id.smart_layout).setRefreshing(false)
            } else {
                if (it.data.isNullOrEmpty()) {
                    dynamicAdapter.loadMoreEnd()
                } else {
                    viewModel.dynamicList.addAll(it.data)
                    dynamicAdapter.addData(it.data)
                    dynamicAdapter.loadMoreComplete()
                }
            }

        })

        dynamicAdapter.setListener(object : DynamicAdapter.OnItemActionListener {
            @SuppressLint("CheckResult")
            override fun notifyItemClick(posit: Int, bean: DynamicData) {
                // Marks the request as coming from an item click. The shareLiveData observer reads
                // this to build the share card rather than sharing only the link text.
                viewModel.page = 0
                if (!HttpUtil.ifLogin()) {
                    ARouter.getInstance().build("/person/LoginActivity").navigation()
                } else if ((BaseConstant.loginBean.data?.info?.rid ?: "0").toLongOrZero() < 1) {
                    TbLoginDialog(activity as FragmentActivity).run {
                        setTbLoginClickListener(object : TbLoginDialog.TbLoginClickListener {
                            override fun onLoginClick(tbLoginDialog: TbLoginDialog) {
                                tbLoginDialog.cancel()
                                BCUtil.login(activity as FragmentActivity)
                            }
                        })
                        show()
                    }
                } else {
                    PermissionUtil.checkStoragePermission(object :
                        PermissionUtil.PermissionUtilListener {
                        override fun onPermissionGranted() {
                            viewModel.selectedDynamic = bean
                            if (shareDialog != null) {
                                shareDialog = null
                            }
                            // The pageLiveData observer returns early on 0, so this call shows no
                            // progress text.
                            viewModel.updatePage(0)
                            shareDialog = SaveImageDialog(activity as FragmentActivity)
                            shareDialog?.show()
                            shareDialog?.setDialogListener(object :
                                SaveImageDialog.SaveDialogListener {
                                override fun onSaveClick() {
                                    saveExecutor?.shutdownNow()
                                    viewModel.updatePage(0)
                                    shareDialog?.cancel()
                                }
                            })
                            // The post's copy text is offered to the system chooser at once,
                            // before any image has been saved.
                            MyShareUtil.shareTextViaChooser(activity as FragmentActivity, bean.copy_content)
                            // The total is the picture count plus one, because the generated share
                            // card is later inserted at index 0. With 3 pictures the label shows
                            // 1/4.
                            shareDialog?.updateSaveProgress(
                                false,
                                "正在保存(1/${(if (viewModel.selectedDynamic?.itempic != null) viewModel.selectedDynamic?.itempic?.size
                                else null)?.plus(1)})"
                            )
                            // Share data is requested only for posts with at least one picture,
                            // and that first picture goes with the request.
                            if (!bean.itempic.isNullOrEmpty()) {
                                viewModel.shareDynamic(
                                    bean.itemid,
                                    bean.title,
                                    bean.itempic[0],
                                    posit,
                                    bean.itemid
                                )
                            }
                        }
                    })
                }

            }

            override fun notifyReply(posit: Int, bean: DynamicData) {
                if (!HttpUtil.ifLogin()) {
                    ARouter.getInstance().build("/person/LoginActivity").navigation()
                } else if ((BaseConstant.loginBean.data?.info?.rid ?: "0").toLongOrZero() < 1) {
                    TbLoginDialog(activity as FragmentActivity).run {
                        setTbLoginClickListener(object : TbLoginDialog.TbLoginClickListener {
                            override fun onLoginClick(tbLoginDialog: TbLoginDialog) {
                                tbLoginDialog.cancel()
                                BCUtil.login(activity as FragmentActivity)
                            }
                        })
                        show()
                    }
                } else {
                    // Marks the request as a reply. The shareLiveData observer then shares only
                    // copy_tkl through the chooser and skips the card and saving.
                    viewModel.page = 1
                    if (!bean.itempic.isNullOrEmpty()) {
                        viewModel.shareDynamic(
                            bean.itemid,
                            bean.title,
                            bean.itempic[0],
                            posit,
                            bean.itemid
                        )
                    }
                }
            }

            override fun notifyLike(posit: Int, bean: DynamicData) {
                // loadGoods runs only when ViewUtil.isTimeToClick() returns true.
                if (ViewUtil.isTimeToClick())
                    viewModel.loadGoods(bean.itemid)
            }
        })
        viewModel.shareLiveData.observe(this, Observer { bean ->
            if (viewModel.page == 0) {
                // The WeChat button stops any pending saves, closes the progress dialog, opens
                // WeChat and shows ShareWxDialog with the same share bean.
                shareDialog?.setToWxClicker {
                    saveExecutor?.shutdownNow()
                    viewModel.updatePage(0)
                    shareDialog?.cancel()
                    MyShareUtil.openWechat(activity as FragmentActivity)
                    ShareWxDialog(activity as FragmentActivity).run {
                        this.setShareBean(bean)
                        show()
                    }
                }
                showShareCardDialog(bean)
            } else if (viewModel.page == 1) {
                MyShareUtil.shareTextViaChooser(activity as FragmentActivity, bean.copy_tkl)
            }
        })

        viewModel.pageLiveData.observe(this, Observer {
            if (it == 0)
                return@Observer
            Logger.d("查看保存图片进度：${viewModel.refreshCount}")
            // Saving counts as done once refreshCount reaches the picture list size. Because the
            // card was inserted first, that size already includes it: 3 pictures plus the card
            // needs 4.
            if (viewModel.refreshCount >= viewModel.selectedDynamic?.itempic?.size!!) {
                shareDialog?.updateSaveProgress(true, "保存成功")
                shareDialog?.setCopyMode(false)
                // shutdown stops the pool from taking new tasks but does not stop tasks that are
                // already running.
                saveExecutor?.shutdown()
            } else
                shareDialog?.updateSaveProgress(
                    false,
                    "正在保存(${it}/${viewModel.selectedDynamic?.itempic?.size})"
                )
        })
    }

    /**
     * Builds the share card off screen from selectedDynamic and the share bean, captures it as a
     * bitmap and saves it. It then adds the file as the item's first picture and starts saving all
     * the pictures.
     */
    @SuppressLint("SetTextI18n")
    fun showShareCardDialog(dynamicShareBean: DynamicShareBean) {
        val v = View.inflate(activity, R.layout.item_share_item, null)
        val bitmapLiveData = MutableLiveData<Bitmap>()
        // If the share image is already a local file, no new card is built, and the item's
        // pictures are saved as they are.
        if (dynamicShareBean.srcimgUrl.startsWith(ImageUtil.FilePrefix)) {
            saveImages(viewModel.dynamicList[dynamicShareBean.dynamicItemPosit].itempic)
        } else {
            Glide.with(this).apply {
                asBitmap().run {
                    load(dynamicShareBean.srcimgUrl)
                    into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // Glide delivers the bitmap in a callback. postValue hands it to the
                            // observer below on the main thread.
                            bitmapLiveData.postValue(resource)
                        }
                    })
                }
            }

        }


        v.findViewById<TextView>(R.id.tv_title).setText(viewModel.selectedDynamic?.title)
        v.findViewById<TextView>(R.id.tv_oldprice).setText("现价${getString(R.string.app_money)}${viewModel.selectedDynamic?.itemprice}")
        // Setting the flags to only STRIKE_THRU replaces the paint's other flags, so anti-aliasing
        // is turned back on in the next line.
        v.findViewById<TextView>(R.id.tv_oldprice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        v.findViewById<TextView>(R.id.tv_oldprice).paint.isAntiAlias = true
        v.findViewById<TextView>(R.id.tv_couponPrice)
            .setText(viewModel.selectedDynamic?.couponmoney)
        v.findViewById<TextView>(R.id.tv_price)
            .setText(viewModel.selectedDynamic?.itemendprice)
        // The QR code encodes the share bean's dwz value and is 120dp square.
        val qrBitmap = ZXQRCodeUtil.createQRCode(
            dynamicShareBean.dwz,
            ZXQRCodeUtil.dp2px(120f), ZXQRCodeUtil.dp2px(120f)
        )
        v.findViewById<ImageView>(R.id.iv_qrcode).setImageBitmap(qrBitmap)
        // Runs once the product bitmap arrives. The card image can only be captured after iv_shop
        // has its picture.
        bitmapLiveData.observe(this, Observer {
            Logger.d("转化成的bitmap:${it}")
            v.findViewById<ImageView>(R.id.iv_shop).setImageBitmap(it)
            v.layout(0, 0, v.measuredWidth, v.measuredHeight)
            var bitmap = ImageUtil(activity).captureView(activity, v)
            val fileName = imageUtil.saveImage("Dynamic${TimeUtil.timestamp()}", bitmap)
            // The saved card goes in at index 0, which makes it the first picture of the list
            // item. The adapter row is then redrawn.
            viewModel.dynamicList[dynamicShareBean.dynamicItemPosit].itempic.add(0, fileName)
            dynamicAdapter.notifyItemChanged(dynamicShareBean.dynamicItemPosit)
            // Passes the whole list, card included, so the card and every original picture are
            // saved.
            saveImages(viewModel.dynamicList[dynamicShareBean.dynamicItemPosit].itempic)
        })
    }

    /**
     * Saves every entry of imgList on a three-thread pool, so up to three saves run at once and
     * can finish in any order. Each task calls updatePage(1) on both success and failure. This
     * lets progress reach the total even when a download or save fails.
     */
    fun saveImages(imgList: MutableList<String>) {
        Logger.d("查看保存图片的数量：${imgList.size}")
        var i = 0
        saveExecutor = Executors.newFixedThreadPool(3)
        for (url in imgList) {
            Logger.d("执行了保存几次：${i++}----${url}")
            saveExecutor?.submit {
                // Local files are decoded directly, remote ones are downloaded first
                if (url.startsWith(ImageUtil.FilePrefix))
                    imageUtil.saveBitmap(ImageUtil.loadBitmapFromFile(activity, url),
                        object : ImageUtil.SaveImagListener {
                            override fun onSaveSucceeded() {
                                Logger.d("保存图片成功！")
                                viewModel.updatePage(1)
                            }

                            override fun onSaveFailed() {
                                Logger.d("保存图片失败")
                                viewModel.updatePage(1)
                            }
                        })
                else
                    imageUtil.loadBitmap(url, object : ImageUtil.GetImgBitmapListener {
                        override fun onError(e: Exception?) {
                            viewModel.updatePage(1)
                        }

                        override fun onSuccess(bitmap: Bitmap?) {
                            imageUtil.saveBitmap(bitmap, object : ImageUtil.SaveImagListener {
                                override fun onSaveSucceeded() {
                                    Logger.d("保存图片成功！")
                                    viewModel.updatePage(1)
                                }

                                override fun onSaveFailed() {
                                    Logger.d("保存图片失败")
                                    viewModel.updatePage(1)
                                }
                            })
                        }
                    })
            }
        }
        // Called right after submitting. Tasks already queued still run, but the pool takes no new
        // ones.
        saveExecutor?.shutdown()
    }

    override fun hideLoading() {
        super.hideLoading()
        // Uses view?, so this does nothing when the view is null.
        view?.findViewById<SwipeRefresh>(R.id.smart_layout)?.setRefreshing(false)
    }


    override fun initExtra() {
        super.initExtra()
        beginPage("粉丝圈")
        // EventBus throws if the same subscriber registers twice, so the check lets this run again
        // without failing.
        if (!EventBus.getDefault()
                .isRegistered(this)
        ) {
            EventBus.getDefault()
                .register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending image saves so they do not continue after the fragment is destroyed.
        saveExecutor?.shutdownNow()
        EventBus.getDefault()
            .unregister(this)
    }

    override fun onError(type: Int?, info: String?) {
        super.onError(type, info)
        // After an error, load-more is ended so the footer does not stay in its loading state.
        dynamicAdapter.loadMoreEnd()
    }

    override fun lazyLoad() {
        super.lazyLoad()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(eventBean: MessageEvent) {
        // A login or logout can change which posts are returned, so both show the loader and
        // reload from page 1. Page 1 replaces the whole list.
        if (eventBean.status == MessageEvent.LOGIN_SUC || eventBean.status == MessageEvent.LOGIN_OUT) {
            showLoading()
            page = 1
            viewModel.loadFans(page)
        }
    }
}
