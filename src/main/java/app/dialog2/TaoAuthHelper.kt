/*
 * An elastic TimeInterpolator: a sine wave that decays by 2^(−10t) around 1.
 */
package app.dialog2

import android.animation.TimeInterpolator
import kotlin.math.PI
import kotlin.math.pow
import kotlin.math.sin

/**
 * 弹性插值器：越过终点后来回衰减，factor 越小弹动越快
 */
class TaoAuthHelper(private val factor: Float) : TimeInterpolator {
    /**
     * At input 0, sin(−π/2) makes the result 0, and by input 1 the 2^−10 factor has shrunk the
     * swing below 0.001 around 1.
     */
    override fun getInterpolation(input: Float): Float =
        (2.0.pow(-10.0 * input) * sin((input - factor / 4) * (2 * PI) / factor) + 1).toFloat()
}
