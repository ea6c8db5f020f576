package app.animation

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An ImageSpan drawn centred between the top and bottom of its line. The drawable needs its bounds
 * set.
 */
class DrawableSpan(drawable: Drawable?) : ImageSpan(drawable) {

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = drawable
        canvas.save()
        canvas.translate(x, ((top + bottom - d.bounds.height()) / 2).toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
