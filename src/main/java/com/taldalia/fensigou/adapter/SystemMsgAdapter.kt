/*
 * Lists system messages with a title, time and plain-text body, and opens each message's url
 * through UrlRouter when its row is tapped.
 */
package com.taldalia.fensigou.adapter

import android.app.Activity
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.example.provider.adapter.AllPowerfulAdapter
import com.taldalia.fensigou.R
import com.taldalia.fensigou.model.bean.ListSysMsgBean
import e.g.b.e.router.UrlRouter

class SystemMsgAdapter : AllPowerfulAdapter<ListSysMsgBean>(R.layout.item_sys_msg) {

    override fun convert(h: BaseViewHolder, item: ListSysMsgBean) {
        super.convert(h, item)
        h.setText(R.id.item_title, item.title)
        // Two passes: escaped markup such as "&lt;b&gt;Hi&lt;/b&gt;" first becomes "<b>Hi</b>",
        // then the second pass strips the tags to leave "Hi".
        h.setText(R.id.msg_content, Html.fromHtml(Html.fromHtml(item.info).toString()).toString())
        h.setText(R.id.time, item.add_time)
        val linearLayout: LinearLayout = h.getView<LinearLayout>(R.id.root_layou)
        linearLayout.setOnClickListener { view -> this.openMsgUrl(item, view) }

    }

    /**
     * The Activity casts need the adapter's context to be an Activity. The url goes to handleUrl
     * with an empty string as the third argument.
     */
    private fun openMsgUrl(item: ListSysMsgBean, view: View?) {
        val router = UrlRouter.obtain(mContext as Activity)
        router.handleUrl(mContext as Activity, item.url,"")
    }
}
