/*
 * Screen callbacks: bar setup, listQuestOver, and the loading and error hooks redeclared from
 * BaseView.
 */
package com.taldalia.fensigou.ui.view

import app.net.api.BaseView

interface HomeGoodView : BaseView{


    fun initBar()

    fun listQuestOver()

    override fun showLoading(showDialog: Boolean, cancelable: Boolean)

    override fun hideLoading()

    override fun onError(code: Int?, msg: String?)
}
