/*
 * Start-up view model that exposes the splash data from ProviderConstant as LiveData and supplies
 * a MainModel as its model.
 */
package com.taldalia.fensigou.viewmodel

import androidx.lifecycle.MutableLiveData

import com.example.provider.common.ProviderConstant
import com.example.provider.model.GetlistdataindexBean
import com.example.provider.mvvm.BaseViewModel
import com.taldalia.fensigou.model.MainModel

import app.net.api.BaseView

/**
 * @Description: 启动viewmodel
 */
class MainViewModel : BaseViewModel<MainModel, BaseView>() {

    var splashLive = MutableLiveData<GetlistdataindexBean>()

    /**
     * splashLive stays empty when getSplashBean returns null.
     */
    init {
        ProviderConstant.getSplashBean()?.let {
            splashLive.value = it
        }
    }

    override fun createModel(): MainModel {
        return MainModel()
    }
}
