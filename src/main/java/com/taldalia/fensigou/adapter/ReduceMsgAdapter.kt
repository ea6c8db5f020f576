/*
 * Binds message entries in which each ReduceMsgListBean has a name and one ItemMsgBean. The title
 * and desc fields of that ItemMsgBean decide which blocks show. An empty title hides the banner
 * block. An empty desc uses a circular banner with one title background, while a non-empty desc
 * uses a rounded banner, another background and a text block with a picture. A play icon marks
 * entries that have a video. Tapping an entry routes its url.
 */
package com.taldalia.fensigou.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import e.g.b.e.router.UrlRouter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.example.provider.utils.GlideUtil
import com.example.provider.widgets.CCircleImageView
import com.example.provider.widgets.RoundImageView
import com.taldalia.fensigou.R
import com.taldalia.fensigou.model.bean.ItemMsgBean
import com.taldalia.fensigou.model.bean.ReduceMsgListBean

class ReduceMsgAdapter() : AllPowerfulAdapter<ReduceMsgListBean>(R.layout.reduce_msg_list_item) {

    /**
     * The bean may be null; then the time text is set with null and nothing else is changed.
     */
    override fun convert(baseViewHolder: BaseViewHolder, bean: ReduceMsgListBean?) {
        super.convert(baseViewHolder, bean)
        baseViewHolder.setText(R.id.time,bean?.name)
        val layout=baseViewHolder.getView<RelativeLayout>(R.id.layout)
        val llText= baseViewHolder.getView<LinearLayout>(R.id.ll_text)
        val title= baseViewHolder.getView<TextView>(R.id.tv_title)
        val imageBanner= baseViewHolder.getView<CCircleImageView>(R.id.image_banner2)
        val banner= baseViewHolder.getView<RoundImageView>(R.id.image_banner1)
        // If list is null, the views below are not touched and keep whatever state they had.
        val itemBean=bean?.list
        if (itemBean!=null){
            // An empty title hides the whole banner layout, whatever the other fields contain.
            if (TextUtils.isEmpty(itemBean.title)){
                layout.visibility=View.GONE

            }else{
                layout.visibility=View.VISIBLE
                baseViewHolder.setText(R.id.tv_title,itemBean.title)
                // Without a desc, the entry uses the circular banner and message_title. With a
                // desc, it uses the rounded banner and message_title_onl. Exactly one of the two
                // banner views stays visible.
                if (TextUtils.isEmpty(itemBean.desc)){
                    title.setBackgroundResource(R.drawable.message_title)
                    imageBanner.visibility=View.VISIBLE
                    banner.visibility=View.GONE
                    GlideUtil.loadBanner(itemBean.banner,imageBanner,mContext)
                }else{
                    title.setBackgroundResource(R.drawable.message_title_onl)
                    imageBanner.visibility=View.GONE
                    banner.visibility=View.VISIBLE
                    GlideUtil.loadBanner(itemBean.banner,banner,mContext)
                }
            }
            val play = baseViewHolder.getView<ImageView>(R.id.image_play)

            // This text block depends only on desc, separately from the title check above, so it
            // can show while the banner block is hidden.
            if (TextUtils.isEmpty(itemBean.desc)){
                llText.visibility=View.GONE
            }else{
                llText.visibility=View.VISIBLE
                baseViewHolder.setText(R.id.desc,itemBean.desc)
                GlideUtil.loadImageWithContext(itemBean.pic,baseViewHolder.getView<ImageView>(R.id.civ_pic),mContext)
            }

            // The play icon only marks that a video exists; tapping still follows the entry's url.
            if (TextUtils.isEmpty(itemBean.video)){
                play.visibility=View.GONE
            }
            else{
                play.visibility=View.VISIBLE
            }
            val itemLayout=baseViewHolder.getView<LinearLayout>(R.id.item_layout)
            // The listener captures this bind's itemBean, so every tap opens the url that was
            // bound last.
            itemLayout.setOnClickListener{view->
                openLink(itemBean,view)
            }
        }


    }
    /**
     * Passes an empty title to handleUrl. The cast throws if mContext is not an Activity.
     */
    fun openLink(listBean:ItemMsgBean,view: View) {
        val activity: Activity = mContext as Activity
        UrlRouter.obtain(activity).handleUrl(activity,listBean.url,"")
    }
}
