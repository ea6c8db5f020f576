/*
 * Exposes the shared ApihomeBean held in ProviderConstant, copied once when the view model is
 * created. getHomeBean returns null if none was set at that moment.
 */
package com.example.personal.viewmodel

import com.example.provider.common.ProviderConstant
import com.example.provider.model.DemoModel
import com.example.provider.model.bean.ApihomeBean
import com.example.provider.mvvm.BaseViewModel
import app.net.api.BaseView

class SetViewModel : BaseViewModel<DemoModel, BaseView>() {
    override fun createModel(): DemoModel {
        return DemoModel()
    }

    private var homeBean: ApihomeBean? = null
    fun getHomeBean() = homeBean

    init {
        ProviderConstant.homeBean?.let { homeBean = it }
    }
}
