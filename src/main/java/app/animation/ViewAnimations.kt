/*
 * Runs property animations on Android views, typically switching the view to a hardware layer
 * first and then starting an ObjectAnimator or AnimatorSet. Most helpers start their animation at
 * once, but createFadeInSlideUp and createFadeOutSlideDown only build and return an animator, so
 * the caller has to start it. Helpers given a single target value animate from the view's current
 * property value to that target. End notification reaches callers through AnimationCallback,
 * wrapped by AnimationEndListener or AnimationEndNotifier, while slideUpRotate attaches
 * AlphaUpdateListener, which only logs progress.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.fragment.app.FragmentActivity
import app.dialog2.TaoAuthHelper

/**
 * 视图动画工具类
 * 封装常用的 View 动画效果
 */
class ViewAnimations {

    /**
     * 淡出动画
     */
    fun fadeOut(view: View, listener: Animator.AnimatorListener) {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Alpha runs from 1 to 0 over 400 ms with deceleration, and the caller's listener receives
        // every lifecycle callback of this animator.
        ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
            duration = 400
            interpolator = DecelerateInterpolator()
            addListener(listener)
            start()
        }
    }

    /**
     * 缩放进入动画
     */
    fun scaleIn(view: View?) {
        view?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Both axes grow from 70% to full size over the 500 ms set on the AnimatorSet, which also
        // applies its interpolator to both children.
        val oa3 = ObjectAnimator.ofFloat(view, "scaleX", 0.7f, 1f)
        val oa4 = ObjectAnimator.ofFloat(view, "scaleY", 0.7f, 1f)
        val animSet = AnimatorSet()
        val interpolator = TaoAuthHelper(0.5f)
        animSet.duration = 500
        animSet.interpolator = interpolator
        animSet.playTogether(oa3, oa4)
        animSet.start()
    }

    /**
     * 从顶部滑入动画
     */
    fun slideInFromTop(view: View?) {
        view?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Starts 1000 px above the resting position, a raw pixel value, and settles at 0.
        val oa3 = ObjectAnimator.ofFloat(view, "translationY", -1000f, 0f)
        oa3.duration = 400
        oa3.interpolator = DecelerateInterpolator()
        oa3.start()
    }

    /**
     * 淡入并从上方滑入动画
     */
    fun createFadeInSlideUp(view: View?): ObjectAnimator {
        view?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // The start offset -30 is used as raw pixels, while the end value goes through dip2px.
        val value = PropertyValuesHolder.ofFloat("translationY", -30f, DensityUtil.dip2px(0f))
        val alphaIn = PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
        // The returned animator is not started; the caller decides when to start it or combine it
        // with others.
        val animOpen = ObjectAnimator.ofPropertyValuesHolder(view, value, alphaIn, value, value)
        animOpen.duration = 500
        return animOpen
    }

    /**
     * 淡出下滑动画
     */
    fun createFadeOutSlideDown(view: View?): ObjectAnimator {
        view?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        val value = PropertyValuesHolder.ofFloat("translationY", 0f, DensityUtil.dip2px(30f))
        val alphaOut = PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
        // Moves down 30 dp while fading out over 500 ms; the caller has to start it.
        val animClose = ObjectAnimator.ofPropertyValuesHolder(view, value, alphaOut)
        animClose.duration = 500
        return animClose
    }

    /**
     * 水平滑动动画
     */
    fun slideHorizontal(view: View, translationX: Float, myAnimatorListner: AnimationCallback) {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        val defaultOffset: Float = DensityUtil.dip2px(60f)
        // A single value makes the animator run from the current translationX. A request of 0
        // moves to 60 dp; any other value stops 5 px short, so 200 ends at 195.
        val oa = ObjectAnimator.ofFloat(view, "translationX", 
            if (translationX == 0f) defaultOffset else translationX - 5)
        oa.duration = 400
        oa.interpolator = LinearInterpolator()
        // onFinished fires from onAnimationEnd, which Android also calls after a cancel.
        oa.addListener(AnimationEndListener(myAnimatorListner))
        oa.start()
    }

    /**
     * 垂直滑动动画（带回调）
     */
    fun slideVerticalAndNotify(view: View, myAnimatorListner: AnimationCallback) {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Slides from the current translationY back to 0 over 300 ms, then onFinished is called.
        val oa = ObjectAnimator.ofFloat(view, "translationY", 0f)
        oa.duration = 300
        oa.interpolator = LinearInterpolator()
        oa.addListener(AnimationEndNotifier(myAnimatorListner))
        oa.start()
    }

    /**
     * 上滑退出动画
     */
    fun slideUpOut(view: View) {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Moves 66 dp above the resting position, starting from the current translationY.
        val oa = ObjectAnimator.ofFloat(view, "translationY", -DensityUtil.dip2px(66f))
        oa.duration = 300
        oa.interpolator = LinearInterpolator()
        oa.start()
    }

    /**
     * 淡出动画（视图可为空）
     */
    fun fadeOutQuick(view: View?) {
        // A null view does nothing here, so no animator is created.
        view?.let {
            it.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            val oa = ObjectAnimator.ofFloat(it, "alpha", 1f, 0f)
            oa.duration = 500
            oa.start()
        }
    }

    /**
     * 下滑旋转退出动画，同时淡出遮罩视图
     */
    @SuppressLint("NewApi")
    fun slideUpRotate(
        context: Context,
        view: View?,
        anitListener: Animator.AnimatorListener,
        params: WindowManager.LayoutParams?,
        window: Window?,
        maskView: View?
    ) {
        try {
            // A finishing or destroyed Activity returns before any animation starts.
            if (context is Activity) {
                if (context.isFinishing || context.isDestroyed) {
                    return
                }
            }
            fadeOutQuick(maskView)
            // The cast needs a FragmentActivity; with any other context it throws, the catch below
            // logs it, and only the mask fade has already started.
            var screenHeight = DensityUtil.getScreenHeight(context as FragmentActivity)
            screenHeight /= 2
            view?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // Translation from 0 to 800 dp and rotation from 0 to 20 degrees share one animator,
            // so they stay in step.
            val move = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("translationY", 0f, DensityUtil.dip2px(800f)),
                PropertyValuesHolder.ofFloat("rotation", 0f, 20f)
            )
            val animOpen = AnimatorSet()
            val interpolator = LinearInterpolator()
            animOpen.interpolator = interpolator
            animOpen.playTogether(move)
            // The set's 500 ms duration and linear interpolator override the child's own settings.
            animOpen.duration = 500
            animOpen.addListener(anitListener)
            // Half the screen height goes to the listener, which only logs; it does not change the
            // view's alpha.
            move.addUpdateListener(AlphaUpdateListener(screenHeight))
            animOpen.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * X轴滑动动画
     */
    fun slideInX(view: View, shouldCancel: Boolean) {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        val tranInformation = ObjectAnimator.ofFloat(view, "translationX", 0f)
        tranInformation.duration = 400
        tranInformation.interpolator = LinearInterpolator()
        if (shouldCancel) {
            tranInformation.start()
        } else {
            // When shouldCancel is false the slide waits 800 ms before starting; otherwise it
            // starts at once.
            tranInformation.startDelay = 800
            tranInformation.start()
        }
    }

    /**
     * 动画回调接口
     */
    interface AnimationCallback {
        /**
         * Receives the finished animator once its end callback fires.
         */
        fun onFinished(animation: Animator)
    }

    /**
     * 动画监听器 - 只处理 onAnimationEnd
     */
    class AnimationEndListener(private val callback: AnimationCallback) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            callback.onFinished(animation)
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }

    /**
     * 动画监听器 - 只处理 onAnimationEnd
     */
    class AnimationEndNotifier(private val callback: AnimationCallback) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            callback.onFinished(animation)
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }

    /**
     * 动画更新监听器，输出当前动画值
     */
    class AlphaUpdateListener(private val half: Int) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animator: ValueAnimator?) {
            Logger.d("it.animatedValue:" + animator?.animatedValue)
            // animatedValue is the first holder's value, translationY here, divided as a Float by
            // half. For half 960 and a value of 480 it logs 0.5.
            Logger.d("it.animatedValue-alpha:" + (1 - animator?.animatedValue as Float / half))
        }
    }
}
