/*
 * Adds a single onAction callback to BaseView.
 */
package app.listener

import app.net.api.BaseView

/**
 * @desc： 在原有基础上加了动作接口
 */
interface ActionListener: BaseView {
    fun onAction()
}
