/*
 * Retrofit interface for the shopping backend, where each method declares one HTTP call and
 * returns it as an RxJava Observable. GET calls send their arguments as @Query parameters in the
 * URL, and @FormUrlEncoded POST calls send @Field pairs in the request body. Methods with a bare
 * @GET or @POST take the whole address from their @Url argument, so the caller picks the path or
 * host. Replies are parsed into the bean types, most of them wrapped in BaseResult, while
 * getTbDetail hands back the unparsed body.
 */
package api

import com.example.provider.model.bean.ApihomeBean
import com.example.provider.model.bean.DetailGetCouponBean
import com.example.provider.model.bean.DetailLikeSugBean
import com.example.provider.model.bean.GetfulihomeBeanItem
import com.example.provider.model.bean.LimitDetailBean
import com.google.gson.JsonObject
import com.kotlin.baselibrary.bean.GoodsListBean
import com.kotlin.baselibrary.rx.BaseResult
import com.taldalia.fensigou.model.SearchKeyBean
import com.taldalia.fensigou.model.SearchResultBean
import com.taldalia.fensigou.model.ShareBean
import com.taldalia.fensigou.model.ShopListBean
import com.taldalia.fensigou.model.bean.CurrentTimeBean
import com.taldalia.fensigou.model.bean.DetailImgBean
import com.taldalia.fensigou.model.bean.GetdealhitsuserBean
import com.taldalia.fensigou.model.bean.SearchResultFilterBeanItem
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Goods, search, shop and item-detail calls. Paths are relative to the server URL; a leading "/"
 * in a caller-supplied @Url resolves to the host root.
 */
interface ApiService {

    @GET("item/getitemshare")
    fun getItemShare(@Query("tid") tid: String, @Query("title") title: String, @Query("img") img: String): Observable<ShareBean>

    /**
     * The caller passes the full address in url, and code and q are added to it as query
     * parameters.
     */
    @GET
    fun searchKeyword(@Url url: String, @Query("code") code: String, @Query("q") q: String): Observable<SearchKeyBean>

    @GET("search/get_search_filter")
    fun getSearchFilter(@Query("keyword") keyword: String): Observable<BaseResult<List<SearchResultFilterBeanItem>>>

    /**
     * Every filter is a required, non-null String, so each one is always sent, and an empty value
     * goes out as "key=".
     */
    @GET("search/get_search_list")
    fun searchGoods(
        @Query("page") page: String, @Query("keywords") keywords: String, @Query("tagsize") tagsize: String,
        @Query("getmore") getmore: String, @Query("sort") sort: String, @Query("shoptype") shoptype: String,
        @Query("cid") cid: String, @Query("price_e") price_e: String, @Query("price_s") price_s: String,
        @Query("iszt") iszt: String
    ): Observable<SearchResultBean>

    /**
     * Uses the same endpoint as searchGoods, but only the five fixed parameters are required and
     * params adds any others, e.g. {"cid": "3"} appends cid=3.
     */
    @GET("search/get_search_list")
    fun searchGoodsFiltered(
        @Query("page") page: String, @Query("keywords") keywords: String, @Query("tagsize") tagsize: String,
        @Query("getmore") getmore: String, @Query("sort") sort: String, @QueryMap params: Map<String, String>
    ): Observable<SearchResultBean>

    @FormUrlEncoded
    @POST("fav/deletefavshop")
    fun deleteFavShop(@Field("shopId") shopId: String, @Field("type") type: String): Observable<BaseResult<String>>

    /**
     * The reply is an untyped JsonObject instead of a bean, so callers read its fields by name.
     */
    @FormUrlEncoded
    @POST("fav/addfavshop")
    fun addFavShop(@Field("data") data: String): Observable<JsonObject>

    @GET("shop/getshoplist")
    fun getShopList(@Query("tid") tid: String, @Query("shopId") shopId: String, @Query("name") name: String, @Query("page") page: String): Observable<ShopListBean>

    @GET("home/getbiqiang")
    fun getBiqiang(): Observable<BaseResult<List<GoodsListBean>>>

    @GET("home/apihome")
    fun getApihome(): Observable<BaseResult<ApihomeBean>>

    /**
     * The address comes entirely from the caller: a relative path resolves against the base URL,
     * and an absolute URL replaces it.
     */
    @GET
    fun getFulihome(@Url url: String): Observable<BaseResult<List<GetfulihomeBeanItem>>>

    @GET
    fun getItemhot(@Url url: String, @Query("page") page: String): Observable<BaseResult<List<GoodsListBean>>>

    /**
     * Each entry of header becomes a request header for this call only.
     */
    @GET
    fun getDetailImg(@Url url: String, @HeaderMap header: Map<String, String>): Observable<DetailImgBean>

    @FormUrlEncoded
    @POST("item/getdetaillikesug")
    fun getDetailLikeSug(@Field("param") param: String): Observable<BaseResult<DetailLikeSugBean>>

    @GET("item/getdetailyoulike")
    fun getDetailYouLike(@Query("tid") tid: String): Observable<BaseResult<List<GoodsListBean>>>

    /**
     * Returns the raw ResponseBody without parsing, and the caller must read and close it.
     */
    @GET
    fun getTbDetail(@Url url: String, @HeaderMap headers: Map<String, String>): Observable<ResponseBody>

    /**
     * fl_post_type and tid are appended as query parameters to the caller's URL.
     */
    @GET
    fun getdealhitsuser(@Url url: String, @Query("fl_post_type") fl_post_type: String, @Query("tid") tid: String): Observable<BaseResult<GetdealhitsuserBean>>

    /**
     * All eight values go into the form body, and an empty string is still sent as an empty field.
     */
    @FormUrlEncoded
    @POST("item/getcoupon")
    fun getCoupon(
        @Field("tid") tid: String, @Field("lijinStatus") lijinStatus: String, @Field("post_coupon_type") post_coupon_type: String,
        @Field("post_coupon_pid") post_coupon_pid: String, @Field("post_coupon_activityId") post_coupon_activityId: String,
        @Field("post_coupon_name") post_coupon_name: String, @Field("lijinPrice") lijinPrice: String, @Field("data") data: String
    ): Observable<BaseResult<DetailGetCouponBean>>

    @FormUrlEncoded
    @POST("fav/ncollectgoods")
    fun nCollectGoods(@Field("tid") tid: String, @Field("type") type: String, @Field("data") data: String): Observable<BaseResult<JsonObject>>

    @FormUrlEncoded
    @POST("fav/collectgoods")
    fun collectGoods(@Field("data") data: String): Observable<BaseResult<String>>

    /**
     * A form POST to an address the caller chooses, carrying the four post_ and tid fields.
     */
    @FormUrlEncoded
    @POST
    fun getBreakPost(
        @Url url: String, @Field("post_pid") post_pid: String, @Field("post_name") post_name: String,
        @Field("post_type") post_type: String, @Field("tid") tid: String
    ): Observable<BaseResult<GetdealhitsuserBean>>

    @GET
    fun getCurrentTime(@Url url: String): Observable<CurrentTimeBean>

    /**
     * Like getBreakPost, this is a form POST to a caller-supplied address, sending tid and data.
     */
    @FormUrlEncoded
    @POST
    fun limitPushUrl(@Url url: String, @Field("tid") tid: String, @Field("data") data: String): Observable<BaseResult<LimitDetailBean>>

    /**
     * Unlike the other goods calls, this one returns a single GoodsListBean rather than a list.
     */
    @GET("item/dynamictogoods")
    fun DynamicToGoods(@Query("tid") tid: String, @Query("from") from: String): Observable<BaseResult<GoodsListBean>>

    @FormUrlEncoded
    @POST("fav/canclecollectgoods")
    fun cancleCollectGoods(@Field("tid") tid: String, @Field("type") type: String): Observable<BaseResult<String>>

    @FormUrlEncoded
    @POST("item/goodpricenot")
    fun goodPriceNot(@Field("tid") tid: String, @Field("price_mark_status") price_mark_status: String, @Field("price") price: String): Observable<BaseResult<String>>
}
