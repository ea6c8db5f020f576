/*
 * Fetches classification data by asking the shared Retrofit factory for a MainService
 * implementation and returning its classify Observable, which wraps a ClassifyBean in a
 * BaseResult.
 */
package com.taldalia.fensigou.model

import app.net.api.MsgApiClient
import app.main.data.api.MainService
import com.kotlin.baselibrary.data.net.RetrofitFactory
import com.kotlin.baselibrary.rx.BaseResult
import io.reactivex.Observable

class ClassifyModel:MsgApiClient(){
    fun getClassify():Observable<BaseResult<ClassifyBean>>{
        return  RetrofitFactory.instance.create(MainService::class.java)
            .classify

    }
}
