/*
 * Shows push-notification settings as rows of a title and a switch, where an item id of 1 means
 * on. A click first resets the switch to that stored state and then branches. With system
 * notifications disabled, it offers to open the notification settings. With them enabled but no
 * login, it routes to LoginActivity. Otherwise it asks viewModel.updateUserPush to change the
 * setting.
 */
package com.example.personal.adapter

import android.widget.Switch

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.personal.R
import com.example.personal.model.PushListBean
import com.example.personal.viewmodel.PushSetViewModel
import com.example.provider.adapter.AllPowerfulAdapter
import com.kotlin.baselibrary.utils.HttpUtil

import app.ui.dialog.ConfirmDialog
import app.net.intercept.NetworkTypes

class PushSetAdapter protected constructor() : AllPowerfulAdapter<PushListBean>(R.layout.item_pushset) {
    /**
     * Must be assigned before any switch is clicked; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PushSetViewModel

    override fun convert(holder: BaseViewHolder, item: PushListBean) {
        super.convert(holder, item)
        holder.setText(R.id.tv_title, item?.title)
        val switch = holder.getView<Switch>(R.id.st_pustSet)
        // The id doubles as the on/off flag: 1 shows checked, and any other value, such as 0,
        // shows unchecked.
        switch?.isChecked = item?.id == 1
        switch.setOnClickListener {
            // Keep the switch showing the stored state until the update succeeds
            switch.isChecked = item?.id == 1
            if (NetworkTypes.isNotificationEnabled(mContext)) {
                if (HttpUtil.ifLogin()) {
                    // Sends the id as text, so 1 becomes "1", along with the item name and this
                    // row's layout position.
                    viewModel.updateUserPush(item?.id.toString(), item.name, holder.layoutPosition)
                } else {
                    ARouter.getInstance().build("/person/LoginActivity").navigation()
                }
            } else {
                val myBtnDialog = ConfirmDialog(mContext)
                myBtnDialog.setMessage("开启权限才能继续操作")
                myBtnDialog.setSure(
                    "去开启",
                    object :
                        ConfirmDialog.SureClickListener {
                        override fun onClick(myBtnDialog: ConfirmDialog) {
                            NetworkTypes.openNotificationSettings(mContext)
                            myBtnDialog.cancel()
                        }
                    })
                myBtnDialog.show()
            }
        }
    }
}
