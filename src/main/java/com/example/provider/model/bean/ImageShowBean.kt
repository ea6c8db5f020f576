/*
 * Holds an image as url or Bitmap; both default, and identity equality applies.
 */
package com.example.provider.model.bean

import android.graphics.Bitmap

class ImageShowBean(var imgUrl: String = "", var imgBit: Bitmap? = null) {
}
