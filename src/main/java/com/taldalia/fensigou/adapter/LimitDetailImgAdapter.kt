/*
 * Displays the detail images of a timed sale at full screen width. Each row's height is sized from
 * the size attribute in the image string, and the image is then loaded with its img tags stripped.
 */
package com.taldalia.fensigou.adapter

import android.app.Activity
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import app.animation.DensityUtil
import app.animation.Logger
import app.core.ImageAttrParser
import app.util.toDoubleOrZero
import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.utils.GlideUtil
import com.example.provider.utils.MathUtils
import com.example.provider.utils.ModelUtil
import com.taldalia.fensigou.R

/**
 * 描述：秒杀详情图片适配器
 */
class LimitDetailImgAdapter : AllPowerfulAdapter<String>(R.layout.limit_detail_img_item){
    override fun convert(baseViewHolder: BaseViewHolder, t: String) {
        super.convert(baseViewHolder, t)
        Logger.d("LimitDetailImgAdapter图片地址："+t)
        // Reads the img tag's size attribute, for example "750x1000". Splitting on "x" gives width
        // at index 0 and height at index 1.
        val s=ImageAttrParser.extractAttribute(t,"img","size")
        val attris=s.split("x").toTypedArray()
        val iv=baseViewHolder.getView<ImageView>(R.id.iv_goodDetail)
        try {
            if (!TextUtils.isEmpty(t)&&attris.size>=2){
                // The ratio is height divided by width. For example, 1000/750 ≈ 1.333, and on a
                // 1080-pixel-wide screen the view is set to 1080 × 1440.
                val radio=toDoubleOrZero(MathUtils.divideStrings(attris[1],attris[0]))
                val width=DensityUtil.getScreenWidth(mContext as Activity)
                iv.layoutParams= LinearLayout.LayoutParams(width,MathUtils.multiplyToInt(width.toDouble(),radio))
                Logger.d("LimitDetailImgAdapter-attris："+attris)
            }
        }catch (e:Exception){
            Logger.d("秒杀详情加载图片失败："+e)
        }
        GlideUtil.loadDetailImage(ModelUtil.stripImgTags(t),iv)
    }
}
