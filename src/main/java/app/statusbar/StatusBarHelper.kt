/*
 * Forwards to ImmersionBar.with for an Activity or a Fragment, adding no settings of its own.
 */
package app.statusbar

import android.app.Activity
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar

/**
 * 状态栏设置入口，返回 ImmersionBar，调用方链式设置后 init()
 */
object StatusBarHelper {
    fun with(activity: Activity): ImmersionBar = ImmersionBar.with(activity)

    fun with(fragment: Fragment): ImmersionBar = ImmersionBar.with(fragment)
}
