/*
 * Client for the one-tap copy message request; each call builds the Retrofit ApiService and
 * returns its reply as an Observable JsonObject.
 */
package app.net.api

import com.google.gson.JsonObject
import com.kotlin.baselibrary.data.net.RetrofitFactory
import app.core.base.api.ApiService
import io.reactivex.Observable

open class MsgApiClient {

    //一键复制的信息
    fun copyMsgApi(tkl: String, u_d: String):Observable<JsonObject> =
            RetrofitFactory.instance
                    .create(ApiService::class.java)
                    .copyMsgApi(tkl,u_d)

}
