/*
 * Each call builds a PersonService from the shared RetrofitFactory instance and returns the
 * service's Observable without changing it.
 */
package com.example.personal.model

import com.kotlin.baselibrary.data.net.RetrofitFactory
import com.kotlin.baselibrary.rx.BaseResult
import app.net.api.MsgApiClient
import app.module.personal.api.PersonService
import io.reactivex.Observable

class PushSetModel : MsgApiClient() {
    /**
     * Requests the push list, always passing an empty string as the argument.
     */
    fun pushlist():   Observable<BaseResult<List<PushListBean>>> {

        return RetrofitFactory.instance.create(PersonService::class.java)
            .pushlist("")
    }

    /**
     * Passes id and name straight through to the service's setUserPush.
     */
    fun setUserPush(id: String, name: String): Observable<BaseResult<String>> {

        return  RetrofitFactory.instance.create(PersonService::class.java)
            .setUserPush(id,name)
    }

}
