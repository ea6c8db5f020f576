/*
 * Backs a limited-time item detail screen: it works out a countdown from server time, loads detail
 * images and a parsed item description, and sends break, hit-user and reminder requests for the
 * item in detailBean. Request URLs and headers come from homeBean when present, with ##TID##
 * swapped for the item id, else from UrlConstants. Results reach the UI through LiveData fields
 * and direct calls on the attached LimitDetailView. detailBean is never filled here, so callers
 * must assign it before syncServerTime, submitBreakPost, loadDealHitsUser or pushLimitNotice.
 */
package com.taldalia.fensigou.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSON
import com.example.provider.common.ProviderConstant
import com.example.provider.model.bean.ApihomeBean
import com.example.provider.model.bean.DetailTaoBaoBean
import com.example.provider.model.bean.LimitDetailBean
import com.example.provider.mvvm.BaseViewModel
import com.kotlin.baselibrary.rx.BaseObserver
import com.kotlin.baselibrary.rx.BaseResult
import com.taldalia.fensigou.model.GoodsDetailModel
import com.taldalia.fensigou.model.bean.CurrentTimeBean
import com.taldalia.fensigou.model.bean.DetailImgBean
import com.taldalia.fensigou.model.bean.GetdealhitsuserBean
import com.taldalia.fensigou.ui.view.LimitDetailView

import api.UrlConstants
import app.animation.Logger
import app.animation.ToastUtil
import app.net.gson.GsonProvider
import app.util.subscribeWithObserver
import app.util.toLongOrZero

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONObject

class LimitDetailViewModel : BaseViewModel<GoodsDetailModel, LimitDetailView>() {

    val dealHitsUser: MutableLiveData<GetdealhitsuserBean> = MutableLiveData<GetdealhitsuserBean>()

    /**
     * Remaining time in milliseconds, posted by syncServerTime; it is 0 once fl_over is
     * "fuli-over".
     */
    val countdown: MutableLiveData<Long> = MutableLiveData<Long>()
    /**
     * Item whose times and post fields drive the countdown and the submit, hit-user and push
     * requests; the caller assigns it.
     */
    var detailBean: LimitDetailBean? = null
    var taoBaoDetail: MutableLiveData<DetailTaoBaoBean> = MutableLiveData<DetailTaoBaoBean>()
    /**
     * Name/value rows rebuilt on each successful parse in loadTbDetail, filled before taoBaoDetail
     * is posted so observers read the matching list.
     */
    val importantProps: MutableList<DetailTaoBaoBean.DataBean.Props2Bean.ImportantPropsBean> =
        ArrayList()
    var detailImg: MutableLiveData<DetailImgBean> = MutableLiveData<DetailImgBean>()
    /**
     * Holds ProviderConstant.homeBean if it is set at construction; when it is null, the load
     * methods fall back to UrlConstants and send no extra headers.
     */
    var homeBean: MutableLiveData<ApihomeBean> = MutableLiveData<ApihomeBean>()


    init {
        ProviderConstant.homeBean?.let {
            homeBean.value = it
        }
    }

    override fun createModel(): GoodsDetailModel {

        return GoodsDetailModel()
    }


    /**
     * 获取时间戳
     */
    fun syncServerTime() {
        // Taken before the request so that the round-trip time can be added to the server's
        // reading.
        val localTime = System.currentTimeMillis()

        mModel.getCurrentTime()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<CurrentTimeBean> {

                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                // The server value is treated as milliseconds and truncated to whole seconds: t =
                // 5,000,000 with 400 ms elapsed gives 5,000,400 / 1000 = 5,000. A non-numeric t
                // counts as 0 through toLongOrZero.
                override fun onNext(t: CurrentTimeBean) {

                    // 服务器时间加上请求耗时，换算成秒
                    val serverTime: Long =
                        (t.data.t.toLongOrZero() + (System.currentTimeMillis() - localTime)) / 1000


                    Logger.d("初始化时间戳：$serverTime")
                    // With no detailBean, nothing is posted and initTBTime is skipped, but loading
                    // is still hidden below.
                    detailBean?.let {
                        mView?.initTBTime(serverTime.toString())
                        Logger.d("intime:${it.intime}")
                        Logger.d("starttime:${it.starttime}")
                        // Each branch posts (target seconds − serverTime) × 1000. For "fuli-ing"
                        // with intime 5,060 and serverTime 5,000, that is 60,000 ms. "fuli-ing"
                        // counts to intime, while "fuli-ready" and "fuli-now" count to starttime.
                        // Any other value posts nothing, and a target already passed gives a
                        // negative value.
                        when (it.fl_over) {
                            "fuli-ing" ->
                                countdown.postValue((it.intime.toLongOrZero() - (serverTime)) * 1000)

                            "fuli-ready" ->
                                countdown.postValue((it.starttime.toLongOrZero() - (serverTime)) * 1000)

                            "fuli-over" ->
                                countdown.postValue(0)

                            "fuli-now" ->

                                countdown.postValue((it.starttime.toLongOrZero() - (serverTime)) * 1000)
                        }

                    }

                    mView?.hideLoading()
                }

                override fun onError(e: Throwable) {

                    mView?.hideLoading()
                }
            })
    }


    /**
     * 加载详情图片
     */
    fun loadDetailImg(id: String) {
        // itemDetailImg.url with ##TID## replaced by id is used first; otherwise the id is placed
        // between descUrl and descSuffix.
        var url = homeBean.value?.itemDetailImg?.url?.replace("##TID##", id)
            ?: UrlConstants.descUrl + id + UrlConstants.descSuffix
        val headerMap: MutableMap<String, String> = HashMap()
        // Headers come only from itemDetailImg, each value with ##TID## replaced; when a name
        // repeats, the last value is kept.
        homeBean.value?.itemDetailImg?.let {
            for (header in it.header) {
                headerMap[header.name] = header.value.replace("##TID##", id)
            }
        }

        mModel.getDetailImg(url, headerMap)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<DetailImgBean> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: DetailImgBean) {
                    // Set directly, since observeOn runs onNext on the main thread.
                    detailImg.value = t

                    mView?.hideLoading()
                }

                override fun onError(e: Throwable) {

                    mView?.hideLoading()
                }
            })

    }


    /**
     * 加载淘宝详情
     */
    fun loadTbDetail(id: String) {

        // Follows the same rule as loadDetailImg but uses itemDetailDesc, and the fallback
        // detailUrl also carries the ##TID## placeholder.
        var url =
            homeBean.value?.itemDetailDesc?.url?.replace("##TID##", id)
                ?: UrlConstants.detailUrl.replace("##TID##", id)

        val headerMap: MutableMap<String, String> = HashMap()
        homeBean.value?.itemDetailDesc?.let {
            for (header in it.header) {
                headerMap[header.name] = header.value.replace("##TID##", id)
            }
        }

        mModel.getTbDetail(url, headerMap)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<ResponseBody> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: ResponseBody) {
                    try {
                        // string() consumes the whole body, so it is read once here and the text
                        // is reused.
                        val s = t.string()

                        Logger.d("详情淘宝接口:${s}")

                        // An empty body, a null parse result and any exception each post a blank
                        // DetailTaoBaoBean, so every onNext posts exactly one value.
                        if (TextUtils.isEmpty(s)) {
                            taoBaoDetail.postValue(DetailTaoBaoBean())
                            return
                        }

                        val detail = JSON.parseObject(s, DetailTaoBaoBean::class.java)

                        if (detail == null) {
                            taoBaoDetail.postValue(DetailTaoBaoBean())
                            return
                        }

                        // Cleared first so that a new parse never mixes with the rows of an
                        // earlier item.
                        importantProps.clear()
                        // Without groupProps, the rows are copied from props2.importantProps as
                        // they are; otherwise they are built from the first group entry.
                        if (detail.data.props == null || detail.data.props.groupProps == null) {
                            if (detail.data.props2 != null) {
                                if (detail.data.props2.importantProps != null && detail.data.props2.importantProps.isNotEmpty())
                                    importantProps.addAll(detail.data.props2.importantProps)
                            }
                        } else {
                            val groupPropsBean =
                                detail.data.props.groupProps[0] as DetailTaoBaoBean.DataBean.PropsBean.GroupPropsBean

                            // The 基本信息 field holds a JSON array of objects, and every key of every
                            // object becomes one row. For [{"a":"1"},{"b":"2","c":"3"}] that gives
                            // three rows: a=1, b=2 and c=3. A non-object element or malformed text
                            // throws and lands in the catch.
                            val jsonArray = JSONArray(groupPropsBean.基本信息)

                            val length = jsonArray.length()

                            if (length > 0) {
                                for (index in 0 until length) {
                                    val item = jsonArray.get(index) as JSONObject

                                    val keys = item.keys()
                                    while (keys.hasNext()) {
                                        val key: String = keys.next().toString()
                                        val value: String = item[key].toString()
                                        val importantPropsBean: DetailTaoBaoBean.DataBean.Props2Bean.ImportantPropsBean =
                                            DetailTaoBaoBean.DataBean.Props2Bean.ImportantPropsBean()

                                        importantPropsBean.name = key
                                        importantPropsBean.value = value

                                        importantProps.add(importantPropsBean)
                                    }
                                }
                            }
                        }

                        taoBaoDetail.postValue(detail)
                    } catch (e: Exception) {

                        Logger.d("秒杀详情解析失败：$e")
                        taoBaoDetail.postValue(DetailTaoBaoBean())
                    }

                }

                // Only logs; neither taoBaoDetail nor the loading state changes.
                override fun onError(e: Throwable) {
                    Logger.d("获取的商品详情错误：$e")
                }
            })

    }


    /**
     * Fetches the same current-time value as syncServerTime but hands the raw t string to the
     * view, with no round-trip or unit adjustment.
     */
    fun loadTbTime() {

        mModel.getCurrentTime()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<CurrentTimeBean> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: CurrentTimeBean) {
                    mView?.getTBTime(t.data.t)
                    mView?.hideLoading()
                }

                override fun onError(e: Throwable) {
                    mView?.hideLoading()
                }
            })
    }


    /**
     * 提交破价信息。
     */
    fun submitBreakPost() {
        // Needs detailBean with post_url, post_pid, post_name, post_type and tid all set; if any
        // of them is null, the call throws before a request is made.
        mModel.getBreakPost(
            detailBean?.post_url!!, detailBean?.post_pid!!,
            detailBean?.post_name!!, detailBean?.post_type!!, detailBean?.tid!!
        )
            .subscribeWithObserver(object : BaseObserver<BaseResult<GetdealhitsuserBean>>() {
                override fun onSuccess(reponse: BaseResult<GetdealhitsuserBean>) {
                    // Shares dealHitsUser with loadDealHitsUser, so its observers receive results
                    // from either request.
                    dealHitsUser.postValue(reponse.data)


                }

                override fun onFail(code: Int, msg: String) {
                    super.onFail(code, msg)

                    mView?.hideLoading()
                }
            })
    }


    fun loadDealHitsUser() {

        // Needs detailBean with fl_post_type and tid set.
        mModel.getdealhitsuser(
            "https://sharewap.example/natfuli/getdealhitsuser",
            detailBean?.fl_post_type!!, detailBean?.tid!!
        )
            .subscribeWithObserver(object : BaseObserver<BaseResult<GetdealhitsuserBean>>() {
                override fun onSuccess(reponse: BaseResult<GetdealhitsuserBean>) {

                    dealHitsUser.postValue(reponse.data)

                }

                override fun onFail(code: Int, msg: String) {
                    super.onFail(code, msg)

                    mView?.hideLoading()
                    // On failure the button is enabled again as well as loading being hidden,
                    // whereas submitBreakPost only hides loading.
                    mView?.setEnableTrueBtn()
                }

                override fun onComplete() {
                    super.onComplete()
                }
            })


    }


    fun pushLimitNotice() {

        // The whole detailBean is serialized with Gson and sent as the body, alongside fl_push_url
        // and tid, which must be non-null.
        val pushBody = GsonProvider.gson.toJson(detailBean)

        mModel.limitPushUrl(detailBean?.fl_push_url!!, detailBean?.tid!!, pushBody)
            .subscribeWithObserver(object : BaseObserver<BaseResult<LimitDetailBean>>() {
                // Only success is handled here; failures go to BaseObserver's default onFail.
                override fun onSuccess(reponse: BaseResult<LimitDetailBean>) {

                    mView?.setPushNotSuc("预约成功")
                    ToastUtil.show("预约成功，开抢前提醒您")
                }
            })
    }


}
