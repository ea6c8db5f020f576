/*
 * Lists shareable images with a single-choice check mark and draws a QR bitmap over each one. The
 * QR overlay is revealed only after Glide finishes loading the base image. selectedPosition and
 * qrBitmap are adapter state that every bind reads. Both construction and each change of selection
 * clear the shared ProviderConstant.listImgFils. Image taps open viewModel.imagePaths in
 * UrlRouter's viewer.
 */
package com.taldalia.fensigou.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import e.g.b.e.router.UrlRouter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.common.ProviderConstant
import com.example.provider.utils.GlideUtil
import com.taldalia.fensigou.R
import com.taldalia.fensigou.viewmodel.InviteFriendViewModel

/**
 *邀请好友适配器
 */
class InviteFriendAdapter(
    activity: Activity,
    viewModel: InviteFriendViewModel
) :
    AllPowerfulAdapter<String>(R.layout.recycler_item_share_self, ArrayList()) {

    var activity: Activity = activity
    var viewModel: InviteFriendViewModel = viewModel
    /**
     * Index of the checked row. It starts at 0, so the first image is selected before any tap.
     */
    var selectedPosition: Int = 0
    /**
     * Null until setQrBitmap is called; while null, the overlay gets no bitmap.
     */
    private var qrBitmap: Bitmap? = null

    init {
        // Clears the shared file list at construction, so entries left from earlier use do not
        // carry over.
        ProviderConstant.listImgFils.clear()
    }

    override fun convert(baseViewHolder: BaseViewHolder, t: String) {
        super.convert(baseViewHolder, t)
        val layout = baseViewHolder.getView<LinearLayout>(R.id.ll)

        val adapterPosition: Int = baseViewHolder.adapterPosition

        val  image_ = baseViewHolder.getView<ImageView>(R.id.image)

        val  mergeImg = baseViewHolder.getView<ImageView>(R.id.image_merge)

        // ShowOnLoadListener makes mergeImg visible only once this image is ready, so the QR never
        // shows over an empty slot.
        GlideUtil.loadImageWithListener(mContext,t,image_,ShowOnLoadListener(mergeImg))


        val image_selector = baseViewHolder.getView<ImageView>(R.id.image_selector)

        if (adapterPosition==selectedPosition){
            image_selector.setImageResource(R.mipmap.checked)
        }else{
            image_selector.setImageResource(R.mipmap.check_normal)
        }

        mergeImg.setImageBitmap(qrBitmap)


        image_selector.setOnClickListener{view->
            onItemSelected(adapterPosition,view)
        }

        layout.setOnClickListener{view->
            onImageClick(adapterPosition,view)
        }
    }

    /**
     * Does not call notify; rows already on screen keep their old overlay until they are bound
     * again.
     */
    fun setQrBitmap(qrBit: Bitmap){
        qrBitmap=qrBit
    }
   private  fun onItemSelected(pos_: Int, view: View){
       // Clears the shared list and then rebinds every row, so only the new position shows the
       // checked icon.
       selectedPosition=pos_
       ProviderConstant.listImgFils.clear()
        notifyDataSetChanged()
    }

   private  fun onImageClick(position : Int,view: View){
        val u=UrlRouter.obtain(activity)
        // The index refers to viewModel.imagePaths, not to the adapter's data, so both lists must
        // be in the same order.
        u.showImages(viewModel.imagePaths as ArrayList<String>?,position)
    }
}
