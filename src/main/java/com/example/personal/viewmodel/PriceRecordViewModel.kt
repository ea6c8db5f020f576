/*
 * Requests one page of price records and splits a successful response into two LiveData streams:
 * placardData for the placard and recordData for the list. page is turned into a string only when
 * loadPriceRecord runs, so callers change it before the call. The loading indicator is hidden on
 * completion or error, not in onNext.
 */
package com.example.personal.viewmodel

import app.core.base.api.AppConfig
import androidx.lifecycle.MutableLiveData
import app.animation.ToastUtil
import app.net.api.BaseView
import com.example.personal.model.GetPriceModel
import com.example.personal.model.Placard
import com.example.personal.model.PriceRecordBean
import com.example.personal.model.PriceRecordData
import com.example.provider.mvvm.BaseViewModel
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PriceRecordViewModel : BaseViewModel<GetPriceModel, BaseView>() {

    override fun createModel(): GetPriceModel {
        return GetPriceModel()
    }

    var page = 1

    val placardData = MutableLiveData<Placard>()
    val recordData = MutableLiveData<List<PriceRecordData>>()

    fun loadPriceRecord() {
        mModel.priceRecord(page.toString())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<PriceRecordBean> {
                override fun onComplete() {
                    view?.hideLoading()
                }

                override fun onSubscribe(d: Disposable) {
                }

                // The two LiveData fields are set only when the code equals
                // AppConfig.SUCCESS_CODE. The placard is set before the list, so an observer of
                // recordData that reads placardData sees the value from the same response. Any
                // other code toasts the server message and changes neither field.
                override fun onNext(t: PriceRecordBean) {
                    if (t.code == AppConfig.SUCCESS_CODE) {
                        placardData.value = t.placard
                        recordData.value = t.data
                    } else {
                        ToastUtil.showToast(t.msg)
                    }
                }

                override fun onError(error: Throwable) {
                    view?.hideLoading()
                }
            })
    }
}
