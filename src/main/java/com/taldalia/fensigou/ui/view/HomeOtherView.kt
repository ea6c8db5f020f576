/*
 * Screen callbacks limited to bar setup and the loading and error hooks from BaseView.
 */
package com.taldalia.fensigou.ui.view

import app.net.api.BaseView

interface HomeOtherView : BaseView{
    fun initBar()


    override fun showLoading(showDialog: Boolean, cancelable: Boolean)

    override fun hideLoading()

    override fun onError(code: Int?, msg: String?)
}
