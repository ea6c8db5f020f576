/*
 * Loads paged lists of collected goods and collected stores and cancels collections. Both list
 * loads send the shared page counter as a string and publish the response data to goodsLiveData or
 * storeLiveData. The two cancel calls pass their type to the server and to a small observer that
 * keeps a reference to this view model. Only the bulk types, delAllType for goods and allType for
 * stores, clear the matching LiveData to an empty list and post an EventBus event. Any other type
 * changes nothing locally on success.
 */
package com.example.personal.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.api.BaseView
import app.util.subscribeWithObserver
import com.example.personal.model.CollectModel
import com.example.provider.model.bean.DetailTaoBaoBean
import com.example.provider.mvvm.BaseViewModel
import com.google.gson.JsonObject
import com.kotlin.baselibrary.bean.GoodsListBean
import com.kotlin.baselibrary.bean.MessageEvent
import com.kotlin.baselibrary.rx.BaseObserver
import com.kotlin.baselibrary.rx.BaseResult
import org.greenrobot.eventbus.EventBus

class CollectViewModel : BaseViewModel<CollectModel, BaseView>() {
    val goodsLiveData = MutableLiveData<List<GoodsListBean>?>()
    val storeLiveData = MutableLiveData<List<DetailTaoBaoBean.DataBean.SellerBean>?>()

    override fun createModel(): CollectModel = CollectModel()
    /**
     * Used by both loadGoodsList and loadStoreList, so changing it affects whichever list loads
     * next.
     */
    var page = 1
    /**
     * These type strings are sent to the server unchanged; the cancel observers compare against
     * allType and delAllType only.
     */
    val dealType = "deal"
    val allType = "all"//收藏店铺取消全部
    val delType = "del"
    val delAllType = "delall"//收藏商品取消全部

    fun loadGoodsList() {

        subscribeWithObserver(
                model.nCollectGoods(page.toString()),
                object : BaseObserver<BaseResult<List<GoodsListBean>>>() {
                    override fun onSuccess(reponse: BaseResult<List<GoodsListBean>>) {
                        goodsLiveData.value = reponse.data
                    }

                    override fun onFail(i: Int, s: String?) {
                        super.onFail(i, s)
                        view?.hideLoading()
                    }
                }
        )
    }
    fun loadStoreList() {
        subscribeWithObserver(
            model.collectStoreList(page.toString()),
            object : BaseObserver<BaseResult<List<DetailTaoBaoBean.DataBean.SellerBean>>>() {
                override fun onSuccess(reponse: BaseResult<List<DetailTaoBaoBean.DataBean.SellerBean>>) {
                    storeLiveData.value = reponse.data
                    view?.hideLoading()
                }

                override fun onFail(i: Int, s: String?) {
                    super.onFail(i, s)
                    view?.hideLoading()
                }
            }
        )
    }


    /**
     * For example, type "delall" empties goodsLiveData and posts cleanCollectGoods, while "del"
     * leaves the list as it is after the request.
     */
    fun cancelCollectGoods(tid: String, type: String) {
        subscribeWithObserver(
                model.cancleCollectGoods(tid, type), CancelGoodsObserver(type, this))

    }

    fun cancelCollectStore(shopId: String, type: String) {
        subscribeWithObserver(
            model.shopCancleCollect(shopId, type),
            CancelStoreObserver(type, this)
        )

    }


    /**
     * Holds the view model, under the name model, to reach its LiveData and type constants;
     * postValue lets it update the list from whatever thread the callback runs on.
     */
    private class CancelGoodsObserver(val type: String, val model: CollectViewModel) : BaseObserver<BaseResult<JsonObject>>() {
        override fun onSuccess(reponse: BaseResult<JsonObject>) {
            if (type == model.delAllType){
                model.goodsLiveData.postValue(arrayListOf())
                EventBus.getDefault().post(MessageEvent(MessageEvent.cleanCollectGoods))
            }
        }
    }
    /**
     * Same pattern as CancelGoodsObserver, but it matches allType ("all") and posts
     * cleanCollectStore.
     */
    private class CancelStoreObserver(val type: String, val model: CollectViewModel) : BaseObserver<BaseResult<String>>() {
        override fun onSuccess(reponse: BaseResult<String>) {
            if (type== model.allType){
                model.storeLiveData.postValue(arrayListOf())
                EventBus.getDefault().post(MessageEvent(MessageEvent.cleanCollectStore))
            }
        }
    }

}
