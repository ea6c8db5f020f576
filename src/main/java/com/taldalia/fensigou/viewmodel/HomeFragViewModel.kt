/*
 * Holds the splash or index bean for the home fragment in LiveData. At construction it is seeded
 * from ProviderConstant when a cached bean exists. getIndexData returns that same LiveData
 * instance.
 */
package com.taldalia.fensigou.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.api.BaseView
import com.example.provider.common.ProviderConstant
import com.example.provider.model.GetlistdataindexBean
import com.example.provider.mvvm.BaseViewModel
import com.taldalia.fensigou.model.HomeFragModel

/**首页fragment的viewmodel*/
class HomeFragViewModel : BaseViewModel<HomeFragModel, BaseView>() {
    val splashLiveData: MutableLiveData<GetlistdataindexBean> = MutableLiveData()

    fun getIndexData() = splashLiveData

    init {
        ProviderConstant.getSplashBean()?.let {
            splashLiveData.value = it
        }
    }

    override fun createModel(): HomeFragModel {
        return HomeFragModel()
    }

}
