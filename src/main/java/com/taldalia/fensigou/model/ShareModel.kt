package com.taldalia.fensigou.model

import app.net.api.MsgApiClient
import api.ApiService
import com.kotlin.baselibrary.data.net.RetrofitFactory

import f.a.l

class ShareModel:MsgApiClient() {

    /**
     * Forwards tid, title and img unchanged to getItemShare in that order; the returned l is not
     * subscribed here.
     */
    fun shareGetData(tid: String, title: String, img: String): l<ShareBean> =
                             RetrofitFactory.instanceLazy.createService(ApiService::class.java)
                            .getItemShare(tid,title,img)

}
