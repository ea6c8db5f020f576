/*
 * Binds each HomeOtherListBean into a row with an image, a title and a tappable layout that routes
 * the bean's url through UrlRouter. Whenever the final position is bound, it calls the optional
 * LastItemListener. Callers can use that callback to load more data, but only after setListener
 * has been called.
 */
package com.taldalia.fensigou.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.animation.Logger
import e.g.b.e.router.UrlRouter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.utils.GlideUtil
import com.taldalia.fensigou.R
import com.taldalia.fensigou.model.HomeOtherListBean

 class HomeOtherClassifyAdapter(list: MutableList<HomeOtherListBean> = ArrayList()) : AllPowerfulAdapter<HomeOtherListBean>(R.layout.home_other_sort_list_item, list) {

     /**
      * Stays null until setListener is called, so the safe call below skips the callback until
      * then.
      */
     private var listener: LastItemListener? = null

    override fun convert(holder: BaseViewHolder, bean: HomeOtherListBean) {
        super.convert(holder, bean)
        val adapterPosition= holder.adapterPosition
        val image=holder.getView<ImageView>(R.id.iv_pic)
        GlideUtil.loadImage(bean.img, image)
        // Stores the image URL on the view under the iv_pic key, beside the Glide load.
        image.setTag(R.id.iv_pic, bean.img)
        holder.setText(R.id.title,bean.title)
        val ll=holder.getView<LinearLayout>(R.id.ll)
        ll.setOnClickListener{
            // The cast throws ClassCastException if the adapter's context is not a
            // FragmentActivity.
            val activity: FragmentActivity = mContext as FragmentActivity
            UrlRouter.obtain(activity).handleUrl(activity,bean.url,bean.title)
        }
        Logger.d("HomeOtherClassifyAdapter-position:"+adapterPosition)
        Logger.d("HomeOtherClassifyAdapter-itemCount:"+itemCount)
        // This runs on every bind of the last row, including rebinds during scrolling, so
        // onLastItem can fire more than once for the same list. For example, with 5 items it fires
        // when position 4 is bound.
        if (adapterPosition==itemCount-1){
            listener?.onLastItem()
        }
    }

    fun setListener(listener: LastItemListener){
        this.listener=listener
    }

    interface LastItemListener{
         fun onLastItem()
     }
}
