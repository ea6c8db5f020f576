/*
 * Requests one page of fans through PersonService and returns the reply as an RxJava Observable
 * wrapped in BaseResult.
 */
package com.example.personal.model

import com.kotlin.baselibrary.data.net.RetrofitFactory
import com.kotlin.baselibrary.rx.BaseResult

import app.module.personal.api.PersonService
import app.net.api.MsgApiClient

import io.reactivex.Observable

/**
 * Description : 我的粉丝的接口
 */
class MyFansModel:MsgApiClient(){
    fun myFans(page: String,type:String,fans:String):Observable<BaseResult<MyFansBean>>{
        // All three string arguments are passed through unchanged.
        return RetrofitFactory.instance.create(PersonService::class.java)
            .myFans(page, type, fans)
    }
}
