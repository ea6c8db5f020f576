/*
 * Supplies a no-op finish callback for ViewAnimations when ll_float slides.
 */
package com.taldalia.fensigou.ui.activity

import android.animation.Animator

import app.animation.ViewAnimations

class ViewAnimationEndListener : ViewAnimations.AnimationCallback {
    override fun onFinished(animation: Animator) {}
}
