/*
 * Binds MineModel to a BaseView-typed view model and adds no state or requests of its own.
 */
package com.example.personal.viewmodel

import com.example.personal.model.MineModel
import com.example.provider.mvvm.BaseViewModel
import app.net.api.BaseView

class ToBindPhoneViewModel : BaseViewModel<MineModel, BaseView>() {
    override fun createModel(): MineModel {
        return MineModel()
    }
}
