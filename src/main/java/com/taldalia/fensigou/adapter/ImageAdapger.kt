/*
 * Shows a list of image paths as circular thumbnails. Local files are decoded directly and other
 * paths are loaded through Glide. Tapping a thumbnail opens UrlRouter's image viewer over the
 * whole list, starting at that thumbnail.
 */
package com.taldalia.fensigou.adapter

import android.app.Activity
import android.view.View
import app.animation.Logger
import e.g.b.e.router.UrlRouter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.utils.GlideUtil
import com.example.provider.utils.ImageUtil
import com.example.provider.widgets.CCircleImageView
import com.taldalia.fensigou.R

class ImageAdapger(list:MutableList<String>) : AllPowerfulAdapter<String>(R.layout.bus_released_th_moments_img_item,list) {

    override fun convert(baseViewHolder: BaseViewHolder, t: String) {
        super.convert(baseViewHolder, t)
        // The position is captured at bind time, and the click listener passes it as the viewer's
        // start index.
        val adapterPosition = baseViewHolder.layoutPosition

        val image_=baseViewHolder.getView<CCircleImageView>(R.id.image)

        Logger.d("粉丝圈保存的图片："+t)
        // Paths that begin with ImageUtil.FilePrefix are read as files into a bitmap; every other
        // string goes to Glide.
        if (t.startsWith(ImageUtil.FilePrefix)){
            val bitmap= ImageUtil.loadBitmapFromFile(mContext,t)
            image_.setImageBitmap(bitmap)
        }else{
            GlideUtil.loadImageWithContext(t,image_,mContext)
        }

        image_.setOnClickListener { view->
            previewImage(adapterPosition,image_,view)
        }
    }

   private  fun previewImage(position: Int,image:CCircleImageView,view: View){
    val u=UrlRouter.obtain(mContext as Activity)
    // Hands over the adapter's whole data list, the tapped index and the thumbnail view, so the
    // viewer opens on the tapped image.
    u.showImagesWithView(data as ArrayList<String>?,position,image)
    }
}
