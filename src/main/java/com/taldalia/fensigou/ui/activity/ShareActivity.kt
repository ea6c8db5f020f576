/*
 * Runs a product share screen: it takes a goods record and image paths from the intent, builds
 * share text from toggles and the server's share data, and renders four poster images that are put
 * at the front of the selectable image list. initExtra fills the view model and the horizontal
 * image list. initView connects the style radio group and four checkboxes to view-model flags that
 * updateShareText reads, and initData observes viewModel.shareData. Each emission with both
 * itemsurl and tkl sets the flags, rebuilds the text and, if imageList is non-empty, starts four
 * poster builders that load the first image through Glide, capture an offscreen layout, save it
 * and fill a fixed slot in shareImgs. createCount and shareImgs are shared by the builders, and
 * checkAllImagesCreated publishes the posters once four outcomes are counted.
 */
package com.taldalia.fensigou.ui.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.example.provider.common.ProviderConstant
import com.example.provider.mvvm.BaseActivity
import com.example.provider.utils.ImageUtil
import com.example.provider.utils.ModelUtil
import com.example.provider.utils.MyShareUtil
import com.example.provider.utils.PermissionUtil
import com.example.provider.utils.ViewUtil
import com.example.provider.utils.ZXQRCodeUtil
import com.kotlin.baselibrary.bean.GoodsListBean
import com.taldalia.fensigou.R
import com.taldalia.fensigou.adapter.ShareImgAdapter
import com.taldalia.fensigou.model.ShareImgBean
import com.taldalia.fensigou.ui.view.ShareView
import com.taldalia.fensigou.viewmodel.ShareViewModel

import app.animation.Logger
import app.animation.ToastUtil
import app.animation.DrawableSpan
import app.ui.dialog.BottomWebDialog
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.ShareDialog
import app.util.getActivityViewModel
import app.util.getTrimmedText
import app.util.toLongOrZero

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import e.g.b.e.router.UrlRouter

import kotlinx.android.synthetic.main.activity_share.*

@Route(path = "/main/ShareActivity")
class ShareActivity : BaseActivity<ShareViewModel>(2131427389), ShareView {

    // Built in initExtra over viewModel.imageList and notified after posters are inserted into
    // that list; it stays null until initExtra runs, so calls on it use ?.
    private var adapter: ShareImgAdapter? = null

    // Counts finished poster attempts, saved or failed, not only saved posters; only the retry
    // path in shareDataFail sets it back to 0.
    var createCount: Int = 0      //海报生成数量
    // Shared by all four poster observers: each writes the captured poster here and reads it back
    // at once for the null check and save, so it only ever holds the latest capture.
    var bitmap: Bitmap? = null        //海报转化成的bitmap
    // Slot index is fixed per template: 0 coupon, 1 volume, 2 plain, 3 default. An empty imgUrl
    // means that slot has produced nothing yet, which posterFailed and the final filter both rely
    // on.
    val shareImgs = mutableListOf<ShareImgBean>()      //生成的4张海报路径集合

    override fun createViewModel(): ShareViewModel {
        return getActivityViewModel(ShareViewModel::class.java)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // The result is handled by the shareData observer registered in initData, which fills the
        // flags, the text and the posters.
        viewModel.requestShareData()
        viewModel.goods?.apply {
            // The rebate amount comes from ModelUtil.calcRebate on the goods' mprice and tkrates;
            // nothing is shown when goods is null because apply is skipped.
            tv_tips.text = "分享或购买该商品,您可得${ModelUtil.calcRebate(mprice, tkrates, false)}元收益>>"
        }

        // Maps the four style buttons to viewModel.page 1 to 4, which picks the template in
        // updateShareText; an id outside these four leaves page unchanged, but the text is still
        // rebuilt.
        rg_select.setOnCheckedChangeListener { _, checkId ->

            when (checkId) {
                rb_wordOne.id -> {
                    viewModel.page = 1
                }
                rb_wordTwo.id -> {
                    viewModel.page = 2
                }
                tv_wordThree.id -> {
                    viewModel.page = 3
                }
                tv_wordFour.id -> {
                    viewModel.page = 4
                }
            }
            updateShareText()
        }

        // cb_word drives viewModel.canRefresh, which appends tkl to the page 1 and 2 text.
        cb_word.setOnCheckedChangeListener { _, isChecked ->
            viewModel.canRefresh = isChecked
            updateShareText()
        }
        // cb_store drives viewModel.canLoadMore, which appends xiaopuurl to the page 1 and 2 text.
        cb_store.setOnCheckedChangeListener { _, isChecked ->
            viewModel.canLoadMore = isChecked
            updateShareText()
        }
        // cb_link drives viewModel.shareEnabled, which appends the order address built from
        // itemsurl.
        cb_link.setOnCheckedChangeListener { _, isChecked ->
            viewModel.shareEnabled = isChecked
            updateShareText()
        }
        // cb_reason drives viewModel.loadingMore, which appends the goods intro when it is
        // non-empty.
        cb_reason.setOnCheckedChangeListener { _, isChecked ->
            viewModel.loadingMore = isChecked
            updateShareText()
        }

        // The header's back button takes the same exit path as the system back key, so the
        // temporary image question is asked either way.
        headBar.leftView.setOnClickListener {
            confirmExit()
        }
    }

    override fun initData() {
        tv_share.setOnClickListener {

            Logger.debug("点解了？？？")
            // Only images whose imgStauts is true are shared; their paths get the http prefix so
            // the dialog gets full URLs.
            val selectImageList: List<String> = viewModel.imageList.filter {
                it.imgStauts
            }.map {
                ModelUtil.addHttpPrefix(it.imgUrl)
            }

            if (selectImageList.isEmpty()) {
                ToastUtil.show("请至少选择一张图片")
                return@setOnClickListener
            }

            // The dialog is built only inside the granted callback; this listener overrides
            // nothing for a refusal, so a denied permission shows nothing here.
            PermissionUtil.checkStoragePermission(object : PermissionUtil.PermissionUtilListener {
                override fun onPermissionGranted() {

                    val shareDialog = ShareDialog(this@ShareActivity, ShareDialog.landscapeScreen)
                    shareDialog.addImages(selectImageList)
                    // The copy tip follows cb_word; the dialog's description and copied word are
                    // both the current trimmed text of et_word, including any manual edits.
                    shareDialog.setShowCopyTip(cb_word.isChecked)
                    shareDialog.setShareDesc(et_word.getTrimmedText())
                    shareDialog.setCopyWord(et_word.getTrimmedText())
                    shareDialog.setCopyToastMsg("文案已自动复制")
                    shareDialog.show()
                }
            })
        }

        viewModel.shareData.observe(this, androidx.lifecycle.Observer { bean ->

            if (TextUtils.isEmpty(bean.itemsurl) || TextUtils.isEmpty(bean.tkl)) {
                shareDataFail()
                return@Observer
            }

            // When the server sends bottomLeft, tv_copy shows its name and routes its URL through
            // UrlRouter; otherwise tv_copy copies the share text.
            if (bean.bottomLeft != null) {
                tv_copy.text = bean.bottomLeft.name
                tv_copy.setOnClickListener {
                    UrlRouter.obtain(this).handleUrl(this, bean.bottomLeft.url, "")
                }
            } else {
                tv_copy.setOnClickListener {
                    MyShareUtil.copyText(this, et_word.getTrimmedText())
                }
            }

            // Each flag is written to the view model before its checkbox is set. Setting isChecked
            // fires the listener only when the state changes, so the listener rewrites the same
            // value, and the text may be rebuilt several times on the way.
            viewModel.canRefresh = bean.select.tkl == 1
            cb_word.isChecked = bean.select.tkl == 1

            viewModel.canLoadMore = bean.select.xiaopu == 1
            cb_store.isChecked = bean.select.xiaopu == 1

            viewModel.shareEnabled = bean.select.url == 1
            cb_link.isChecked = bean.select.url == 1

            viewModel.loadingMore = bean.select.intro == 1
            cb_reason.isChecked = bean.select.intro == 1

            // Explicit rebuild so the text reflects all four flags even when no checkbox changed
            // state and no listener fired.
            updateShareText()

            // Fills the second copy box, which tv_coptyCom copies.
            et_comContent.setText(bean.bottomCopy)

            Logger.debug("分享回调")

            val imageList = viewModel.imageList
            // Without a source image there is nothing to put in the posters, so none are started
            // and createCount stays where it was.
            if (imageList.isNullOrEmpty()) {
                return@Observer
            }

            // Four empty slots let posters that finish out of order write by index. For example,
            // if the volume poster saves first it fills slot 1, and the final list is still
            // coupon, volume, plain, default.
            shareImgs.clear()
            shareImgs.add(ShareImgBean(""))
            shareImgs.add(ShareImgBean(""))
            shareImgs.add(ShareImgBean(""))
            shareImgs.add(ShareImgBean(""))

            // These calls only start Glide loads and return; the captures run later in each
            // poster's observer.
            createPosterWithCoupon()        //生成第一张
            createPosterWithVolume()       //生成第二张
            createPosterPlain()        //生成第三张
            createPosterDefault()        //生成第四张
        })

        tv_coptyWord.setOnClickListener {
            MyShareUtil.copyText(this, et_word.getTrimmedText())
        }

        tv_coptyCom.setOnClickListener {
            MyShareUtil.copyText(this, et_comContent.getTrimmedText())
        }

        // Opens the tutorial page in a bottom web dialog.
        headBar.rightView.setOnClickListener {
            BottomWebDialog(this, "https://h5.shop.example/help/view/59", "使用教程").show()
        }
    }

    override fun initExtra() {
        super.initExtra()
        // Gives the view model a ShareView reference to this activity; shareDataFail below is this
        // activity's implementation of that interface.
        viewModel.view = this
        // A missing GOODS_BEAN extra leaves goods null.
        viewModel.goods = intent.getSerializableExtra("GOODS_BEAN") as GoodsListBean?
        intent.getStringArrayListExtra("IMG_LIST")?.forEach {
            viewModel.selectedImages.add(ShareImgBean(it))
        }

        // The adapter below receives the list held in viewModel.imageList, so the posters that
        // checkAllImagesCreated inserts into it appear after notifyDataSetChanged.
        viewModel.imageList = viewModel.selectedImages
        recycler_share.layoutManager = LinearLayoutManager(this, androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false)
        adapter = ShareImgAdapter(viewModel.imageList)
        recycler_share.adapter = adapter

        beginPage("分享页面")
    }

    //根据分享文案的样式不同，更新所显示的分享文案
    fun updateShareText() {
        // Always starts with a random digit from randomStyleIndex, so every rebuild, even a
        // checkbox toggle, can change the leading digit. Nullable values are interpolated by
        // Kotlin as the text "null".
        val shareStr = StringBuilder()
        shareStr.append(randomStyleIndex())
        when (viewModel.page) {
            1 -> {
                // Example for page 1 with only shareEnabled on, digit 7, title T, yprice 20,
                // mprice 15 and itemsurl U gives "7☞T\n【在售价】20元\n【券后价】15元\n【下单地址】U\n".
                shareStr.append("☞${viewModel.goods?.title}\n【在售价】${viewModel.goods?.yprice}元\n【券后价】${viewModel.goods?.mprice}元\n")
                if (viewModel.shareEnabled) {   // 是否附带下单地址
                    shareStr.append("【下单地址】${viewModel.shareData.value?.itemsurl}\n")
                }
                if (viewModel.loadingMore) {   // 是否推荐理由
                    if (!TextUtils.isEmpty(viewModel.goods?.intro)) {
                        shareStr.append("【推荐理由】${viewModel.goods?.intro}\n")
                    }
                }
                if (viewModel.canRefresh) {
                    shareStr.append("${viewModel.shareData.value?.tkl}\n")
                }
                if (viewModel.canLoadMore) {
                    shareStr.append("${viewModel.shareData.value?.xiaopuurl}\n")
                }

            }

            2 -> {
                // Same fields and flags as page 1, with escaped character pairs added before the
                // lines and the tkl line, and a doubled pointer before xiaopuurl.
                shareStr.append("☞${viewModel.goods?.title}\n\uD83D\uDC4D【在售价】${viewModel.goods?.yprice}元\n\uD83D\uDC4D【券后价】${viewModel.goods?.mprice}元\n")
                if (viewModel.shareEnabled) {   // 是否附带下单地址
                    shareStr.append("\uD83D\uDC4D【下单地址】${viewModel.shareData.value?.itemsurl}\n")
                }
                if (viewModel.loadingMore) {   // 是否推荐理由
                    if (!TextUtils.isEmpty(viewModel.goods?.intro)) {
                        shareStr.append("\uD83D\uDC4D【推荐理由】${viewModel.goods?.intro}\n")
                    }
                }
                if (viewModel.canRefresh) {
                    shareStr.append("\uD83D\uDE31${viewModel.shareData.value?.tkl}\n")
                }
                if (viewModel.canLoadMore) {
                    shareStr.append("☞☞${viewModel.shareData.value?.xiaopuurl}\n")
                }
            }
            3 -> {
                // Page 3 ignores the four checkboxes and the goods fields: it is one line holding
                // itemsurl and tkl, with no trailing newline.
                shareStr.append("【粉丝福利购】${viewModel.shareData.value?.itemsurl}点击链接，再选择浏览器\u5491\u959e；或\u5fa9·制这段描述${viewModel.shareData.value?.tkl}后到☞淘♂寳♀☜ ")
            }
            4 -> {
                // Page 4 also ignores the checkboxes and uses only mprice and tkl.
                shareStr.append("☞券后：${viewModel.goods?.mprice}元，\u5fa9·制这段描述${viewModel.shareData.value?.tkl}打开淘♂寳领券\uD83D\uDC4D")
            }
        }
        // Replaces the whole field, so any text typed into et_word is lost on the next rebuild.
        et_word.setText(shareStr.toString())
    }

    //判断是否已经生成了4张海报
    fun checkAllImagesCreated() {
        // The prefix increment logs the new count. Each poster reaches this call once, saved or
        // failed, so the list is published once all four are done, skipping empty slots.
        Logger.debug("createBitStatus:" + ++createCount)
        // Example: slots 0, 1 and 3 save and slot 2 fails, so at the fourth outcome three poster
        // paths are inserted at index 0, ahead of the source images, in slot order.
        if (createCount == 4) {
            viewModel.imageList.addAll(0, shareImgs.filter { !TextUtils.isEmpty(it.imgUrl) })
            adapter?.notifyDataSetChanged()
            hideLoading()
        }
    }

    private fun posterFailed(index: Int) {
        // Counts a failure only while the slot is still empty. A poster saves and counts before
        // updating tv_createImg, so an exception after that must not count it a second time. If
        // the retry cleared shareImgs, getOrNull gives null, isEmpty is true, and the failure
        // still counts.
        if (TextUtils.isEmpty(shareImgs.getOrNull(index)?.imgUrl)) {
            checkAllImagesCreated()
        }
    }

    /*************************************************开始生成4张模板海报**************************************/
    @SuppressLint("SetTextI18n")
    fun createPosterDefault() {
        // Each poster has its own LiveData. Glide's callback posts the bitmap, and the
        // lifecycle-bound observer below does the capture on the main thread while the activity is
        // started.
        val bitData = MutableLiveData<Bitmap>()    //网络加载图片后转化的Bitmap数据
        // Inflated without a parent and never attached; ImageUtil.captureView turns it into the
        // poster bitmap.
        val shareView = View.inflate(this, 2131427529, null) //渲染的布局
        Glide.with(this)
                .asBitmap()
                .load(ModelUtil.addHttpPrefix(viewModel.imageList?.get(0)?.imgUrl))
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        bitData.postValue(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        posterFailed(3)
                    }
                })
        // The two leading spaces make room for the shop icon: the span replaces the first
        // character, and the second separates the icon from the title.
        val titleString = SpannableString("  ${viewModel.goods?.title}")
        // The !! requires goods and its type_shop to be non-null; otherwise this throws before any
        // poster view is filled.
        val drawable = ContextCompat.getDrawable(this, ModelUtil.getTipsIcon(viewModel.goods?.type_shop!!))
        if (drawable != null) {
            // A drawable draws nothing until its bounds are set, so they are set to its minimum
            // size.
            drawable.setBounds(0, 0, drawable!!.minimumWidth, drawable!!.minimumHeight)
        }
        titleString.setSpan(DrawableSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)   //设置标题文字
        shareView.findViewById<TextView>(R.id.tv_title).text = titleString
        // The old price is a string resource followed by yprice, struck through by ViewUtil.
        shareView.findViewById<TextView>(R.id.tv_oldprice).text = resources.getString(2131755151) + viewModel.goods?.yprice
        ViewUtil.setStrikeThrough(shareView.findViewById<TextView>(R.id.tv_oldprice))
        shareView.findViewById<TextView>(R.id.tv_price).text = viewModel.goods?.mprice
        shareView.findViewById<TextView>(R.id.tv_priceTwo).text = viewModel.goods?.mprice
        // A coupon_price that toLongOrZero turns into 0 or less hides the coupon label instead of
        // showing "0元".
        if (viewModel.goods?.coupon_price?.toLongOrZero()!! > 0) {
            shareView.findViewById<TextView>(R.id.tv_couponPrice).text = "${viewModel.goods?.coupon_price}元"
        } else {
            shareView.findViewById<TextView>(R.id.tv_couponPrice).visibility = View.GONE
        }

        // The QR code of itemsurl, 120dp square, is drawn now, before the product image arrives,
        // so the capture below includes it.
        val bitmap = ZXQRCodeUtil.createQRCode(viewModel.shareData.value?.itemsurl, ZXQRCodeUtil.dp2px(120f), ZXQRCodeUtil.dp2px(120f))
        shareView.findViewById<ImageView>(R.id.iv_qrcode).setImageBitmap(bitmap)
        bitData.observe(this, androidx.lifecycle.Observer { bitmap ->
            try {
                Logger.debug("转化成的bitmap:" + bitmap)
                shareView.findViewById<ImageView>(R.id.iv_shop).setImageBitmap(bitmap)
                // The lambda's bitmap parameter is the product image; this.bitmap is the activity
                // field that receives the captured poster.
                this.bitmap = ImageUtil(this).captureView(this, shareView)

                if (this.bitmap == null) {
                    posterFailed(3)
                    return@Observer
                }

                // Each template saves under its own fixed name; the returned path is what fills
                // the slot.
                val shareImgPath = ImageUtil(this)
                        .saveImage("ShareCreateImgFour", this.bitmap)
                viewModel.posterCreated = true
                // The slot is filled before counting so that posterFailed ignores any later
                // exception from this poster.
                shareImgs[3] = ShareImgBean(shareImgPath)
                checkAllImagesCreated()
                tv_createImg.text = "二维码生成成功"
                tv_createImg.setBackgroundResource(2131165494)
            } catch (e: Exception) {
                Logger.error("生成二维码：$e")
                posterFailed(3)
            }
        })
    }


    @SuppressLint("SetTextI18n")
    fun createPosterWithCoupon() {
        val bitData = MutableLiveData<Bitmap>()    //网络加载图片后转化的Bitmap数据
        // From the shareData observer both conditions already hold; the guard returns without
        // counting an outcome.
        if (viewModel.imageList.isNullOrEmpty() || TextUtils.isEmpty(viewModel.shareData.value?.itemsurl)) {
            return
        }
        val shareView = View.inflate(this, 2131427530, null) //渲染的布局
        Glide.with(this)
                .asBitmap()
                .load(ModelUtil.addHttpPrefix(viewModel.imageList?.get(0)?.imgUrl))
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        bitData.postValue(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        posterFailed(0)
                    }
                })
        val titleString = SpannableString("  ${viewModel.goods?.title}")
        val drawable = ContextCompat.getDrawable(this, ModelUtil.getTipsIcon(viewModel.goods?.type_shop!!))
        if (drawable != null) {
            drawable!!.setBounds(0, 0, drawable!!.minimumWidth, drawable!!.minimumHeight)
        }
        titleString.setSpan(DrawableSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)   //设置标题文字
        shareView.findViewById<TextView>(R.id.tv_title).text = titleString
        // Unlike the default poster, this layout shows yprice_name as given, with no resource
        // prefix.
        shareView.findViewById<TextView>(R.id.tv_oldprice).text = viewModel.goods?.yprice_name       //在售价
        // 设置删除线
        shareView.findViewById<TextView>(R.id.tv_oldprice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        // Assigning paint.flags replaces every paint flag, anti-aliasing included, so it is
        // switched back on here.
        shareView.findViewById<TextView>(R.id.tv_oldprice).paint.isAntiAlias = true
        shareView.findViewById<TextView>(R.id.tv_price).text = viewModel.goods?.mprice

        if (viewModel.goods?.coupon_price?.toLongOrZero()!! > 0) {
            shareView.findViewById<TextView>(R.id.tv_couponPrice).text = viewModel.goods?.coupon_price      //优惠券价
        } else {
            // With no coupon, both coupon views are hidden and the after-coupon label is
            // relabelled as a discount price.
            shareView.findViewById<TextView>(R.id.tv_coupon).visibility = View.GONE
            shareView.findViewById<TextView>(R.id.tv_couponPrice).visibility = View.GONE
            shareView.findViewById<TextView>(R.id.tv_couponAfter).text = "优惠价"
        }

        val bitmap = ZXQRCodeUtil.createQRCode(viewModel.shareData.value?.itemsurl, ZXQRCodeUtil.dp2px(120f), ZXQRCodeUtil.dp2px(120f))
        shareView.findViewById<ImageView>(R.id.iv_qrcode).setImageBitmap(bitmap)
        bitData.observe(this, androidx.lifecycle.Observer { bitmap ->
            try {
                Logger.debug("转化成的bitmap:" + bitmap)
                shareView.findViewById<ImageView>(R.id.iv_shop).setImageBitmap(bitmap)
                this.bitmap = ImageUtil(this).captureView(this, shareView)

                if (this.bitmap == null) {
                    posterFailed(0)
                    return@Observer
                }
                val shareImgPath = ImageUtil(this)
                        .saveImage("ShareCreateImgOne", this.bitmap)

                viewModel.posterCreated = true
                // Only this poster is created with a second argument of true; the other slots use
                // the one-argument constructor.
                shareImgs[0] = ShareImgBean(shareImgPath, true)
                checkAllImagesCreated()
                tv_createImg.text = "二维码生成成功"
                tv_createImg.setBackgroundResource(2131165494)
            } catch (e: Exception) {
                Logger.error("生成二维码：$e")
                posterFailed(0)
            }
        })
    }

    @SuppressLint("SetTextI18n")
    fun createPosterPlain() {
        val bitData = MutableLiveData<Bitmap>()    //网络加载图片后转化的Bitmap数据
        val shareView = View.inflate(this, 2131427531, null)  //渲染的布局
        Glide.with(this)
                .asBitmap()
                .load(ModelUtil.addHttpPrefix(viewModel.imageList?.get(0)?.imgUrl))
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        bitData.postValue(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        posterFailed(2)
                    }
                })
        val titleString = SpannableString("  ${viewModel.goods?.title}")
        val drawable = ContextCompat.getDrawable(this, ModelUtil.getTipsIcon(viewModel.goods?.type_shop!!))
        if (drawable != null) {
            drawable!!.setBounds(0, 0, drawable!!.minimumWidth, drawable!!.minimumHeight)
        }
        titleString.setSpan(DrawableSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)   //设置标题文字
        shareView.findViewById<TextView>(R.id.tv_title).text = titleString

        // This template shows yprice_name without strike-through.
        shareView.findViewById<TextView>(R.id.tv_oldprice).text = viewModel.goods?.yprice_name       //在售价
        shareView.findViewById<TextView>(R.id.tv_price).text = viewModel.goods?.mprice              //券后价
        if (viewModel.goods?.coupon_price?.toLongOrZero()!! > 0) {
            shareView.findViewById<TextView>(R.id.tv_couponPrice).text = "${viewModel.goods?.coupon_price}元"      //优惠券价
        } else {
            shareView.findViewById<TextView>(R.id.tv_couponPrice).visibility = View.GONE
        }

        val bitmap = ZXQRCodeUtil.createQRCode(viewModel.shareData.value?.itemsurl, ZXQRCodeUtil.dp2px(120f), ZXQRCodeUtil.dp2px(120f))
        shareView.findViewById<ImageView>(R.id.iv_qrcode).setImageBitmap(bitmap)
        bitData.observe(this, androidx.lifecycle.Observer { bitmap ->
            try {
                Logger.debug("转化成的bitmap:" + bitmap)
                shareView.findViewById<ImageView>(R.id.iv_shop).setImageBitmap(bitmap)
                this.bitmap = ImageUtil(this).captureView(this, shareView)
                if (this.bitmap == null) {
                    posterFailed(2)
                    return@Observer
                }
                val shareImgPath = ImageUtil(this)
                        .saveImage("ShareCreateImgThree", this.bitmap)
                viewModel.posterCreated = true
                shareImgs[2] = ShareImgBean(shareImgPath)
                checkAllImagesCreated()
                tv_createImg.text = "二维码生成成功"
                tv_createImg.setBackgroundResource(2131165494)
            } catch (e: Exception) {
                Logger.error("生成二维码：$e")
                posterFailed(2)
            }
        })
    }

    //销量模板
    @SuppressLint("SetTextI18n")
    fun createPosterWithVolume() {
        val bitData = MutableLiveData<Bitmap>()    //网络加载图片后转化的Bitmap数据
        val shareView = View.inflate(this, 2131427532, null) //渲染的布局
        // Indexes imageList directly with [0], unlike the other three templates.
        Glide.with(this).asBitmap().load(ModelUtil.addHttpPrefix(viewModel.imageList[0].imgUrl)).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                bitData.postValue(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                posterFailed(1)
            }
        })
        val titleString = SpannableString("  ${viewModel.goods?.title}")
        val drawable = ContextCompat.getDrawable(this, ModelUtil.getTipsIcon(viewModel.goods?.type_shop!!))
        if (drawable != null) {
            drawable!!.setBounds(0, 0, drawable!!.minimumWidth, drawable!!.minimumHeight)
        }
        titleString.setSpan(DrawableSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)   //设置标题文字
        shareView.findViewById<TextView>(R.id.tv_title).text = titleString
        // The old-price line joins yprice_name and the sales volume, separated by two spaces.
        shareView.findViewById<TextView>(R.id.tv_oldprice).text = "${viewModel.goods?.yprice_name}" + "  ${viewModel.goods?.volume}"       //在售价
        shareView.findViewById<TextView>(R.id.tv_price).text = viewModel.goods?.mprice
        shareView.findViewById<TextView>(R.id.tv_priceTwo).text = viewModel.goods?.mprice

        if (viewModel.goods?.coupon_price?.toLongOrZero()!! > 0) {
            shareView.findViewById<TextView>(R.id.tv_couponPrice).text = "${viewModel.goods?.coupon_price}元"      //优惠券价
        } else {
            shareView.findViewById<TextView>(R.id.tv_couponPrice).visibility = View.GONE
        }

        val bitmap = ZXQRCodeUtil.createQRCode(viewModel.shareData.value?.itemsurl, ZXQRCodeUtil.dp2px(120f), ZXQRCodeUtil.dp2px(120f))
        shareView.findViewById<ImageView>(R.id.iv_qrcode).setImageBitmap(bitmap)
        bitData.observe(this, androidx.lifecycle.Observer { bitmap ->
            try {
                Logger.debug("转化成的bitmap:" + bitmap)
                shareView.findViewById<ImageView>(R.id.iv_shop).setImageBitmap(bitmap)
                this.bitmap = ImageUtil(this).captureView(this, shareView)
                if (this.bitmap == null) {
                    posterFailed(1)
                    return@Observer
                }
                val shareImgPath = ImageUtil(this)
                        .saveImage("ShareCreateImgTwo", this.bitmap)
                viewModel.posterCreated = true
                shareImgs[1] = ShareImgBean(shareImgPath)
                checkAllImagesCreated()
                tv_createImg.text = "二维码生成成功"
                tv_createImg.setBackgroundResource(2131165494)

            } catch (e: Exception) {
                Logger.error("生成二维码：$e")
                posterFailed(1)
            }
        })
    }

    override fun shareDataFail() {
        // No dialog is shown for an activity that is already closing.
        if (isFinishing) {
            return
        }

        val dialog = ConfirmDialog(this)
        dialog.setMessage("获取数据失败")
        dialog.setCancel("退出", object : ConfirmDialog.CancelClickListener {
            override fun onClick(myBtnDialog: ConfirmDialog) {
                myBtnDialog.cancel()
                finish()
            }

        })
        dialog.setSure("重试", object : ConfirmDialog.SureClickListener {
            override fun onClick(myBtnDialog: ConfirmDialog) {
                myBtnDialog.cancel()
                // Retry puts imageList back to selectedImages and resets the counter and slots, so
                // the next shareData emission starts a new four-poster count from zero.
                viewModel.imageList = viewModel.selectedImages
                createCount = 0
                shareImgs.clear()
                viewModel.requestShareData()
            }
        })
        dialog.show()
    }

    override fun onBackPressed() {
        confirmExit()
    }

    fun confirmExit() {

        // With no temporary share images recorded by MyShareUtil there is nothing to ask about,
        // and the screen closes at once.
        if (MyShareUtil.getShareImgUris().isNullOrEmpty()) {
            finish()
            return
        }

        // ProviderConstant holds the answer outside this activity. The flag is set before the
        // dialog opens, so the question is asked at most once while that state lasts, and later
        // exits follow isDeletePic.
        if (!ProviderConstant.isShowDeletePicDialog) {
            ProviderConstant.isShowDeletePicDialog = true
            val dialog = ConfirmDialog(this)
            dialog.setMessage("是否每次分享完成，都删除相册中的临时分享图片")
            // The dialog cannot be dismissed without choosing, so each way out of it finishes the
            // activity.
            dialog.setCancelableFlag(false)
            dialog.setSure("删除", object : ConfirmDialog.SureClickListener {
                override fun onClick(myBtnDialog: ConfirmDialog) {
                    MyShareUtil.processImagesAsync(this@ShareActivity)
                    ProviderConstant.isDeletePic = true
                    myBtnDialog.cancel()
                    finish()
                }

            })
            dialog.setCancel("不删除", object : ConfirmDialog.CancelClickListener {
                override fun onClick(myBtnDialog: ConfirmDialog) {
                    myBtnDialog.cancel()
                    finish()
                }

            })
            dialog.show()
        } else {
            // Later exits repeat the earlier choice: MyShareUtil.processImagesAsync runs only if
            // the user picked the delete button.
            if (ProviderConstant.isDeletePic) {
                MyShareUtil.processImagesAsync(this)
            }
            finish()
        }
    }

    //取1到9之间的随机数，放在分享文案开头
    fun randomStyleIndex(): Int {
        // The range is inclusive, so the result is any of 1 to 9, drawn again on each call.
        return (1..9).random()
    }

}
