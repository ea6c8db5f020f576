/*
 * Screen callbacks: bar setup, the BaseView loading and error hooks, delivery of a
 * SearchResultBean when a request ends, and closing a drawer.
 */
package com.taldalia.fensigou.ui.view

import app.net.api.BaseView
import com.taldalia.fensigou.model.SearchResultBean

interface SearchResultView : BaseView {

    fun initBar()
    override fun showLoading(showDialog: Boolean, cancelable: Boolean)

    override fun hideLoading()

    override fun onError(code: Int?, msg: String?)
    fun requestDataOver(body: SearchResultBean)
    fun closeDrawerView()

}
