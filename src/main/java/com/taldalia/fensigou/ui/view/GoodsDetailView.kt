/*
 * Screen callbacks: bar setup, the BaseView loading and error hooks, a reload failure, and a
 * collected flag.
 */
package com.taldalia.fensigou.ui.view

import app.net.api.BaseView

interface GoodsDetailView : BaseView{
    fun initBar()

    override fun showLoading(showDialog: Boolean, cancelable: Boolean)

    override fun hideLoading()

    override fun onError(code: Int?, msg: String?)
    fun reReloadFail()
    fun collectGoods(collect:Boolean)
}
