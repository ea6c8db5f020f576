package com.taldalia.fensigou.model

import com.kotlin.baselibrary.data.net.RetrofitFactory
import com.kotlin.baselibrary.rx.BaseResult
import com.taldalia.fensigou.model.bean.RobListBean

import app.base.mvp.model.BaseModel
import app.main.data.api.MainService

import f.a.l

class RobListModel : BaseModel() {
    /**
     * Each call builds a MainService from the shared factory; paging arrives as a String, not a
     * number.
     */
    fun robList(id: String, from: String, page: String): l<BaseResult<RobListBean>> {
        return RetrofitFactory.instance.create(MainService::class.java)
            .robList(id, from, page)
    }

    /**
     * The reply here is typed as RobApiBean inside BaseResult.
     */
    fun robTopApi(id: String): l<BaseResult<RobApiBean>> {
        return RetrofitFactory.instance.create(MainService::class.java)
            .robTopApi(id)
    }
}
