/*
 * Shows share images, each with a radio toggle that flips the item's imgStauts. imgList holds the
 * same list the adapter was built with, so a preview opened from any cell gets every image,
 * starting at the tapped one. Toggling an image changes its bean in place and rebinds only that
 * row.
 */
package com.taldalia.fensigou.adapter

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.utils.GlideUtil
import com.example.provider.utils.ImageUtil
import com.example.provider.utils.ModelUtil
import com.example.provider.widgets.CCircleImageView
import com.taldalia.fensigou.R
import com.taldalia.fensigou.model.ShareImgBean
import e.g.b.e.router.UrlRouter
import java.util.ArrayList

class ShareImgAdapter(list: MutableList<ShareImgBean>) : AllPowerfulAdapter<ShareImgBean>(R.layout.item_share_img, list) {

    var imgList: MutableList<ShareImgBean>
        private set

    var selectedIndex = 0
        private set

    init {
        this.imgList = list
    }

    override fun convert(h: BaseViewHolder, item: ShareImgBean) {
        super.convert(h, item)
        val position = h.layoutPosition
        // The cast needs the adapter's context to be a FragmentActivity.
        val router = UrlRouter.obtain(mContext as FragmentActivity)
        val image: CCircleImageView = h.getView<CCircleImageView>(R.id.share_image)
        // Paths with ImageUtil.FilePrefix are decoded from local storage into a bitmap; any other
        // path gets an http prefix added before Glide loads it.
        if (item.imgUrl.startsWith(ImageUtil.FilePrefix)) {

            val bitmap = ImageUtil.loadBitmapFromFile(mContext, item.imgUrl)
            GlideUtil.loadImage(bitmap, image, mContext)
        } else {
            GlideUtil.loadImage(ModelUtil.addHttpPrefix(item.imgUrl), image, mContext)
        }

        // The preview receives the raw imgUrl values, without the http prefix added above.
        image.setOnClickListener { view -> previewImages(this, router, position, image, view) }
        val isSelectedImg = h.getView<ImageView>(R.id.help)
        // imgStauts alone decides which radio icon is shown.
        if (item.imgStauts) {
            isSelectedImg.setImageResource(R.mipmap.zy_radio)
        } else {
            isSelectedImg.setImageResource(R.mipmap.zy_radio_off)
        }
        isSelectedImg.setOnClickListener { view -> toggleImgStatus(item, this, position, view) }
    }

    companion object {

        private fun previewImages(shareImgAdapter: ShareImgAdapter, router: UrlRouter, position: Int, view: CCircleImageView, clickView: View) {

            val images = ArrayList<String>()
            for (shareImgBean in shareImgAdapter.imgList) {
                images.add(shareImgBean.imgUrl)
            }
            router.showImagesWithView(images, position, view)
        }

        private fun toggleImgStatus(item: ShareImgBean, adapter: ShareImgAdapter, position: Int, view: View) {
            item.imgStauts = !item.imgStauts
            // Rebinding only this row redraws its radio icon from the flipped flag.
            adapter.notifyItemChanged(position)
        }
    }
}
