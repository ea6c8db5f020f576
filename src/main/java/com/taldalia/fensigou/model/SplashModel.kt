/*
 * Wraps three remote calls as RxJava streams. Each method asks RetrofitFactory for a MainService
 * or ProviderService proxy and returns that service's Observable unchanged, so subscribing,
 * threading and error handling are left to the caller. The methods share no state and can be
 * called in any order.
 */
package com.taldalia.fensigou.model

import app.net.api.MsgApiClient
import app.main.data.api.MainService
import com.example.provider.model.GetlistdataindexBean
import com.kotlin.baselibrary.bean.LoginBean
import com.kotlin.baselibrary.data.net.RetrofitFactory
import com.kotlin.baselibrary.rx.BaseResult
import core.app.provider.service.ProviderService
import io.reactivex.Observable

class SplashModel : MsgApiClient() {

     fun getOrderList(): Observable<BaseResult<String>> {
          //使用工厂模式获取Servie对象
          val service = RetrofitFactory.instance.create(MainService::class.java)
          // Both arguments are fixed literals, so every call makes the same request.
          return service.getOrderlist("order", "0")
     }

     fun getUserData(): Observable<LoginBean> {
          val service = RetrofitFactory.instance.create(ProviderService::class.java)
          return service.getUserData("")
     }

     /**
      * Width and height are forwarded as strings without checks, so the caller formats them.
      */
     fun getlistdataindex(apiWidth:String, apiHeight:String): Observable<BaseResult<GetlistdataindexBean>> {
          val service = RetrofitFactory.instance.create(MainService::class.java)
          return service.getlistdataindex(apiWidth,apiHeight)
     }



}
