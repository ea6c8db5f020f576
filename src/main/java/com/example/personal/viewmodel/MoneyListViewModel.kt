/*
 * Loads one page of price records through GetPriceModel, using pageNo as the page number, and
 * publishes it on priceListLiveData. Each load replaces the list rather than appending to it.
 * Callers change pageNo before calling loadPriceDetail.
 */
package com.example.personal.viewmodel

import androidx.lifecycle.MutableLiveData

import com.example.personal.model.GetPriceModel
import com.example.personal.model.PriceListBeanItem
import com.example.provider.mvvm.BaseViewModel
import com.kotlin.baselibrary.rx.BaseObserver
import com.kotlin.baselibrary.rx.BaseResult

import app.animation.Logger
import app.net.api.BaseView
import app.util.subscribeWithObserver

class MoneyListViewModel : BaseViewModel<GetPriceModel, BaseView>() {
    /**
     * Starts at 1 and is sent as a string; nothing here advances it.
     */
    var pageNo = 1

    val priceListLiveData = MutableLiveData<List<PriceListBeanItem>>()
    override fun createModel(): GetPriceModel {
        return GetPriceModel()

    }
     fun loadPriceDetail() {
         mModel.priceDetail(pageNo.toString()).subscribeWithObserver(object : BaseObserver<BaseResult<MutableList<PriceListBeanItem>>>(){
             override fun onSuccess(reponse: BaseResult<MutableList<PriceListBeanItem>>) {
                 Logger.d("priceDetail"+ reponse.data)
                 priceListLiveData.value = reponse.data
                 mView?.hideLoading()
             }

             // The base handling runs first, then loading is hidden so a failed page does not
             // leave the indicator on.
             override fun onFail(code: Int, msg: String?) {
                 super.onFail(code, msg)
                 mView?.hideLoading()
             }
         })
     }
}
