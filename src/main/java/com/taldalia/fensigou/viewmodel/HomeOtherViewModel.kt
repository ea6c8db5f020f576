/*
 * Fetches one page of goods for a home category, together with its sub-tab list, and publishes
 * them to goodsList and tabList. The request is subscribed on the IO scheduler and handled on the
 * main thread. The view's loading state is hidden on success, on an error code and on failure.
 */
package com.taldalia.fensigou.viewmodel

import androidx.lifecycle.MutableLiveData
import app.core.base.api.AppConfig
import app.animation.Logger
import app.animation.ToastUtil
import app.net.api.BaseView
import com.example.provider.mvvm.BaseViewModel
import com.kotlin.baselibrary.bean.GoodsListBean
import com.taldalia.fensigou.model.HomeOtherBean
import com.taldalia.fensigou.model.HomeOtherListBean
import com.taldalia.fensigou.model.HomeOtherModel
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**首页商品页面的viewModel
 * */
class HomeOtherViewModel : BaseViewModel<HomeOtherModel, BaseView>() {
    val goodsList = MutableLiveData<List<GoodsListBean>>()
    val tabList: MutableLiveData<List<HomeOtherListBean>> = MutableLiveData()
    val choiceIndex = MutableLiveData<Int>()

    init {
        // Starts empty so that tab observers get a non-null list before the first response.
        tabList.value = mutableListOf()
    }

    override fun createModel(): HomeOtherModel = HomeOtherModel()


    /** 更新列表商品
     * @param pageNo 页码 */
    fun loadGoodsList(param: String, pageNo: Int) {

        // The selected sub-tab index is sent as a string. When no choice has been made yet, "0" is
        // sent.
        model.getListitem(param, pageNo.toString(), choiceIndex.value?.toString() ?: "0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<HomeOtherBean> {
            override fun onNext(t: HomeOtherBean) {
                Logger.debug("HomeOtherViewModel:" + t)
                if (t.code == AppConfig.successCode) {
                    goodsList.postValue(t.data)
                    t.super_tab_list
                    tabList.value = t.super_tab_list.list
                } else {
                    // A non-success code leaves goodsList and tabList unchanged and shows the
                    // server's message instead.
                    ToastUtil.show(t.msg)
                }
                view?.hideLoading()
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
                view?.hideLoading()
                // Request errors reach the view as AppConfig.errorCode with an empty message.
                view?.onError(AppConfig.errorCode, "")
            }

            override fun onComplete() {
            }

        })
    }
}
