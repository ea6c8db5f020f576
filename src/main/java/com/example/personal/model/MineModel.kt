/*
 * Fetches the current user's data and updates single profile fields through PersonService,
 * returning each response as an Observable.
 */
package com.example.personal.model

import app.animation.Logger
import app.net.api.MsgApiClient
import app.module.personal.api.PersonService
import com.kotlin.baselibrary.bean.LoginBean
import com.kotlin.baselibrary.data.net.RetrofitFactory
import com.kotlin.baselibrary.rx.BaseResult
import io.reactivex.Observable

class MineModel : MsgApiClient() {

    fun getUserData(): Observable<LoginBean> {

        return RetrofitFactory.instance.create(PersonService::class.java)
            .getUserData("")
    }

    fun setUserdata(type:String,value:String,code:String,status:String,realname:String): Observable<BaseResult<String>> {

        // Logs type, value, code and status before the request, but not realname.
        Logger.d("请求参数："+type+"--"+value+"--"+code+"--"+status)

        return RetrofitFactory.instance.create(PersonService::class.java)
            .setUserdata(type, value, code, status, realname)
    }
}
