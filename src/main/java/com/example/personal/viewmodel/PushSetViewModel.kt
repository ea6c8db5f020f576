/*
 * Loads the user's push settings list and updates one entry at a time, exposing each through its
 * own LiveData. loadPushList fills pushList. updateUserPush sends an id and name to the model,
 * then wraps the returned string and the row position in a SetPushBean published on pushResult. On
 * failure, after the base observer's handling, only the loading indicator is hidden and both
 * LiveData values stay unchanged.
 */
package com.example.personal.viewmodel

import androidx.lifecycle.MutableLiveData
import app.animation.Logger
import app.push.model.SetPushBean
import app.net.api.BaseView
import app.util.subscribeWithObserver
import com.example.personal.model.PushListBean
import com.example.personal.model.PushSetModel
import com.example.provider.mvvm.BaseViewModel
import com.kotlin.baselibrary.rx.BaseObserver
import com.kotlin.baselibrary.rx.BaseResult

class PushSetViewModel : BaseViewModel<PushSetModel, BaseView>() {

    override fun createModel(): PushSetModel {
        return PushSetModel()
    }

    val pushList = MutableLiveData<List<PushListBean>>()
    val pushResult = MutableLiveData<SetPushBean>()

    fun loadPushList() {
        subscribeWithObserver(mModel.pushlist(), object : BaseObserver<BaseResult<List<PushListBean>>>() {

            override fun onFail(code: Int, message: String) {
                super.onFail(code, message)
                view?.hideLoading()
            }

            // The response list is assigned as received. Unlike the failure path, this path does
            // not call hideLoading.
            override fun onSuccess(reponse: BaseResult<List<PushListBean>>) {
                pushList.value = reponse.data
            }
        })
    }

    /**
     * `position` is not sent to the server. It only travels into `SetPushBean`, so the observer can
     * tell which row the returned value belongs to.
     */
    fun updateUserPush(id: String, name: String, position: Int) {
        subscribeWithObserver(mModel.setUserPush(id, name), object : BaseObserver<BaseResult<String>>() {

            override fun onFail(code: Int, message: String) {
                super.onFail(code, message)
                view?.hideLoading()
            }

            // hideLoading runs before pushResult is set, so an observer reacting to the new value
            // runs after the indicator has been dismissed.
            override fun onSuccess(reponse: BaseResult<String>) {
                view?.hideLoading()
                Logger.debug("设置后返回值：${reponse.data}")
                val result = SetPushBean(reponse.data, position)
                pushResult.value = result
            }

        })
    }
}
