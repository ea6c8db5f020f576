/*
 * Shows a suggested-goods card for an Activity. Chained setters store the goods bean, search
 * keyword and optional url, and initViews fills the picture, an icon-prefixed title, coupon,
 * prices and store line from the bean. The search button closes the card and opens the search
 * results with the keyword. The coupon button closes it and routes either the url or, when no url
 * is set, the goods page with the bean. The close button and the back key both play the slide-out
 * animation, and animationListener cancels the dialog when that animation ends. show does nothing
 * while the Activity is finishing.
 */
package app.ui.dialog

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.animation.DrawableSpan
import app.animation.ShopTipsMapper
import app.animation.ViewAnimations
import app.dialog2.BaseDialog
import e.g.b.e.router.UrlRouter
import app.util.toLongOrZero
import com.alibaba.android.arouter.launcher.ARouter
import com.example.provider.R
import com.kotlin.baselibrary.bean.GoodsListBean
import com.bumptech.glide.Glide

/**
 * @desc：你可能想找
 */
class FindGoodsDialog(context: Activity) : BaseDialog(context, R.style.CustomDialog) {

    val activity: Activity = context
    private var goods: GoodsListBean? = null
    private var searchTitle = ""
    private var url = ""

    fun setGoods(goods: GoodsListBean): FindGoodsDialog {
        this.goods = goods
        return this
    }

    //搜索框文案
    fun setSearchTitle(searchTitle: String): FindGoodsDialog {
        this.searchTitle = searchTitle
        return this
    }

    //当不是宝贝的时候，url
    fun setUrl(url: String): FindGoodsDialog {
        this.url = url
        return this
    }

    override fun cancel() {
        super.cancel()
    }

    /**
     * Back no longer dismisses directly; the default handling is not called, and the dialog closes
     * only when the animation ends.
     */
    override fun onBackPressed() {
        ViewAnimations().slideUpRotate(
            activity,
            findViewById<LinearLayout>(R.id.ll_content),
            animationListener,
            layoutParams,
            dialogWindow,
            findViewById<RelativeLayout>(R.id.ll_findGoods_bg)
        )
    }

    override fun show() {
        // Skips showing over an Activity that is already finishing.
        if (!activity.isFinishing) {
            super.show()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_findgoods
    }

    override fun initConfig(width: Float, height: Int) {
        // The height argument is ignored and -1 is always passed on.
        super.initConfig(width, -1)
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        applyImgAnimationOut()
        // With no goods set, none of these views are filled and neither the search nor the coupon
        // button gets a listener; only the close button works.
        goods?.apply {
            Glide.with(activity).load(img_url).into(findViewById<ImageView>(R.id.iv_pic))

            //最终要显示的类型标题
            val ss = SpannableString(" $title")
            val drawable = ContextCompat.getDrawable(
                context,
                ShopTipsMapper.getTipsIcon(type_shop)
            )
            // DrawableSpan为自定义的。
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            // The span covers only the placeholder at index 0, and SPAN_EXCLUSIVE_EXCLUSIVE keeps
            // it from growing over text inserted at its edges.
            ss.setSpan(
                DrawableSpan(drawable),
                0,
                1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            findViewById<TextView>(R.id.tv_name).text = ss
            // The coupon line is shown only when toLongOrZero gives a value above zero; for
            // example, "5" shows coupon_price_text, while "0" hides the view.
            if (coupon_price.toLongOrZero() > 0) {
                findViewById<TextView>(R.id.tv_coupon).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_coupon).text = coupon_price_text
            } else {
                findViewById<TextView>(R.id.tv_coupon).visibility = View.GONE
            }
            findViewById<TextView>(R.id.tv_price).text = mprice
            // The original price gets the R.string.dollor prefix and is struck through; the OR
            // keeps the TextView's existing paint flags.
            findViewById<TextView>(R.id.tv_yPrice).text =
                this@FindGoodsDialog.activity.getString(R.string.dollor) + yprice
            findViewById<TextView>(R.id.tv_yPrice).paintFlags =
                findViewById<TextView>(R.id.tv_yPrice).getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG
            findViewById<TextView>(R.id.tv_yPrice).invalidate()
            // For example, type_name "A" and shop_nick "B" give "A | B".
            findViewById<TextView>(R.id.tv_store).text = "$type_name | $shop_nick"
            findViewById<ImageView>(R.id.iv_toSearch).setOnClickListener {
                // The dialog is cancelled straight away, without the slide-out animation, before
                // navigating.
                cancel()
                ARouter.getInstance().build("/main/SearchResultActivity")
                    .withString("keyWord", searchTitle).navigation()
            }
            findViewById<ImageView>(R.id.iv_getCoupon).setOnClickListener {
                cancel()
                // A non-empty url takes priority over opening the goods page with the bean.
                if (!TextUtils.isEmpty(url)) {
                    UrlRouter.obtain(activity).handleUrl(activity, url, "")
                } else {
                    ARouter.getInstance().build("/main/GoodsActivity")
                        .withSerializable("bean", goods)
                        .navigation()
                }
            }
        }

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            ViewAnimations().slideUpRotate(
                activity,
                findViewById<LinearLayout>(R.id.ll_content),
                animationListener,
                layoutParams,
                dialogWindow,
                findViewById<RelativeLayout>(R.id.ll_findGoods_bg)
            )
        }
    }

    /**
     * Only the end event acts, cancelling the dialog after the slide-out animation.
     */
    private val animationListener =
        object : Animator.AnimatorListener {
            override fun onAnimationEnd(p0: Animator?) {
                cancel()
            }

            override fun onAnimationStart(p0: Animator?) {

            }

            override fun onAnimationCancel(p0: Animator?) {

            }

            override fun onAnimationRepeat(p0: Animator?) {

            }
        }

}
