/*
 * Activity that adds itself to AppManager's list when created and removes itself when destroyed.
 */
package com.example.provider.mvvm

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.dialog.ConfirmDialog
import com.kotlin.baselibrary.common.AppManager

class FatherActivity : AppCompatActivity() {

    var request: ConfirmDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.getInstanceLazy().addActivity(this)
    }


    override fun onDestroy() {
        // Any dialog stored in request is cancelled before super.onDestroy, so it is not left
        // attached to the closing window.
        if (request != null) {
            request!!.cancel()
        }
        super.onDestroy()
        AppManager.getInstanceLazy().removeActivity(this)
    }


}
