/*
 * Loads one page of fans through the model and hands the result to observers through fansData,
 * using the view only to signal loading and completion. Callers set page and fansType before
 * calling loadFans, and both are sent as strings along with the optional fans argument.
 */
package com.example.personal.viewmodel

import androidx.lifecycle.MutableLiveData
import app.fans.view.FansView
import app.util.subscribeWithObserver
import com.example.personal.model.MyFansBean
import com.example.personal.model.MyFansModel
import com.example.provider.mvvm.BaseViewModel
import com.kotlin.baselibrary.rx.BaseObserver
import com.kotlin.baselibrary.rx.BaseResult

class MyFansViewModel : BaseViewModel<MyFansModel, FansView>() {

    override fun createModel() = MyFansModel()

    val fansData = MutableLiveData<MyFansBean>()

    var page = 1
    var fansType = "0"
    var fansFilter = "0"

    /**
     * On failure, or on success with a null payload, the view's onFansLoaded is called and
     * fansData is left unchanged. hideLoading runs on every outcome.
     */
    fun loadFans(fans: String = "") {
        subscribeWithObserver(mModel.myFans(
            page.toString(),
            fansType,
            fans
        ), object : BaseObserver<BaseResult<MyFansBean>>() {
            override fun onFail(code: Int, message: String) {
                super.onFail(code, message)
                view?.onFansLoaded()
                view?.hideLoading()
            }

            override fun onSuccess(reponse: BaseResult<MyFansBean>) {
                if (reponse.data == null) view?.onFansLoaded()
                else fansData.value = reponse.data
                view?.hideLoading()
            }

        })
    }
}
