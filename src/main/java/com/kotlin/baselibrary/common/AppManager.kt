/*
 * Keeps a lazily created single stack of activities that callers add and remove themselves; the
 * newest entry is the current one, and finishing all of them empties the stack.
 */
package com.kotlin.baselibrary.common

import android.app.Activity
import java.util.Stack

class AppManager private constructor() {

    val activityStack = Stack<Activity>()

    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    /**
     * Throws NoSuchElementException when the stack is empty.
     */
    val currentActivity: Activity
        get() = activityStack.lastElement()

    fun removeActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    fun finishAllActivities() {
        for (activity in activityStack) {
            activity.finish()
        }
        activityStack.clear()
    }

    companion object {

        val instance: AppManager by lazy {
            AppManager()
        }

        @JvmStatic
        fun getInstanceLazy() = instance
    }

}
