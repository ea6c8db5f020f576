/*
 * Holds the LiveData for fans results, item-to-goods lookups and share results. Share results
 * reach shareLiveData through ShareResultObserver. pageLiveData publishes a counter kept by
 * updatePage, which construction and every successful share reset to 0. Fans subscriptions are
 * collected so that onCleared can dispose them.
 */
package com.taldalia.fensigou.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.api.BaseView
import app.core.base.api.AppConfig
import app.util.subscribeWithObserver
import com.example.provider.model.bean.DynamicShareBean
import com.example.provider.mvvm.BaseViewModel
import com.kotlin.baselibrary.bean.GoodsListBean
import com.kotlin.baselibrary.rx.BaseObserver
import com.kotlin.baselibrary.rx.BaseResult
import com.taldalia.fensigou.model.DynamicBean
import com.taldalia.fensigou.model.DynamicData
import com.taldalia.fensigou.model.DynamicModel
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class DynamicViewModel : BaseViewModel<DynamicModel, BaseView>() {
    val dynamicLiveData = MutableLiveData<DynamicBean>()
    val dynamicList: MutableList<DynamicData> = arrayListOf()
    val shareLiveData = MutableLiveData<DynamicShareBean>()
    var selectedDynamic: DynamicData? = null

    override fun createModel(): DynamicModel {
        return DynamicModel()
    }

    fun shareDynamic(tid: String, title: String, img: String,position:Int,itemId:String) {
        // img, position and itemId go to the observer so the response can be tagged with the item
        // that was shared.
        model.dynamicShare(tid,title,img).subscribeWithObserver(ShareResultObserver(img,position,itemId,this))
    }

    val pageLiveData = MutableLiveData<Int>()
    var refreshCount = 0

    init {
        // Posts an initial 0 so that observers get a starting value.
        updatePage()
    }

    // Resets the counter when num is 0, otherwise increments it, then publishes the new value.
    // The save pool's threads call it at once, so it is synchronized to count each save.
    @Synchronized
    fun updatePage(num: Number=0) {
        // Only an Int zero matches, because == on a Number compares boxed values. Passing 0L or
        // 0.0 would increment the count instead.
        if (num==0) {
            refreshCount = 0
        }else{
            refreshCount++
        }
        // postValue hands the value to the main thread. If several posts land before it runs,
        // observers see only the last count.
        pageLiveData.postValue(refreshCount)
    }

    val goodsLiveData = MutableLiveData<GoodsListBean>()
    fun loadGoods(tid: String) {
        view?.showLoading()
       model.dynamicToGoods(tid).subscribeWithObserver(object :BaseObserver<BaseResult<GoodsListBean>>(){
           override fun onSuccess(reponse: BaseResult<GoodsListBean>) {
               // Loading is hidden before the data is posted. On error nothing is posted, so
               // goodsLiveData keeps its last value.
               view?.hideLoading()
                goodsLiveData.postValue(reponse.data)
           }

           override fun onError(e: Throwable) {
               super.onError(e)
               view?.hideLoading()
           }

       })
    }
    var page = 0
    private val fansDisposables = CompositeDisposable()

    override fun onCleared() {
        fansDisposables.clear()
        super.onCleared()
    }

    /**
     * The request runs on io, and onNext is delivered on the main thread, which setting value
     * directly requires.
     */
    fun loadFans(userId:Int){
        model.getFans(userId.toString()).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe(object : Observer<DynamicBean> {
                override fun onSubscribe(d: Disposable) {
                    // Kept so that onCleared can dispose a request still running when the view
                    // model is cleared.
                    fansDisposables.add(d)

                }

                override fun onNext(t: DynamicBean) {
                    dynamicLiveData.value = t
                    view?.hideLoading()
                }

                override fun onError(e: Throwable) {
                    view?.hideLoading()
                    view?.onError(AppConfig.ERROR_CODE,"")
                }

                override fun onComplete() {
                }

            })
    }
}
