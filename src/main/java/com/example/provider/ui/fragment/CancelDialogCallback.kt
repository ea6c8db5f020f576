/*
 * IconActionDialog cancel-button listener that closes the dialog and then cancels the pending
 * JavaScript confirm result, if any.
 */
package com.example.provider.ui.fragment

import android.webkit.JsResult
import app.ui.dialog.IconActionDialog

class CancelDialogCallback(val result: JsResult?) : IconActionDialog.CancelClickListener {
    override fun onClick(myBtnDialog: IconActionDialog) {
        myBtnDialog.cancel()
        if (result != null) {
            result.cancel()
        }
    }
}
