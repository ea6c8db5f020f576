package core.app.provider.service

import com.example.provider.model.GoodListBeanUrl
import com.google.gson.JsonObject
import com.kotlin.baselibrary.bean.LoginBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Calls made from the shared provider screens: report an item, get its buy link, refresh the user.
 */
interface ProviderService {

    @FormUrlEncoded
    @POST("item/reportgoods")
    fun reportGoods(@Field("tid") tid: String, @Field("type") type: String): Observable<JsonObject>

    @GET("item/getgoodlisturl")
    fun getGoodListUrl(@Query("tid") tid: String, @Query("type") type: String): Observable<GoodListBeanUrl>

    @GET("user/getuserdata")
    fun getUserData(@Query("type") type: String): Observable<LoginBean>
}
