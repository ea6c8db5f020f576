/*
 * On confirm, cancels the agreement dialog, shows a toast, then calls BCUtil.init() and
 * PushInitializer().initPlatforms(), so both run only after the user confirms.
 */
package com.taldalia.fensigou.ui.activity

import app.animation.ToastUtil
import app.core.PushInitializer
import app.ui.dialog.UserAgreementDialog
import com.example.provider.utils.BCUtil

internal class GuideAppListPermissionListener : UserAgreementDialog.SureClickListener {
    override fun onSureClick(myBtnDialog: UserAgreementDialog) {
        myBtnDialog.cancel()

        ToastUtil.show("系统需要获取应用列表，用于跳转各大平台领取优惠券，请允许。")
        BCUtil.init()
        PushInitializer().initPlatforms()
    }
}
