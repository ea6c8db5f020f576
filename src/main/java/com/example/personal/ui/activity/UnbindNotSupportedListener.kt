/*
 * Cancel-button handler that closes the dialog and shows a toast saying phone unbinding is
 * unsupported.
 */
package com.example.personal.ui.activity

import app.animation.ToastUtil
import app.ui.dialog.ConfirmDialog

class UnbindNotSupportedListener : ConfirmDialog.CancelClickListener {
    override fun onClick(myBtnDialog: ConfirmDialog) {
        myBtnDialog.cancel()
        ToastUtil.show("手机号暂不支持解绑")
    }

}
