/*
 * Declares the Retrofit endpoints for the personal module as RxJava Observables. GET endpoints
 * take query parameters; POST endpoints are form-encoded, with each @Field sent in the request
 * body. Several responses are typed as Gson JsonObject rather than a bean, which leaves parsing of
 * those bodies to the caller.
 */
package app.module.personal.api

import com.example.personal.model.MyDataFormBean
import com.example.personal.model.MyFansBean
import com.example.personal.model.OrderListBean
import com.example.personal.model.PriceListBeanItem
import com.example.personal.model.PriceRecordBean
import com.example.personal.model.PushListBean
import com.example.provider.model.bean.DetailTaoBaoBean
import com.google.gson.JsonObject
import com.kotlin.baselibrary.bean.GoodsListBean
import com.kotlin.baselibrary.bean.LoginBean
import com.kotlin.baselibrary.rx.BaseResult
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * User centre: login, profile, fans, orders, money, push settings and favourites.
 */
interface PersonService {

    /**
     * Parsed straight into LoginBean, the same type login returns, with no BaseResult wrapper.
     */
    @GET("user/getuserdata")
    fun getUserData(@Query("type") type: String): Observable<LoginBean>

    /**
     * Every field is a non-null String, so callers must supply all five values on each call.
     */
    @FormUrlEncoded
    @POST("user/setuserdata")
    fun setUserdata(
        @Field("type") type: String, @Field("value") value: String, @Field("code") code: String,
        @Field("status") status: String, @Field("realname") realname: String
    ): Observable<BaseResult<String>>

    @GET("user/myfans")
    fun myFans(@Query("page") page: String, @Query("type") type: String, @Query("fans") fans: String): Observable<BaseResult<MyFansBean>>

    @GET("user/pricedetail")
    fun priceDetail(@Query("page") page: String): Observable<BaseResult<MutableList<PriceListBeanItem>>>

    @GET("user/pricerecord")
    fun priceRecord(@Query("page") page: String): Observable<PriceRecordBean>

    @FormUrlEncoded
    @POST("user/applymoney")
    fun applyMoney(@Field("money") money: String): Observable<BaseResult<String>>

    @GET("user/pushlist")
    fun pushlist(@Query("type") type: String): Observable<BaseResult<List<PushListBean>>>

    @FormUrlEncoded
    @POST("user/setuserpush")
    fun setUserPush(@Field("id") id: String, @Field("name") name: String): Observable<BaseResult<String>>

    @GET("user/mydataform")
    fun MyDataForm(@Query("type") type: String): Observable<BaseResult<MyDataFormBean>>

    /**
     * Same path as MainService.getOrderlist, but adds page and parses the body as OrderListBean.
     */
    @GET("user/orderlist")
    fun orderList(@Query("page") page: String, @Query("from") from: String, @Query("id") id: String): Observable<OrderListBean>

    /**
     * login and loginTwo both send one form field named data; they differ in path and in how the
     * reply is parsed.
     */
    @FormUrlEncoded
    @POST("user/login")
    fun login(@Field("data") data: String): Observable<LoginBean>

    @FormUrlEncoded
    @POST("user/logintwo")
    fun loginTwo(@Field("data") data: String): Observable<JsonObject>

    /**
     * Returns raw JSON, while nCollectGoods at a different path returns a typed goods list inside
     * BaseResult.
     */
    @GET("fav/collectgoodslist")
    fun collectGoods(@Query("page") page: String): Observable<JsonObject>

    @GET("fav/collectstorelist")
    fun collectStoreList(@Query("page") page: String): Observable<BaseResult<List<DetailTaoBaoBean.DataBean.SellerBean>>>

    @FormUrlEncoded
    @POST("fav/deletefavshop")
    fun shopCancleCollect(@Field("shopId") shopId: String, @Field("type") type: String): Observable<BaseResult<String>>

    @GET("fav/ncollectgoodslist")
    fun nCollectGoods(@Query("page") page: String): Observable<BaseResult<List<GoodsListBean>>>

    @FormUrlEncoded
    @POST("fav/canclecollectgoods")
    fun cancleCollectGoods(@Field("tid") tid: String, @Field("type") type: String): Observable<BaseResult<JsonObject>>
}
