/*
 * Screen callbacks: bar setup, the BaseView loading and error hooks, and splashQuestOver when its
 * request ends.
 */
package com.taldalia.fensigou.ui.view

import app.net.api.BaseView

interface SplashView : BaseView{
    fun initBar()

    override fun showLoading(showDialog: Boolean, cancelable: Boolean)

    override fun hideLoading()

    override fun onError(code: Int?, msg: String?)

    fun splashQuestOver()
}
