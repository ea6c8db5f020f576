/*
 * Drives a goods detail screen: it sends detail, description-image, recommendation, coupon,
 * price-notice and collect requests through GoodsDetailModel and publishes the results in LiveData
 * fields that the view observes. The init block copies ProviderConstant.homeBean into homeBean, so
 * loadTaobaoDetail and loadDetailImg build their URLs and headers from its templates and fall back
 * to UrlConstants when it is absent. loadCount is raised by the cached-goods, detail-image and
 * recommendation paths, so an observer can count finished loads. goodsBean must be set before the
 * coupon, collect, refresh and price calls; the others do nothing while it is null, but
 * requestGoodPrice requires it to be non-null.
 */
package com.taldalia.fensigou.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.util.subscribeWithObserver
import app.util.toDoubleOrZero
import app.net.gson.gson
import app.core.base.utils.IdUtil
import app.animation.Logger
import app.animation.ToastUtil
import app.local.dao.HomeSugDao
import api.UrlConstants
import com.alibaba.fastjson.JSON
import com.example.provider.common.ProviderConstant
import com.example.provider.model.bean.ApihomeBean
import com.example.provider.model.bean.DetailGetCouponBean
import com.example.provider.model.bean.DetailLikeSugBean
import com.example.provider.model.bean.DetailTaoBaoBean
import com.example.provider.model.bean.DetailTaoBaoBean.DataBean.Props2Bean.ImportantPropsBean
import com.example.provider.model.bean.DetailTaoBaoBean.DataBean.SellerBean
import com.example.provider.mvvm.BaseViewModel
import com.example.provider.room.AppDatabase
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.kotlin.baselibrary.bean.GoodsListBean
import com.kotlin.baselibrary.rx.BaseObserver
import com.kotlin.baselibrary.rx.BaseResult
import com.taldalia.fensigou.model.GoodsDetailModel
import com.taldalia.fensigou.model.bean.DetailImgBean
import com.taldalia.fensigou.ui.view.GoodsDetailView
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject

class GoodsDetailViewModel : BaseViewModel<GoodsDetailModel, GoodsDetailView>() {

    // 本地数据库 - 加载详情图失败时使用
    private val localDao: HomeSugDao = AppDatabase.database.searchDao

    var goodsBean: GoodsListBean? = null
    var pageNum = 0
    var keywords: List<String> = ArrayList<String>()
    val refreshedGoods = MutableLiveData<GoodsListBean>()//重刷获取到的商品数据
    val taobaoDetail = MutableLiveData<DetailTaoBaoBean>()
    val importantProps: MutableList<ImportantPropsBean> = ArrayList<ImportantPropsBean>()
    val likeSug = MutableLiveData<DetailLikeSugBean>()
    val priceText = MutableLiveData<String>()
    val detailImg = MutableLiveData<DetailImgBean>()
    val cachedGoods = MutableLiveData<List<GoodsListBean>>()//缓存的数据
    val loadCount = MutableLiveData<Int>()
    val collectStatus = MutableLiveData<Boolean>()//是否已经收藏
    var collected = false
    /**
     * updateCollect resets this to false before it sends its request.
     */
    var collectPending = false
    val homeBean = MutableLiveData<ApihomeBean>()      // 主页接口Bean
    /**
     * Generated once per view model instance.
     */
    val uuid: String = IdUtil.createUuid()
    val couponLiveData = MutableLiveData<DetailGetCouponBean>()//领取到的优惠券数据
    var coupon: DetailGetCouponBean? = null
    var needLijinCheck: Boolean = true // 标记是否需要检查 lijin_price

    var lowPrice: String = "0.00"
    var highPrice: String = "0.00"
    /**
     * Defaults to 1; init overwrites it with ItemTBdeteilCount when a home bean is cached.
     */
    var detailCount = 1

    init {
        // Seeding 0 matters because each increment is written as loadCount.value?.plus(1), and on
        // a null value that expression stays null, so the count would never start.
        loadCount.value = 0
        collectStatus.value = false
        ProviderConstant.homeBean?.let {
            homeBean.value = it
            detailCount = it.ItemTBdeteilCount
        }
    }

    /**
     * Both coupon requests pass this unchanged to getCoupon.
     */
    var couponKind: String = "0"
    var seller: SellerBean = DetailTaoBaoBean.DataBean.SellerBean()
    override fun createModel(): GoodsDetailModel = GoodsDetailModel()

    fun loadCachedGoods() {
        localDao.loadAll()?.let {
            // The stored content is parsed with Gson into a list through a TypeToken; when loadAll
            // returns null, cachedGoods and loadCount stay unchanged.
            val goods = gson().fromJson<List<GoodsListBean>>(it.content, object : TypeToken<MutableList<GoodsListBean>>() {}.type)
            cachedGoods.value = goods
            loadCount.value = loadCount.value?.plus(1)
        }
    }

    fun loadTaobaoDetail(id: String) {
        // The URL template comes from homeBean's itemDetailDesc, else UrlConstants.detailUrl, and
        // every "##TID##" is replaced with the id (case-sensitive), e.g. "...?id=##TID##" with id
        // "123" becomes "...?id=123".
        val url = (homeBean.value?.itemDetailDesc?.url ?: UrlConstants.detailUrl).replace("##TID##", id, false)
        
        val header = HashMap<String, String>()
        // Only header values get the same substitution; names are copied as-is, and with no
        // configured headers the map stays empty.
        homeBean.value?.itemDetailDesc?.header?.forEach { header.put(it.name, it.value.replace("##TID##", id, false)) }

        model.getTbDetail(url, header)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<ResponseBody> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: ResponseBody) {
                    try {
                        var json = t.string()
                        Logger.debug("详情淘宝接口:$json")
                        // Each failure path, whether an empty body, a null parse, an exception or
                        // a network error, posts a fresh empty DetailTaoBaoBean, so observers
                        // always receive a value.
                        if (TextUtils.isEmpty(json)) {
                            taobaoDetail.postValue(DetailTaoBaoBean())
                            return
                        }
                        val detailTaoBaoBean = JSON.parseObject<DetailTaoBaoBean?>(json, DetailTaoBaoBean::class.java)
                        if (detailTaoBaoBean == null) {
                            taobaoDetail.postValue(DetailTaoBaoBean())

                            return
                        }
                        // Clearing first keeps a repeated load from appending to the previous
                        // item's properties; the list is filled before taobaoDetail is posted, so
                        // observers reading importantProps see the new entries.
                        importantProps.clear()
                        //整理属性
                        if (detailTaoBaoBean!!.data.props != null && detailTaoBaoBean!!.data.props.groupProps != null) {
                            // Only the first group is used; its 基本信息 value is a JSON array of
                            // objects, and every key/value pair becomes one ImportantPropsBean,
                            // e.g. [{"a":"1","b":"2"},{"c":"3"}] yields three entries. An empty
                            // groupProps list throws from get(0) and ends in the catch block.
                            val groupPropsBean = detailTaoBaoBean!!.data.props.groupProps.get(0)
                            val jsonArray = JSONArray(groupPropsBean.get基本信息())
                            val length = jsonArray.length()
                            //属性列表
                            if (length > 0) {
                                for (i in 0 until length) {
                                    // A non-object element throws here and is handled by the catch
                                    // block; values go through toString, so numbers or nested
                                    // arrays are stored as their text.
                                    val childJObj = jsonArray.get(i) as JSONObject
                                    val keys = childJObj.keys()
                                    while (keys.hasNext()) {
                                        val key = keys.next().toString()
                                        val value = childJObj.get(key).toString()
                                        val bean = ImportantPropsBean()
                                        bean.name = key
                                        bean.value = value
                                        importantProps.add(bean)
                                    }
                                }
                            }
                        } else if (detailTaoBaoBean!!.data.props2 != null) {//备用属性
                            if (!detailTaoBaoBean!!.data.props2.importantProps.isNullOrEmpty()) {
                                importantProps.addAll(detailTaoBaoBean!!.data.props2.importantProps)
                            }
                        }
                        taobaoDetail.postValue(detailTaoBaoBean)
                    } catch (e: Exception) {
                        Logger.debug("商品详情解析失败：$e")
                        // Loading is hidden here on a parse failure.
                        view?.hideLoading()
                        taobaoDetail.postValue(DetailTaoBaoBean())
                    }
                }

                // A network error is logged, loading is hidden and an empty bean is posted.
                override fun onError(e: Throwable) {
                    Logger.debug("获取的商品详情错误：$e")
                    view?.hideLoading()
                    taobaoDetail.postValue(DetailTaoBaoBean())
                }
            })

    }

    /**
     * Sends the tid, the current priceText and mprice; a null priceText becomes the string "null".
     * CouponNoticeObserver toasts the server's message.
     */
    fun requestGoodPrice() {
        val tid = goodsBean?.tid!!
        val price = priceText.value.toString()
        val mprice = goodsBean?.mprice!!
        subscribeWithObserver(model.goodPriceNot(tid, price, mprice), CouponNoticeObserver())
    }

    /**
     * Does nothing when goodsBean or its tid is null. A success posts the fresh data to
     * refreshedGoods without replacing goodsBean itself; loading is hidden on completion or
     * failure, and a failure also calls reReloadFail.
     */
    fun refreshGoodsDetail() {
        goodsBean?.let {
            it.tid?.let {
                subscribeWithObserver(model.regetDetailData(it), object : BaseObserver<BaseResult<GoodsListBean>>() {
                    override
                    fun onSuccess(reponse: BaseResult<GoodsListBean>) {
                        val data = reponse.data
                        Logger.debug("重新拉取的数据：${data}")
                        refreshedGoods.postValue(reponse.data)
                        ToastUtil.show("已为您获取最新优惠")
                    }

                    override fun onComplete() {
                        super.onComplete()
                        view?.hideLoading()
                    }

                    override fun onFail(code: Int, message: String?) {
                        super.onFail(code, message)
                        view?.hideLoading()
                        view?.reReloadFail()
                    }
                })
            }
        }
    }

    /**
     * Requests a coupon unconditionally: an empty lijin_price is sent as "", the whole goodsBean
     * is sent as Gson JSON, and the result is stored in both couponLiveData and coupon.
     */
    fun requestCoupon() {
        goodsBean?.let {
            var lijinPrice = if (TextUtils.isEmpty(it.lijin_price)) "" else it.lijin_price
            val id = it.tid
            val itemSource = it.post_coupon_type
            val sellerId = it.post_coupon_pid
            val activityId = it.post_coupon_activityId
            val itemInfo = it.post_coupon_name
            subscribeWithObserver(model.getCoupon(id, couponKind, itemSource, sellerId, activityId, itemInfo, lijinPrice, gson().toJson(it)), object : BaseObserver<BaseResult<DetailGetCouponBean>>() {
                override
                fun onSuccess(reponse: BaseResult<DetailGetCouponBean>) {
                    Logger.debug("领取优惠券：${reponse.data}")
                    couponLiveData?.value = reponse.data
                    coupon = reponse.data
                }

                override fun onComplete() {
                    super.onComplete()
                }

                override fun onFail(code: Int, message: String?) {
                    super.onFail(code, message)
                    view?.reReloadFail()
                }
            })
        }
    }

    /**
     * 领取优惠券，同时更新 couponLiveData、homeBean 缓存和 coupon
     * needLijinCheck 为 true 且已有 lijin_price 时跳过
     */
    fun requestCouponIfEligible() {
        goodsBean?.let { goods ->
            val needGetCoupon: Boolean = !needLijinCheck || goodsBean?.lijin_price.toDoubleOrZero() <= 0.0
            if (!needGetCoupon) {
                return
            } else {
            var lijinPrice = if (TextUtils.isEmpty(goods.lijin_price)) "" else goods.lijin_price
            val id = goods.tid
            val itemSource = goods.post_coupon_type
            val sellerId = goods.post_coupon_pid
            val activityId = goods.post_coupon_activityId
            val itemInfo = goods.post_coupon_name
            subscribeWithObserver(model.getCoupon(id, couponKind, itemSource, sellerId, activityId, itemInfo, lijinPrice, gson().toJson(goods)),
                object : BaseObserver<BaseResult<DetailGetCouponBean>>() {
                override fun onSuccess(reponse: BaseResult<DetailGetCouponBean>) {
                    Logger.debug("领取优惠券：${reponse.data}")
                    couponLiveData?.value = reponse.data
                    // 更新 homeBean 缓存
                    homeBean.value?.itemDetailImg = reponse.data.itemDetailImg
                    homeBean.value?.itemDetailDesc = reponse.data.itemDetailDesc
                    ProviderConstant.setHomeBean(homeBean.value, false)
                    coupon = reponse.data
                }
                override fun onComplete() {
                    super.onComplete()
                }
                override fun onFail(code: Int, message: String?) {
                    super.onFail(code, message)
                    view?.reReloadFail()
                }
            })
            }
        }
    }

    /**
     * type is passed through to collectGoods together with the goods JSON; only success is handled
     * here, setting collectStatus to true and telling the view.
     */
    fun updateCollect(type: String) {
        collectPending = false
        goodsBean?.let {
            val id = it.tid
            subscribeWithObserver(model.collectGoods(id, type, gson().toJson(it)), object : BaseObserver<BaseResult<JsonObject>>() {
                override
                fun onSuccess(reponse: BaseResult<JsonObject>) {
                    collectStatus.value = true
                    view?.collectGoods(true)
                }
            })
        }
    }

    /**
     * Uses type "del" with an empty goods payload; success sets collectStatus to false.
     */
    fun uncollectGoods() {
        goodsBean?.let {
            val id = it.tid
            subscribeWithObserver(model.collectGoods(id, "del", ""), object : BaseObserver<BaseResult<JsonObject>>() {
                override
                fun onSuccess(reponse: BaseResult<JsonObject>) {
                    collectStatus.value = false
                    view?.collectGoods(false)
                }
            })
        }
    }

    fun loadDetailImg(id: String) {
        // Substitutes the id into the itemDetailImg template when one is configured; otherwise the
        // id is placed between UrlConstants.descUrl and descSuffix.
        val url = (homeBean.value?.itemDetailImg?.url)?.replace("##TID##", id, false)
            ?: (UrlConstants.descUrl + id + UrlConstants.descSuffix)

        val header = HashMap<String, String>()
        homeBean.value?.itemDetailImg?.header?.forEach { header.put(it.name, it.value.replace("##TID##", id, false)) }

        model.getDetailImg(url, header)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<DetailImgBean> {
                override fun onComplete() {
                    // The count rises only on completion; on error loadCachedGoods runs instead,
                    // and it raises the count only if the DAO returns a record.
                    loadCount.value = loadCount.value?.plus(1)
                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: DetailImgBean) {
                    detailImg.value = t
                }

                override fun onError(e: Throwable) {
                    loadCachedGoods()
                }
            })
    }

    fun loadLikeSug() {
        // goodsBean is serialized as sent; Gson turns a null bean into "null". The count rises on
        // completion, whether or not data arrived.
        subscribeWithObserver(model.getDetailLikeSug(gson().toJson(goodsBean)), object : BaseObserver<BaseResult<DetailLikeSugBean>>() {

            override
            fun onSuccess(reponse: BaseResult<DetailLikeSugBean>) {
                likeSug.value = reponse.data
            }

            override fun onComplete() {
                super.onComplete()
                loadCount.value = loadCount.value?.plus(1)
            }
        })
    }

    /**
     * Used by requestGoodPrice; on success it shows the server's msg as a toast.
     */
    class CouponNoticeObserver : BaseObserver<BaseResult<String>>() {

        override
        fun onSuccess(reponse: BaseResult<String>) {
            ToastUtil.show(reponse.msg)
        }

    }

}
