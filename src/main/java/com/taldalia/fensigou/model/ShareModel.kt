package com.taldalia.fensigou.model

import app.net.api.MsgApiClient
import api.ApiService
import com.kotlin.baselibrary.data.net.RetrofitFactory

import io.reactivex.Observable

class ShareModel:MsgApiClient() {

    /**
     * Forwards tid, title and img unchanged to getItemShare in that order; the returned Observable is not
     * subscribed here.
     */
    fun shareGetData(tid: String, title: String, img: String): Observable<ShareBean> =
                             RetrofitFactory.instanceLazy.createService(ApiService::class.java)
                            .getItemShare(tid,title,img)

}
