/*
 * Holds the paging and tab state for a limited-time goods list and fetches one page at a time into
 * goodsList. The tab list is fixed and parsed once from tabsJson, while tabId and pageIndex are
 * read on every load.
 */
package com.taldalia.fensigou.viewmodel

import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSON
import com.example.provider.mvvm.BaseViewModel
import com.kotlin.baselibrary.bean.GoodsListBean
import com.kotlin.baselibrary.rx.BaseObserver
import com.kotlin.baselibrary.rx.BaseResult
import com.taldalia.fensigou.model.LimitTimeModel
import com.taldalia.fensigou.model.bean.ListTabBean

import app.net.api.BaseView
import app.core.base.api.AppConfig
import app.util.subscribeWithObserver

/**
 * @Description: 限时购ViewModel
 */
class LimitTimeViewModel : BaseViewModel<LimitTimeModel, BaseView>() {

    var tabId = 0

    /**
     * Must stay declared above tabs, because property initializers run in order and tabs parses it
     * during construction; later changes to it do not rebuild tabs.
     */
    var tabsJson =
        "[{\"title\":\"精选\",\"id\":0},{\"title\":\"女装\",\"id\":1},{\"title\":\"男装\",\"id\":2},{\"title\":\"内衣\",\"id\":3},{\"title\":\"美妆\",\"id\":4},{\"title\":\"配饰\",\"id\":5},{\"title\":\"鞋品\",\"id\":6},{\"title\":\"箱包\",\"id\":7},{\"title\":\"儿童\",\"id\":8},{\"title\":\"母婴\",\"id\":9},{\"title\":\"居家\",\"id\":10},{\"title\":\"美食\",\"id\":11},{\"title\":\"数码\",\"id\":12},{\"title\":\"家电\",\"id\":13},{\"title\":\"其他\",\"id\":14},{\"title\":\"车品\",\"id\":15},{\"title\":\"文体\",\"id\":16},{\"title\":\"宠物\",\"id\":17}]"


    /**
     * Eighteen entries with ids 0 to 17.
     */
    val tabs: MutableList<ListTabBean> = JSON.parseArray(tabsJson, ListTabBean::class.java)

    var pageIndex: Int = 1
    var totalPage: Int = 1
    var goodsList: MutableLiveData<List<GoodsListBean>> =
        MutableLiveData<List<GoodsListBean>>()

    fun loadGoodsList(id: String, type: String) {
        // Sends the current pageIndex and tabId as strings; pageIndex is never advanced here, so
        // the caller moves it between calls.
        mModel.biqiangList(pageIndex.toString(), id, type, tabId.toString()).subscribeWithObserver(
            object : BaseObserver<BaseResult<List<GoodsListBean>>>() {

                override fun onSuccess(reponse: BaseResult<List<GoodsListBean>>) {

                    // Each success replaces goodsList with the page just loaded and updates
                    // totalPage from the response.
                    totalPage = reponse.page
                    goodsList.value = reponse.data
                }

                override fun onFail(code: Int, msg: String) {
                    super.onFail(code, msg)


                    // The view receives AppConfig.ERROR_CODE with an empty message.
                    mView?.onError(AppConfig.ERROR_CODE, "")
                }
            }
        )
    }


    override fun createModel(): LimitTimeModel {

        return LimitTimeModel()
    }

}
