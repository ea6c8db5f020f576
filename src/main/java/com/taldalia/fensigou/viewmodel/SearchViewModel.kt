/*
 * Drives the search entry screen. It shows cached search data from the local database at
 * construction time, then refreshes that data from the network and writes the new JSON back. It
 * also fetches keyword suggestions and a hot list into LiveData. It trims the stored search-word
 * history kept by ProviderConstant.
 */
package com.taldalia.fensigou.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.net.api.BaseView
import app.local.dao.SearchHotTagDao
import app.local.dao.SearchHotTagBean
import app.net.gson.GsonProvider
import app.util.subscribeWithObserver
import app.animation.Logger
import com.example.provider.common.ProviderConstant
import com.example.provider.model.GetlistdataindexBean
import com.example.provider.model.bean.SearchDataBean
import com.example.provider.model.bean.SearchWord
import com.example.provider.mvvm.BaseViewModel
import com.example.provider.room.AppDatabase
import com.kotlin.baselibrary.rx.BaseObserver
import com.kotlin.baselibrary.rx.BaseResult
import com.taldalia.fensigou.model.SearchHotListBean
import com.taldalia.fensigou.model.SearchKeyBean
import com.taldalia.fensigou.model.SearchModel
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SearchViewModel : BaseViewModel<SearchModel, BaseView>() {

    val searchDataLiveData = MutableLiveData<SearchDataBean>()

    val searchHistory = mutableListOf<SearchWord>()
    val hotWords = mutableListOf<SearchWord>()
    /**
     * Starts with an empty list, so observers get a non-null value before any suggestion arrives.
     */
    val suggestLiveData = MutableLiveData<List<List<String>>>().apply {
        value = mutableListOf<List<String>>()
    }

    var dao: SearchHotTagDao? = null


    val splashLiveData = MutableLiveData<GetlistdataindexBean>()

    /**
     * The database read and JSON parse run during construction, so any cached data appears before
     * loadSearchData returns. An empty stored string publishes nothing.
     */
    init {

        dao = AppDatabase.getDatabase().goodsDao
        dao?.loadTags()?.run {
            val json = content
            if (!TextUtils.isEmpty(json)) {
                val bean = GsonProvider.gson.fromJson(json, SearchDataBean::class.java)
                searchDataLiveData.setValue(bean)
            }
        }

        ProviderConstant.getSplashBean()?.run {
            splashLiveData.value = this
        }
    }

    var searchWords: MutableList<String> = mutableListOf()

    /**
     * Removes at most one entry, the oldest at index 0, per call. With 41 words it leaves 40; with
     * 43 it leaves 42.
     */
    fun trimSearchWords() {
        searchWords = ProviderConstant.getSearchWords()
        if (searchWords.size > 40) {
            searchWords.removeAt(0)
            ProviderConstant.setSearchWords(searchWords)
        }
    }

    fun loadSearchData() {
        subscribeWithObserver(
                getModel().getSearchData(),
                object : BaseObserver<BaseResult<SearchDataBean>>() {

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        getView()?.hideLoading()
                    }

                    override fun onSuccess(reponse: BaseResult<SearchDataBean>) {
                        // The fresh data is published before caching, so observers update even if
                        // the write fails.
                        searchDataLiveData.setValue(reponse.data)
                        // Cache the search data locally as JSON
                        val searchjson = GsonProvider.gson.toJson(reponse.data)
                        // A row count above zero for id 0 means a cached row exists and is
                        // updated. Otherwise a new row is inserted, which keeps one cached copy.
                        val cnt = dao?.countBySid(0)
                        if (cnt != null && cnt > 0) {
                            dao?.updateTags(SearchHotTagBean(content = searchjson))
                        } else {
                            dao?.insertTags(SearchHotTagBean(content = searchjson))
                        }


                    }

                })

    }

    fun setPlaceholder(placeholder: String) {
        // The placeholder is not kept by this view model.
    }

    override fun createModel(): SearchModel {
        return SearchModel()
    }

    /**
     * Each call starts an independent request, so a slower earlier response can overwrite a later
     * one.
     */
    fun loadSuggest(key: String) {

        (getModel().getSearchKey(key))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<SearchKeyBean> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: SearchKeyBean) {
                        Logger.d("请求结果：" + t.result)
                        suggestLiveData.value = t.result
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {
                    }
                })
    }

    val hotListLiveData = MutableLiveData<List<SearchHotListBean>>()
    fun loadHotList() {
        // The loading indicator shown here is hidden in both onFail and onSuccess.
        getView()?.showLoading()
        subscribeWithObserver(getModel().searchHotList(), object : BaseObserver<BaseResult<List<SearchHotListBean>>>() {
            override fun onFail(code: Int, msg: String) {
                super.onFail(code, msg)
                getView()?.hideLoading()
            }

            override fun onSuccess(reponse: BaseResult<List<SearchHotListBean>>) {
                hotListLiveData.value = reponse.data
                getView()?.hideLoading()
            }
        })
    }
}
