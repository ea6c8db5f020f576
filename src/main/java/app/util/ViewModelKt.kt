/*
 * Fetch a ViewModel of a given class through ViewModelProvider, scoped to either a Fragment or an
 * activity, with @JvmName wrappers for Java callers.
 */
package app.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Scoped to the fragment itself, not its host activity; the same instance is returned while the
 * fragment's ViewModel store lives.
 */
fun <T : ViewModel> Fragment.getFragmentViewModel(clazz: Class<T>): T {
    return ViewModelProvider(this)[clazz]
}

fun <T : ViewModel> FragmentActivity.getActivityViewModel(clazz: Class<T>): T {
    return ViewModelProvider(this)[clazz]
}

@JvmName("getFragmentViewModelOf")
fun <T : ViewModel> getFragmentViewModel(fragment: Fragment, clazz: Class<T>): T = fragment.getFragmentViewModel(clazz)

@JvmName("getActivityViewModelOf")
fun <T : ViewModel> getActivityViewModel(activity: FragmentActivity, clazz: Class<T>): T = activity.getActivityViewModel(clazz)
