/*
 * Declares the Retrofit endpoints for the main module, each returning an RxJava Observable that
 * sends its request when subscribed. Most responses are wrapped in BaseResult, but a few map the
 * body straight to their own bean. Every query value is passed as a String, so callers convert
 * numbers such as page themselves.
 */
package app.main.data.api

import com.example.provider.model.GetlistdataindexBean
import com.example.provider.model.bean.DynamicShareBean
import com.example.provider.model.bean.SearchDataBean
import com.kotlin.baselibrary.bean.GoodsListBean
import com.kotlin.baselibrary.rx.BaseResult
import com.taldalia.fensigou.model.ClassifyBean
import com.taldalia.fensigou.model.DynamicBean
import com.taldalia.fensigou.model.HomeOtherBean
import com.taldalia.fensigou.model.InviteFriendBean
import com.taldalia.fensigou.model.RobApiBean
import com.taldalia.fensigou.model.SearchHotListBean
import com.taldalia.fensigou.model.SearchKeyBean
import com.taldalia.fensigou.model.bean.ReduceMsgBean
import com.taldalia.fensigou.model.bean.RobListBean
import com.taldalia.fensigou.model.bean.SysMsgBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Start-up, home lists, hot lists, categories, search words, fans circle and messages.
 */
interface MainService {

    /**
     * Shares the msg/getmsg path with getSysMessage; the two differ only in the bean the body is
     * parsed into, ReduceMsgBean here.
     */
    @GET("msg/getmsg")
    fun getReduceMsg(@Query("type") type: String, @Query("page") page: String): Observable<BaseResult<ReduceMsgBean>>

    @GET("msg/getmsg")
    fun getSysMessage(@Query("type") type: String, @Query("page") page: String): Observable<BaseResult<SysMsgBean>>

    @GET("hot/roblist")
    fun robList(@Query("id") id: String, @Query("from") from: String, @Query("page") page: String): Observable<BaseResult<RobListBean>>

    @GET("hot/robtop")
    fun robTopApi(@Query("id") id: String): Observable<BaseResult<RobApiBean>>

    @GET("brand/getstorelist")
    fun getStoreList(@Query("page") page: String, @Query("brandIds") brandIds: String, @Query("sort") sort: String): Observable<BaseResult<List<GoodsListBean>>>

    @get:GET("home/getclassify")
    val classify: Observable<BaseResult<ClassifyBean>>

    @GET("hot/biqiang")
    fun biqiangList(@Query("page") page: String, @Query("id") id: String, @Query("type") type: String, @Query("sort") sort: String): Observable<BaseResult<List<GoodsListBean>>>

    /**
     * Unlike most neighbours, the body is parsed straight into DynamicBean with no BaseResult
     * wrapper.
     */
    @GET("fans/getfansquan")
    fun getFansquan(@Query("page") page: String): Observable<DynamicBean>

    @GET("fans/dynamicshare")
    fun DynamicShare(@Query("tid") tid: String, @Query("title") title: String, @Query("img") img: String): Observable<BaseResult<DynamicShareBean>>

    @GET("item/dynamictogoods")
    fun DynamicToGoods(@Query("tid") tid: String, @Query("from") from: String): Observable<BaseResult<GoodsListBean>>

    @GET
    fun getListitem(@Url url: String, @Query("page") page: String, @Query("sort") sort: String): Observable<HomeOtherBean>

    /**
     * Another getter-annotated property, seen by Retrofit as getSearchData and taking no
     * parameters.
     */
    @get:GET("search/get_search_data")
    val searchData: Observable<BaseResult<SearchDataBean>>

    /**
     * The caller supplies the full address; code and q are appended as query parameters and the
     * body maps straight to SearchKeyBean.
     */
    @GET
    fun getSearchKey(@Url url: String, @Query("code") code: String, @Query("q") q: String): Observable<SearchKeyBean>

    @GET("search/get_search_hot")
    fun searchHotList(): Observable<BaseResult<List<SearchHotListBean>>>

    /**
     * Uses the same user/orderlist path as PersonService.orderList, but sends no page and takes
     * the body as a String inside BaseResult.
     */
    @GET("user/orderlist")
    fun getOrderlist(@Query("from") from: String, @Query("id") id: String): Observable<BaseResult<String>>

    /**
     * Form-encoded POST, so apiWidth and apiHeight travel in the request body rather than the URL.
     */
    @FormUrlEncoded
    @POST("home/getlistdataindex")
    fun getlistdataindex(@Field("apiWidth") apiWidth: String, @Field("apiHeight") apiHeight: String): Observable<BaseResult<GetlistdataindexBean>>

    @GET("user/invitefriend")
    fun inviteFriend(@Query("type") type: String): Observable<BaseResult<InviteFriendBean>>
}
