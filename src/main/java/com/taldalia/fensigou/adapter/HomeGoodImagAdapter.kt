/*
 * Binds the banner images of one horizontal row. Each cell gets an equal share of the row width
 * and a height that keeps the image's aspect ratio, and the image is loaded at that size. A tap
 * routes the banner url. For a logged-out user on a banner flagged as needing login, a dialog
 * first offers the choice to log in or to continue without cashback.
 */
package com.taldalia.fensigou.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.util.toDoubleOrZero
import app.animation.Logger
import e.g.b.e.router.UrlRouter
import app.ui.dialog.ConfirmDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.model.bean.Banner
import com.example.provider.utils.GlideUtil
import com.example.provider.utils.MathUtils
import com.kotlin.baselibrary.utils.HttpUtil
import com.taldalia.fensigou.R

class HomeGoodImagAdapter constructor(
    private var totalWidth: Int,
    private val count: Int,
    list: MutableList<Banner>
) :
    AllPowerfulAdapter<Banner>(R.layout.banner_img_item, list) {

    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, bean: Banner) {
        super.convert(helper, bean)
        val rowWidth = totalWidth + 2
        val layoutPosition = helper.adapterPosition
        val bannerIv = helper.getView(R.id.bannerIv) as ImageView
        val picStr = bean.img
        val bannerLayout = helper.getView(R.id.rl_banner) as RelativeLayout
        // Each cell gets (totalWidth + 2) / count; for totalWidth 718 and count 2 that is 720 / 2
        // = 360.
        val w = MathUtils.divideToInt(rowWidth.toString(), count.toString())
        val image_w = bean.img_w.toDoubleOrZero()
        val image_h = bean.img_h.toDoubleOrZero()
        // Height is the cell width divided by the image's width-to-height ratio. A 750x300 image
        // gives scale 2.5, so a 360-wide cell is 144 tall.
        val scale = MathUtils.divide2(image_w, image_h)
        val h = MathUtils.divideToInt(w.toString(), scale)
        val layoutParams = RecyclerView.LayoutParams(w, h)
        bannerLayout.layoutParams = layoutParams

        Logger.d("总宽度：${totalWidth}---$count")
        Logger.d("首页banner的位置:$layoutPosition--原图宽度：${bean.width}")
        Logger.d("HomeGoodImagAdapter-title${bean.url}imgUrl${bean.img}")
        Logger.d("计算完的宽度:${layoutParams.width}--${layoutParams.height}")

        GlideUtil.loadOverrideImage(picStr, bannerIv, mContext, w, h)
        Logger.d("图片高度：${bannerIv.height}")
        bannerIv.setOnClickListener {
            // Logged-in users always go straight to the url; only the logged-out path checks
            // islogin.
            if (HttpUtil.ifLogin()) {
                val urlRouter = UrlRouter.obtain(mContext as Activity)
                urlRouter.handleUrl(mContext as Activity, bean.url, bean.title)
            } else {
                if (bean.islogin == "1") {//表示需要登录的
                    val ta = ConfirmDialog(mContext)
                    ta.setMessage("您还没有登录，无法获取返现")
                    ta.setCancel("不要返现", object : ConfirmDialog.CancelClickListener {
                        override fun onClick(myBtnDialog: ConfirmDialog) {
                            // Declining login closes the dialog and still opens the url, just
                            // without the cashback the message mentions.
                            myBtnDialog.cancel()
                            val urlRouter = UrlRouter.obtain(mContext as Activity)
                            urlRouter.handleUrl(mContext as FragmentActivity, bean.url, bean.title)
                        }
                    })


                    ta.setSure("一键登录", object : ConfirmDialog.SureClickListener {
                        override fun onClick(myBtnDialog: ConfirmDialog) {
                            // Accepting closes the dialog and opens the login screen with
                            // IS_AUTO_LOGIN set to true. The banner url is not opened on this
                            // path.
                            myBtnDialog.cancel()
                            ARouter.getInstance().build("/person/LoginActivity").withBoolean("IS_AUTO_LOGIN", true).navigation()
                        }
                    })

                    ta.show()
                } else {
                    val urlRouter = UrlRouter.obtain(mContext as Activity)
                    urlRouter.handleUrl(mContext as Activity, bean.url, bean.title)
                }

            }
        }
    }
}
