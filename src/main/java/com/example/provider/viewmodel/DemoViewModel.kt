/*
 * Ties DemoModel to a BaseView-typed view model; createModel supplies a fresh DemoModel.
 */
package com.example.provider.viewmodel

import com.example.provider.model.DemoModel
import com.example.provider.mvvm.BaseViewModel
import app.net.api.BaseView

class DemoViewModel : BaseViewModel<DemoModel, BaseView>() {

    override fun createModel() = DemoModel()

}
