/*
 * Fetches a page of orders using the current page, orderType and orderStatus, and publishes a
 * successful response through orderData. The model builds the request. This class chooses the
 * threads, checks the response code and reports non-success results or errors to the view. count
 * and fragPosition are stored here for callers and are not read by loadOrders.
 */
package com.example.personal.viewmodel

import androidx.lifecycle.MutableLiveData
import app.animation.Logger
import app.animation.ToastUtil
import app.fans.view.FansView
import com.example.personal.model.OrderListBean
import com.example.personal.model.OrderModel
import com.example.provider.mvvm.BaseViewModel
import app.core.base.api.AppConfig
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class OrderViewModel : BaseViewModel<OrderModel, FansView>() {
    override fun createModel(): OrderModel {
        return OrderModel()
    }

    var page = 1
    var orderType = "order"
    var orderStatus = "0"

    val orderData = MutableLiveData<OrderListBean>()
    var count = 0
    var fragPosition = 0

    /**
     * Results arrive on the main thread because of observeOn. A response whose code equals
     * AppConfig.successCode goes to orderData through postValue. Any other code shows the server
     * message as a toast and calls onRequestDone.
     */
    fun loadOrders() {
        mModel.orderList(page.toString(), orderType, orderStatus)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<OrderListBean> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: OrderListBean) {
                    Logger.debug("orderList:${t}")
                    if (t.code == AppConfig.successCode)  orderData.postValue(t)
                    else {
                        ToastUtil.showToast(t.msg)
                        view?.onRequestDone()
                    }

                }

                // An error reaches the view as hideLoading followed by onRequestDone. Nothing is
                // posted to orderData, so observers keep the previous value.
                override fun onError(error: Throwable) {
                    Logger.debug("collectGoods:${error}")
                    view?.hideLoading()
                    view?.onRequestDone()
                }

            })
    }
}
