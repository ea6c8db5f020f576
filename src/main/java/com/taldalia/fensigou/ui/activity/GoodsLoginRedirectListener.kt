/*
 * On confirm, cancels the dialog and opens the login route through ARouter with IS_AUTO_LOGIN set
 * to true.
 */
package com.taldalia.fensigou.ui.activity

import com.alibaba.android.arouter.launcher.ARouter
import app.ui.dialog.IconActionDialog

internal class GoodsLoginRedirectListener : IconActionDialog.SureClickListener {

    override fun onClick(myBtnDialog: IconActionDialog) {
        myBtnDialog.cancel()
        ARouter.getInstance().build("/person/LoginActivity").withBoolean("IS_AUTO_LOGIN", true).navigation()
    }
}
