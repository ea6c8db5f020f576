/*
 * Loads the data form and the user data through PersonService. Each call builds a new service
 * proxy and returns the response as an Observable for the caller to subscribe to.
 */
package com.example.personal.model

import app.net.api.MsgApiClient
import app.module.personal.api.PersonService
import com.kotlin.baselibrary.bean.LoginBean
import com.kotlin.baselibrary.data.net.RetrofitFactory
import com.kotlin.baselibrary.rx.BaseResult
import io.reactivex.Observable

class MyDataFormModel:MsgApiClient() {

    fun myDataForm( ): Observable<BaseResult<MyDataFormBean>> {
        // The service call is always given an empty string.
        return RetrofitFactory.instance.create(PersonService::class.java)
            .MyDataForm("")
    }

    fun getUserData(): Observable<LoginBean> {

        return RetrofitFactory.instance.create(PersonService::class.java)
            .getUserData("")
    }

}
