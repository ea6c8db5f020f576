/*
 * Screen callbacks: bar setup, the BaseView loading and error hooks, two time-string receivers, a
 * message for setPushNotSuc, and button re-enabling.
 */
package com.taldalia.fensigou.ui.view

import app.net.api.BaseView

interface LimitDetailView : BaseView {
    fun initBar()

    override fun showLoading(showDialog: Boolean, cancelable: Boolean)

    override fun hideLoading()

    override fun onError(code: Int?, msg: String?)
    fun initTBTime(time:String)
    fun getTBTime(time: String)
    fun setPushNotSuc(message:String)
    fun setEnableTrueBtn()
}
