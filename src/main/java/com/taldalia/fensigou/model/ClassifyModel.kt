package com.taldalia.fensigou.model

import app.base.mvvm.model.BaseModel
import app.main.api.service.MainService
import com.kotlin.baselibrary.data.net.RetrofitFactory
import com.kotlin.baselibrary.rx.BaseResult
import f.a.l

class ClassifyModel:BaseModel(){
    /**
     * Each call asks the factory for a MainService and returns its classify value unchanged.
     */
    fun getClassify():l<BaseResult<ClassifyBean>>{
        return  RetrofitFactory.instance.create(MainService::class.java)
            .classify

    }
}
