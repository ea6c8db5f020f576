/*
 * Loads category data into classifyLiveData, seeds indexLiveData from the cached splash bean, and
 * toggles the view's loading indicator around the request.
 */
package com.taldalia.fensigou.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.api.BaseView
import app.util.subscribeWithObserver
import com.example.provider.common.ProviderConstant
import com.example.provider.model.GetlistdataindexBean
import com.example.provider.mvvm.BaseViewModel
import com.kotlin.baselibrary.rx.BaseObserver
import com.kotlin.baselibrary.rx.BaseResult
import com.taldalia.fensigou.model.ClassifyBean
import com.taldalia.fensigou.model.ClassifyModel

class ClassifyViewModel : BaseViewModel<ClassifyModel, BaseView>() {



    val classifyLiveData = MutableLiveData<ClassifyBean>()
    val indexLiveData = MutableLiveData<GetlistdataindexBean>()
    init {
        // Set in init, so any observer attached later receives it at once. If no splash bean is
        // cached, indexLiveData stays empty.
        ProviderConstant.getSplashBean()?.let {
            indexLiveData.value = it
        }
    }

    override fun createModel(): ClassifyModel {
        return ClassifyModel()
    }
    fun loadClassify(){
        view?.showLoading()
        model.getClassify().subscribeWithObserver(object : BaseObserver<BaseResult<ClassifyBean>>(){
            override fun onSuccess(reponse: BaseResult<ClassifyBean>) {
                // Uses setValue rather than postValue, so this callback must run on the main
                // thread.
                classifyLiveData.value = reponse.data
                view?.hideLoading()
            }

            override fun onComplete() {
                super.onComplete()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // On failure only the loading indicator changes, and classifyLiveData keeps its
                // previous value.
                view?.hideLoading()
            }


        })
    }


}
