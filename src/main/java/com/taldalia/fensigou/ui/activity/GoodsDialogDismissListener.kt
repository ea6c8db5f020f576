/*
 * Handles a dialog's confirm click by only closing the dialog.
 */
package com.taldalia.fensigou.ui.activity

import app.ui.dialog.IconActionDialog

internal class GoodsDialogDismissListener : IconActionDialog.SureClickListener {
    override fun onClick(myBtnDialog: IconActionDialog) {
        myBtnDialog.close()
    }
}
