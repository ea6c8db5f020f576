/*
 * Renders text as a black-and-white QR code bitmap using ZXing's QRCodeWriter, and also converts
 * dp to px by system density.
 */
package com.example.provider.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/**
 * 二维码 (ZXing)
 */
object ZXQRCodeUtil {

    /**
     * 生成 width x height 的黑白二维码图片，内容为 content (null 按空串)
     */
    fun createQRCode(content: String?, width: Int, height: Int): Bitmap {
        // A margin of 1 keeps a one-module quiet border, and the UTF-8 hint lets non-ASCII content
        // encode.
        val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
        val matrix = QRCodeWriter().encode(content ?: "", BarcodeFormat.QR_CODE, width, height, hints)
        // Pixels are in row-major order, where index it maps to x = it % width and y = it / width.
        // For example, with width 200, index 450 is the point (50, 2).
        val pixels = IntArray(width * height) { if (matrix.get(it % width, it / width)) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    /**
     * Adding 0.5 before truncation rounds to nearest. At density 3, 10.2 dp gives 30.6 + 0.5,
     * which truncates to 31 px.
     */
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
