/*
 * Loads a seller's shop listing and manages whether that shop is collected as a favourite.
 * `seller` must be set before `loadShopList` or `cancelCollect` run, since both dereference it
 * with `!!`. `favorite` starts empty. It becomes true after a successful collect and false after a
 * successful cancel. `toggleCollect` reads it to choose which request to send. Results are posted
 * on the main thread into `shopList` and `favorite` for the screen to observe.
 */
package com.taldalia.fensigou.viewmodel

import androidx.lifecycle.MutableLiveData
import app.animation.Logger
import app.animation.ToastUtil
import app.net.api.BaseView
import app.util.subscribeWithObserver
import com.alibaba.fastjson.JSON
import com.example.provider.model.bean.DetailTaoBaoBean
import com.example.provider.mvvm.BaseViewModel
import com.google.gson.JsonObject
import com.kotlin.baselibrary.rx.BaseObserver
import com.kotlin.baselibrary.rx.BaseResult
import com.taldalia.fensigou.model.ShopListBean
import com.taldalia.fensigou.model.ShopListModel
import app.core.base.api.AppConfig
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class ShopListViewModel : BaseViewModel<ShopListModel, BaseView>(){

    var seller: DetailTaoBaoBean.DataBean.SellerBean? =null


    /**
     * Search keyword passed with every shop-list request; the empty default is sent as is.
     */
    var keyword: String = ""
    /**
     * The page number is sent as a string, for example page 2 becomes "2".
     */
    var page: Int = 1

    val favorite = MutableLiveData<Boolean>()

    override fun createModel(): ShopListModel = ShopListModel()


    val shopList = MutableLiveData<ShopListBean>()
    fun loadShopList(){
        // Throws if `seller` is null. The shop id and shop name both come from the same seller
        // bean.
        model.shopList(keyword, seller!!.shopId,seller!!.shopName, page.toString())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<ShopListBean>{
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: ShopListBean) {
                    Logger.d("getSearchResult-onNext")
                    if (AppConfig.successCode == t.code) {
                        shopList.value = t
                    } else {
                        ToastUtil.show(t.msg)
                    }
                    // Loading is hidden for both success and non-success codes, so the view does
                    // not stay in a loading state after a response.
                    view?.hideLoading()
                }

                override fun onError(e: Throwable) {
                    Logger.d("getSearchResult-onError："+e)
                    view?.hideLoading()
                }

                override fun onComplete() {
                }

            })
    }

    // 收藏店铺
    fun collectShop(){
        // fastjson turns the whole seller bean into a JSON structure, and its string form is sent
        // as the collect request's parameter.
        val param = JSON.toJSON(seller).toString()
        model.shopCollect(param)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<JsonObject> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: JsonObject) {
                    // The response is a raw Gson JsonObject, so `code` and `msg` are read by key
                    // rather than through a typed bean.
                    val code = t["code"].asInt
                    val msg = t["msg"].asString

                    // Any other code leaves favorite unchanged.
                    if (code == AppConfig.SUCCESS_CODE) {
                        // 收藏成功
                        favorite.value = true
                        ToastUtil.show(msg)
                    } else {
                        ToastUtil.show(msg)
                    }
                }

                // Errors are only logged. `favorite` keeps its previous value and the user sees no
                // message.
                override fun onError(e: Throwable) {
                    Logger.d("collectGoods:"+e)
                }

                override fun onComplete() {
                }
            })
    }

    // 取消收藏店铺
    fun cancelCollect() {
        // The cancel request sends the seller's shop id together with the fixed argument "deal".
        // Only the success callback is overridden, so failures follow BaseObserver's default
        // handling.
        subscribeWithObserver(model.shopCancleCollect(seller!!.shopId, "deal"), object : BaseObserver<BaseResult<String>>() {
            override fun onSuccess(reponse: BaseResult<String>) {
                // 取消收藏成功
                favorite.value = false
                // 通知页面更新

                ToastUtil.show(reponse.msg)
            }
        })
    }
    // 收藏/取消收藏，状态未知时不处理
    fun toggleCollect() {
        // For example, if `favorite` holds true a cancel is sent, if it holds false a collect is
        // sent, and if it is still null the method returns without a request.
        val value = favorite.value ?: return
        if(value){
            cancelCollect()

        }else{
            collectShop()
        }
    }
}
