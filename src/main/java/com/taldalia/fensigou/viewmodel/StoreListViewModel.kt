/*
 * Fetches one page of goods for the brand in `brand`, using `sortType` and `page`, and publishes
 * the list through `storeGoods`. The loading indicator is hidden when the request completes or
 * fails.
 */
package com.taldalia.fensigou.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.api.BaseView
import app.util.subscribeWithObserver
import com.example.provider.mvvm.BaseViewModel
import com.kotlin.baselibrary.bean.GoodsListBean
import com.kotlin.baselibrary.rx.BaseObserver
import com.kotlin.baselibrary.rx.BaseResult
import com.taldalia.fensigou.model.BrandListBean
import com.taldalia.fensigou.model.StoreListModel

class StoreListViewModel : BaseViewModel<StoreListModel, BaseView>() {

    var brand: BrandListBean? = null
    /**
     * The default sort value is "0" and is passed to the request unchanged.
     */
    var sortType: String = "0"
    var page = 1

    override fun createModel(): StoreListModel = StoreListModel()

    val storeGoods = MutableLiveData<List<GoodsListBean>>()

    fun requestStoreList() {
        // Throws if `brand` is null or its `scover` is null, so callers must set a brand before
        // requesting. The page number is sent as a string.
        subscribeWithObserver(model.getStoreList(page.toString(), brand?.scover!!, sortType), object : BaseObserver<BaseResult<List<GoodsListBean>>>() {
            override fun onSuccess(reponse: BaseResult<List<GoodsListBean>>) {
                storeGoods.value = reponse.data
            }

            override fun onComplete() {
                super.onComplete()
                view?.hideLoading()
            }

            // The base error handling runs first, and then loading is hidden. Without this
            // override the view would keep its loading state after a failure.
            override fun onError(e: Throwable) {
                super.onError(e)
                view?.hideLoading()
            }
        })
    }
}
