/*
 * IconActionDialog confirm-button listener that closes the dialog and then confirms the pending
 * JavaScript confirm result, if any.
 */
package com.example.provider.ui.fragment

import android.webkit.JsResult
import app.ui.dialog.IconActionDialog

class ConfirmDialogCallback(val result: JsResult?) : IconActionDialog.SureClickListener {
    override fun onClick(myBtnDialog: IconActionDialog) {
        myBtnDialog.cancel()
        if (result != null) {
            result.confirm()
        }
    }
}
