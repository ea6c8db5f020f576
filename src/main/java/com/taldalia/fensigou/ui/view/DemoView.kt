/*
 * Screen callbacks: bar setup, plus the loading and error hooks redeclared from BaseView.
 */
package com.taldalia.fensigou.ui.view

import app.net.api.BaseView

interface DemoView :BaseView{
    fun initBar()

    override fun showLoading(showDialog: Boolean, cancelable: Boolean)

    override fun hideLoading()

    override fun onError(code: Int?, msg: String?)
}
