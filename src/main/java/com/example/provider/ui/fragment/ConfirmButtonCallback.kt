/*
 * ConfirmDialog confirm-button listener that closes the dialog and then confirms the pending
 * JavaScript result, if any.
 */
package com.example.provider.ui.fragment

import android.webkit.JsResult
import app.ui.dialog.ConfirmDialog

class ConfirmButtonCallback(val result: JsResult?) : ConfirmDialog.SureClickListener {
    override fun onClick(myBtnDialog: ConfirmDialog) {
        myBtnDialog.cancel()
        if (result != null) {
            result.confirm()
        }
    }
}
