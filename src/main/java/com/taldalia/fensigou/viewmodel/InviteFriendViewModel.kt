/*
 * Requests invite-friend data through InviteFriendModel and publishes the result in inviteData for
 * the page to observe. On failure it only hides the view's loading state.
 */
package com.taldalia.fensigou.viewmodel

import androidx.lifecycle.MutableLiveData
import app.util.subscribeWithObserver
import app.animation.Logger
import com.example.provider.mvvm.BaseViewModel
import com.kotlin.baselibrary.rx.BaseObserver
import com.kotlin.baselibrary.rx.BaseResult
import com.taldalia.fensigou.model.InviteFriendBean
import com.taldalia.fensigou.model.InviteFriendModel
import app.net.api.BaseView

/**邀请好友页面的viewModel */
class InviteFriendViewModel : BaseViewModel<InviteFriendModel, BaseView>() {
    val inviteData = MutableLiveData<InviteFriendBean>()

    //朋友列表
    val imagePaths = mutableListOf<String>()

    override fun createModel(): InviteFriendModel {
        return InviteFriendModel()
    }

    fun loadInviteData() {
        subscribeWithObserver(model.inviteFriend(), object : BaseObserver<BaseResult<InviteFriendBean>>() {
            override fun onSuccess(reponse: BaseResult<InviteFriendBean>) {
                var invite: InviteFriendBean = reponse.data
                Logger.debug("邀请好友请求结果：" + invite)

                // Replaces any earlier value, so each successful call delivers the whole bean to
                // observers again.
                inviteData.value = reponse.data
            }

            override fun onFail(errorCode: Int, msg: String) {
                super.onFail(errorCode, msg)
                // Runs after the base failure handling. The success path does not call hideLoading
                // here.
                view?.hideLoading()
            }
        })
    }
}
