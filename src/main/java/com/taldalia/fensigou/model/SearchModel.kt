package com.taldalia.fensigou.model

import com.example.provider.model.bean.SearchDataBean
import com.kotlin.baselibrary.data.net.RetrofitFactory
import com.kotlin.baselibrary.rx.BaseResult

import app.base.mvp.model.BaseModel
import app.main.data.api.MainService

import f.a.l

class SearchModel : BaseModel(){

    fun getSearchData(): l<BaseResult<SearchDataBean>> {
        return RetrofitFactory.instance.create(MainService::class.java)
            .searchData
    }

    /**
     * Unlike the other calls, this passes an absolute suggestion URL with a UTF-8 charset, and the
     * reply is not wrapped in BaseResult.
     */
    fun getSearchKey(key: String): l<SearchKeyBean> {
        return RetrofitFactory.instance.create(MainService::class.java)
            .getSearchKey("https://suggest.taobao.com/sug","utf-8",key)
    }

    fun searchHotList(): l<BaseResult<List<SearchHotListBean>>> {
        return RetrofitFactory.instance.create(MainService::class.java)
            .searchHotList()
    }


}
