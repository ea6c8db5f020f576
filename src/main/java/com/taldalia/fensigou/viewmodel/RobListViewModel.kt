/*
 * Fetches a top section and a paged list through RobListModel and exposes each result as LiveData.
 * Both requests read the public keyword field, and the list request also reads sortType and
 * pageNum, so callers set these before loading. A successful list load stores the response's page
 * count in totalPage for the caller's paging.
 */
package com.taldalia.fensigou.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.api.BaseView
import app.util.subscribeWithObserver
import com.example.provider.mvvm.BaseViewModel
import com.kotlin.baselibrary.rx.BaseObserver
import com.kotlin.baselibrary.rx.BaseResult
import com.taldalia.fensigou.model.RobApiBean
import com.taldalia.fensigou.model.RobListModel
import com.taldalia.fensigou.model.bean.RobListBean

class RobListViewModel : BaseViewModel<RobListModel, BaseView>() {

    private val robTop = MutableLiveData<RobApiBean>()
    fun loadRobTop() {
        subscribeWithObserver(getModel().robTopApi(keyword), object : BaseObserver<BaseResult<RobApiBean>>() {
            override fun onSuccess(reponse: BaseResult<RobApiBean>) {
                robTop.value = reponse.data
            }

        })
    }

    private val robList = MutableLiveData<RobListBean>()
    fun loadRobList() {
        subscribeWithObserver(getModel().robList(keyword, sortType, pageNum.toString()), object : BaseObserver<BaseResult<RobListBean>>() {
            override fun onSuccess(reponse: BaseResult<RobListBean>) {
                // Only totalPage is updated here; pageNum stays unchanged, so the caller compares
                // and increments it.
                totalPage = reponse.data.p
                robList.value = reponse.data

            }

            // An RxJava stream ends with either onComplete or onError, so hiding the loader in
            // both callbacks clears it on every termination.
            override fun onComplete() {
                super.onComplete()
                getView()?.hideLoading()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                getView()?.hideLoading()
            }

        })
    }

    override fun createModel(): RobListModel {
        return RobListModel()
    }

    /**
     * Kotlin runs these initializers during construction, so they are set before any load method
     * can read them.
     */
    var keyword: String = ""
    var sortType: String = ""
    var pageNum: Int = 1
    var totalPage: Int = 1


    fun getRobTop(): MutableLiveData<RobApiBean> {
        return robTop
    }

    fun getRobList(): MutableLiveData<RobListBean> {
        return robList
    }

}
