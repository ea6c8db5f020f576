/*
 * Requests invite-friend data from MainService and returns it as an Observable of BaseResult
 * wrapping InviteFriendBean.
 */
package com.taldalia.fensigou.model

import com.kotlin.baselibrary.data.net.RetrofitFactory
import com.kotlin.baselibrary.rx.BaseResult

import app.main.data.api.MainService

import app.net.api.MsgApiClient

import io.reactivex.Observable

class InviteFriendModel : MsgApiClient() {
    fun inviteFriend(): Observable<BaseResult<InviteFriendBean>> {
        // The service's Observable is returned as is, with no mapping or error handling added
        // here.
        return RetrofitFactory.instance.create(MainService::class.java).inviteFriend("")
    }
}
