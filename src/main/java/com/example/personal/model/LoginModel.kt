/*
 * Sends login requests and fetches user data, returning the responses as Observables. login yields
 * a parsed LoginBean, while loginTwo yields the raw JsonObject for the caller to read.
 */
package com.example.personal.model

import app.net.api.MsgApiClient
import core.app.provider.service.ProviderService
import app.module.personal.api.PersonService
import com.google.gson.JsonObject
import com.kotlin.baselibrary.bean.LoginBean
import com.kotlin.baselibrary.data.net.RetrofitFactory
import io.reactivex.Observable

class LoginModel:MsgApiClient() {
    fun login(data: String): Observable<LoginBean> {
        return RetrofitFactory.instance.create(PersonService::class.java)
            .login(data)
    }

    fun loginTwo(data: String): Observable<JsonObject> {
        return RetrofitFactory.instance.create(PersonService::class.java)
            .loginTwo(data)
    }
    fun getUserData(): Observable<LoginBean> {

        // Unlike the login calls, this goes through ProviderService rather than PersonService,
        // with an empty string argument.
        return RetrofitFactory.instance.create(ProviderService::class.java)
            .getUserData("")
    }
}
