/*
 * Loads the home page's sections through HomeGoodModel: the home config, the flash-sale list, the
 * activity timeline and paged hot goods. Each result goes into its own LiveData for the view to
 * observe. The load methods are independent, and each success only replaces its own LiveData. The
 * first page of hot goods is also stored as JSON in a local database row. attachView must run
 * before loadGoodsList, or a failed request cannot reach the view.
 */
package com.taldalia.fensigou.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.gson.GsonProvider
import app.util.subscribeWithObserver
import app.animation.Logger
import app.local.dao.HomeSugBean
import com.example.provider.common.ProviderConstant
import com.example.provider.model.GetlistdataindexBean
import com.example.provider.model.bean.ApihomeBean
import com.example.provider.model.bean.Banner
import com.example.provider.model.bean.GetfulihomeBeanItem
import com.example.provider.mvvm.BaseViewModel
import com.example.provider.room.AppDatabase
import com.kotlin.baselibrary.bean.GoodsListBean
import com.kotlin.baselibrary.rx.BaseObserver
import com.kotlin.baselibrary.rx.BaseResult
import com.taldalia.fensigou.model.HomeGoodModel
import com.taldalia.fensigou.ui.view.HomeGoodView

/**
 * 首页商品页面的viewModel
 * */
class HomeGoodViewModel : BaseViewModel<HomeGoodModel, HomeGoodView>() {
    val goodsList = MutableLiveData<List<GoodsListBean>>()

    val homeData = MutableLiveData<ApihomeBean>()
    val biQiangList = MutableLiveData<List<GoodsListBean>>()
    val timeList = MutableLiveData<List<GetfulihomeBeanItem>>()
    val bannerData = MutableLiveData<List<List<Banner>>>()
    val indexData: MutableLiveData<GetlistdataindexBean> = MutableLiveData()

    init {
        // Both lists start empty so that observers get a non-null list before their loads finish.
        biQiangList.value = mutableListOf()
        timeList.value = mutableListOf()
        // If ProviderConstant has no cached bean, indexData stays unset and observers see no value
        // until one is set.
        ProviderConstant.getSplashBean()?.let {
            indexData.value = it
        }
    }

    override fun createModel(): HomeGoodModel {
        return HomeGoodModel()
    }

    fun attachView(v: HomeGoodView) {
        view = v
    }

    fun loadHomeData() {
        subscribeWithObserver(model.getApihome(), object : BaseObserver<BaseResult<ApihomeBean>>() {
            override fun onSuccess(reponse: BaseResult<ApihomeBean>) {
                Logger.debug("getApihome:请求成功" + reponse.data)
                // The response is also stored in ProviderConstant, so other code can read the home
                // bean without making a new request.
                ProviderConstant.setHomeBean(reponse.data)
                homeData.postValue(reponse.data)
            }
        })
    }

    fun loadIndexData() {
        subscribeWithObserver(model.getBiqiang(), object : BaseObserver<BaseResult<List<GoodsListBean>>>() {
            override fun onSuccess(reponse: BaseResult<List<GoodsListBean>>) {
                biQiangList.value = reponse.data
            }
        })
    }

    fun loadActivityData() {
        subscribeWithObserver(model.getFulihome("https://sharewap.mall.example/natfuli/getfulihome"), object : BaseObserver<BaseResult<List<GetfulihomeBeanItem>>>() {
            override fun onSuccess(reponse: BaseResult<List<GetfulihomeBeanItem>>) {
                timeList.value = reponse.data
            }
        })
    }

    /** 加载热门商品列表
     * @param pageNo 页码 */
    fun loadGoodsList(param: String, pageNo: Int) {
        subscribeWithObserver(model.getItemhot(param, pageNo.toString()), object : BaseObserver<BaseResult<List<GoodsListBean>>>() {
            override fun onSuccess(reponse: BaseResult<List<GoodsListBean>>) {
                Logger.debug("mViewModel.listData:获取列表数据")
                goodsList.value = reponse.data
                // Only page 1 is cached. Later pages replace goodsList but leave the stored JSON
                // as it is.
                if (pageNo == 1) {
                    var listBeanGson = GsonProvider.gson.toJson(reponse.data)
                    //在本地缓存数据
                    if (sugDao.countBySid(0) == 0) {
                        sugDao.insertSugs(HomeSugBean(content = listBeanGson))
                    } else {
                        sugDao.updateSugs(HomeSugBean(content = listBeanGson))
                    }
                }
            }

            override fun onFail(errorCode: Int, msg: String) {
                super.onFail(errorCode, msg)
                // Lets the view end its refresh or load-more state when the request fails.
                view?.listQuestOver()
            }

            override fun onComplete() {
                super.onComplete()
                Logger.debug("mViewModel.listData:hideLoading")
            }
        })
    }

    /** 首页列表本地缓存的dao */
    private val sugDao = AppDatabase.database.searchDao
}
