/*
 * On the cancel button, closes the dialog and sets the shared
 * ProviderConstant.goodsDialogNotCoupon flag to false.
 */
package com.taldalia.fensigou.ui.activity

import app.ui.dialog.IconActionDialog
import com.example.provider.common.ProviderConstant

internal class GoodsNoCouponConfirmListener : IconActionDialog.CancelClickListener {
    override fun onClick(myBtnDialog: IconActionDialog) {
        myBtnDialog.close()
        ProviderConstant.goodsDialogNotCoupon = false
    }
}
