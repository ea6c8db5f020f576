/*
 * Runs the product search for a search-result screen. The key, sort, order, filter and page
 * fields, together with the price map shared through the companion object, form one request.
 * Results arrive as LiveData and through the view's requestDataOver. The reset methods clear state
 * and then run the search again. Keyword suggestions are fetched separately into
 * searchWordsLiveData.
 */
package com.taldalia.fensigou.viewmodel

import androidx.lifecycle.MutableLiveData
import app.core.base.api.AppConfig
import app.util.subscribeWithObserver
import app.animation.Logger
import app.animation.ToastUtil
import com.example.provider.common.ProviderConstant
import com.example.provider.model.GetlistdataindexBean
import com.example.provider.mvvm.BaseViewModel
import com.kotlin.baselibrary.rx.BaseObserver
import com.kotlin.baselibrary.rx.BaseResult
import com.taldalia.fensigou.model.BrandListBean
import com.taldalia.fensigou.model.SearchKeyBean
import com.taldalia.fensigou.model.SearchResultBean
import com.taldalia.fensigou.model.SearchResultModel
import com.taldalia.fensigou.model.bean.SearchResultFilterBeanItem
import com.taldalia.fensigou.ui.view.SearchResultView
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SearchResultViewModel : BaseViewModel<SearchResultModel, SearchResultView>() {

    /**
     * Clears the brand, page and order but keeps sortType and every filter, then reloads without
     * showing the loading indicator.
     */
    fun resetSearch() {
        brand = null
        pageNum = 1
        orderBy = "0"
        refresh()
    }

    /**
     * Returns the page, order, sort and price, stock, colour and size filters to their defaults.
     * attrFilter is not touched.
     */
    fun clearFilters() {
        brand = null
        pageNum = 1
        orderBy = "0"


        priceFilter = "0"
        stockFilter = "0"
        colorFilter = ""
        sizeFilter = ""
        orderBy = "0"

        sortType = "1"
        refresh()
    }

    val splashLiveData = MutableLiveData<GetlistdataindexBean>()

    /**
     * Initializers run in source order. This block only touches splashLiveData and searchWords,
     * because the lateinit LiveData fields are assigned in the later init block.
     */
    init {
        loadSearchWords()
        ProviderConstant.getSplashBean()?.run {
            splashLiveData.value = this
        }
    }

    var searchKey = ""

    var orderBy: String = "0"
    var sortType = "1"
    var attrFilter = "0"
    var priceFilter = "0"
    var stockFilter = "0"
    var colorFilter = ""
    var sizeFilter = ""

    var pageNum = 1
    var lastSearchKey = ""
    var brand: BrandListBean? = null

    lateinit var searchWords: MutableList<String>

    lateinit var resultLiveData: MutableLiveData<SearchResultBean>
    lateinit var searchWordsLiveData: MutableLiveData<List<List<String>>>

    lateinit var filterLiveData: MutableLiveData<List<SearchResultFilterBeanItem>>

    fun loadFilter() {
        subscribeWithObserver(getModel().getSearchKeyFilter(searchKey), object : BaseObserver<BaseResult<List<SearchResultFilterBeanItem>>>() {
            override fun onSuccess(reponse: BaseResult<List<SearchResultFilterBeanItem>>) {
                filterLiveData.value = reponse.data

            }
        })
    }

    fun loadSearchWords() {
        searchWords = ProviderConstant.getSearchWords()

    }

    var drawerOpen = true
    val isDrawerOpen get() = drawerOpen
    val searchKey2 get() = searchKey
    override fun createModel(): SearchResultModel {
        return SearchResultModel()
    }

    fun refresh() {
        loadResult()
    }

    fun loadResult() {
        Logger.d("点击了新搜索")
        // Recorded before the request is sent, so it holds the key of the most recent attempt even
        // if that attempt fails.
        lastSearchKey = searchKey
        getModel().getSearchResult(
                pageNum.toString(),
                searchKey,
                sortType,
                orderBy,
                attrFilter,
                params
                ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<SearchResultBean> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: SearchResultBean) {
                        Logger.d("getSearchResult-onNext：$t")
                        // A response that parses but carries a non-success code is shown as a
                        // toast, and no result is published.
                        if (t.code == AppConfig.SUCCESS_CODE) {
                            resultLiveData.postValue(t)
                            getView()?.requestDataOver(t)
                        } else {
                            ToastUtil.show(t.msg)
                        }
                    }

                    override fun onComplete() {
                        getView()?.hideLoading()
                        // The drawer closes only when attrFilter, stockFilter, colorFilter and
                        // sizeFilter are empty strings and priceFilter is "0". With the declared
                        // defaults attrFilter and stockFilter are "0", so a fresh instance leaves
                        // it open.
                        if (attrFilter == "" && priceFilter == "0" && stockFilter == "" && colorFilter == "" && sizeFilter == "") {
                            getView()?.closeDrawerView()
                        }
                    }

                    override fun onError(e: Throwable) {
                        Logger.d("getSearchResult-onError：$e")
                        getView()?.hideLoading()
                        if (attrFilter == "" && priceFilter == "0" && stockFilter == "" && colorFilter == "" && sizeFilter == "") {
                            getView()?.closeDrawerView()
                        }
                    }

                })
    }

    /**
     * Like resetSearch, but it shows the loading indicator first, which onComplete or onError
     * later hides.
     */
    fun reset() {
        brand = null
        pageNum = 1
        orderBy = "0"
        getView()?.showLoading()
        loadResult()
    }

    fun setPlaceholder(placeholder: String) {
        // The placeholder is not kept by this view model.
    }

    /**
     * Reads "price_s" from the shared params map and returns "" when it is absent, so callers
     * always get a non-null string.
     */
    val priceMin: String get() {
        var min: String? = params?.get("price_s")

        if (min == null) {
            min = ""
        } else {
            Logger.d("输入最低价：$min")
        }
        return min

    }

    val priceMax: String get() {
        var max: String? = params?.get("price_e")

        if (max == null) {
            max = ""
        } else {
            Logger.d("输入最高价：$max")
        }
        return max
    }

    /**
     * Clears the brand, then publishes the suggestion rows for key. No search is run.
     */
    fun searchByKey(key: String) {
        brand = null
        (getModel().getSearchKey(key))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<SearchKeyBean> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: SearchKeyBean) {
                        Logger.d("请求结果：" + t.result)
                        searchWordsLiveData.value = t.result
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * These assignments must run before any load or observer touches the LiveData, otherwise the
     * lateinit access throws.
     */
    init {
        resultLiveData = MutableLiveData()
        searchWordsLiveData = MutableLiveData()
        filterLiveData = MutableLiveData()
    }

    companion object {
        // Search parameters shared by all instances (e.g. the price range).
        var params: HashMap<String, String> = HashMap()

        /**
         * Returns the shared map itself, so a caller's edits change the parameters of every later
         * search.
         */
        fun paramMap(): HashMap<String, String> {
            return params
        }
    }

}
