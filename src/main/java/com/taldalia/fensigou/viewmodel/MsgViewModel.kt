/*
 * Loads two paged message lists through MsgModel and publishes each payload into its own LiveData.
 * The current page is sent as a string. Both loaders read the shared page field, so callers set it
 * before calling either one. On success or failure each loader hides the view's loading indicator,
 * and failures also pass the code and message to the view's onError.
 */
package com.taldalia.fensigou.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.api.BaseView
import app.util.subscribeWithObserver
import app.animation.Logger
import com.example.provider.mvvm.BaseViewModel
import com.kotlin.baselibrary.rx.BaseObserver
import com.kotlin.baselibrary.rx.BaseResult
import com.taldalia.fensigou.model.MsgModel
import com.taldalia.fensigou.model.bean.ReduceMsgBean
import com.taldalia.fensigou.model.bean.SysMsgBean

class MsgViewModel : BaseViewModel<MsgModel, BaseView>() {

    private val reduceMsg = MutableLiveData<ReduceMsgBean>()

    /**
     * Shared by both loaders, and nothing here advances it, so whoever sets it drives paging.
     */
    var page = 1

    fun loadReduceMsg() {
        subscribeWithObserver(getModel().getReduceMsg(page.toString()), object : BaseObserver<BaseResult<ReduceMsgBean>>() {
            override fun onFail(code: Int, msg: String) {
                super.onFail(code, msg)
                getView()?.hideLoading()
                getView()?.onError(code, msg)
            }

            override fun onSuccess(reponse: BaseResult<ReduceMsgBean>) {

                Logger.d("走了getReduceMsg")
                // Writes through the getter, which returns the same object as the private
                // reduceMsg field, so observers of getReduceMsg see this value.
                getReduceMsg().value = reponse.data
                getView()?.hideLoading()
            }
        })
    }

    private val sysMsg=MutableLiveData<SysMsgBean>()
    fun loadSysMsg() {
        subscribeWithObserver(getModel().getSysMessage(page.toString()),object : BaseObserver<BaseResult<SysMsgBean>>(){
            override fun onFail(code: Int, msg: String) {
                super.onFail(code, msg)
                getView()?.hideLoading()
                getView()?.onError(code, msg)
            }
            override fun onSuccess(reponse: BaseResult<SysMsgBean>) {
                // Only the payload is kept, and the envelope's other fields are dropped.
                sysMsg.value=reponse.data
                getView()?.hideLoading()
            }
        })

    }

    override fun createModel(): MsgModel {
        return MsgModel()
    }


    fun getReduceMsg(): MutableLiveData<ReduceMsgBean> {
        return reduceMsg
    }

    fun getSysMsg(): MutableLiveData<SysMsgBean> {
        return sysMsg
    }

}
