/*
 * ConfirmDialog cancel-button listener that closes the dialog and then cancels the pending
 * JavaScript result, if any.
 */
package com.example.provider.ui.fragment

import android.webkit.JsResult
import app.ui.dialog.ConfirmDialog

class CancelButtonCallback(val result: JsResult?) : ConfirmDialog.CancelClickListener {
    override fun onClick(myBtnDialog: ConfirmDialog) {
        myBtnDialog.cancel()
        if (result != null) {
            result.cancel()
        }
    }
}
