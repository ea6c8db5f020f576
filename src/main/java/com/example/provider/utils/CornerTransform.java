/*
 * A Glide bitmap transformation that center-crops the source to the output aspect ratio and draws
 * the crop with corners rounded to a given radius. Each corner flag that is true paints a square
 * patch over that corner, which undoes its rounding. The radius and the flags feed the disk cache
 * key, equals and hashCode, so two instances with equal settings share cached results.
 */
package com.example.provider.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public class CornerTransform implements Transformation<Bitmap> {
    public BitmapPool bitmapPool;
    public float radius;
    /**
     * A true flag squares that corner; setRoundedCorners stores the negation of its arguments into
     * these four fields.
     */
    public boolean roundTopLeft;
    public boolean roundTopRight;
    public boolean roundBottomLeft;
    public boolean roundBottomRight;
    /**
     * ID_BYTES, the radius and the corner flags make up the disk cache key. Changing any of them
     * keys results separately.
     */
    public static final byte[] ID_BYTES = "com.bumptech.glide.transformations.GlideRoundTransform".getBytes(Charset.forName("UTF-8"));

    public CornerTransform(Context context, float radius) {
        // Output bitmaps are taken from Glide's shared bitmap pool and returned to it.
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is written as 4 big-endian float bytes, then one byte per corner flag.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(this.radius).array());
        messageDigest.update(new byte[]{(byte) (roundTopLeft ? 1 : 0), (byte) (roundTopRight ? 1 : 0), (byte) (roundBottomLeft ? 1 : 0), (byte) (roundBottomRight ? 1 : 0)});
    }

    @Override
    @NonNull
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        // Crops the source to the output's aspect ratio at full source scale; no resizing happens
        // here.
        Bitmap source = resource.get();

        int width;
        int height;
        // Example: a 200x100 output on a 400x300 source gives a 400x200 crop; on a 400x150 source
        // the computed height of 200 exceeds 150, so the crop becomes 150 high and 300 wide.
        if (outWidth > outHeight) {
            float bitmapRatio = (float) outHeight / (float) outWidth;
            width = source.getWidth();
            height = (int) ((float) source.getWidth() * bitmapRatio);
            if (height > source.getHeight()) {
                height = source.getHeight();
                width = (int) ((float) source.getHeight() * ((float) outWidth / (float) outHeight));
            }
        } else if (outWidth < outHeight) {
            float bitmapRatio = (float) outWidth / (float) outHeight;
            width = (int) ((float) source.getHeight() * bitmapRatio);
            height = source.getHeight();
            if (width > source.getWidth()) {
                width = source.getWidth();
                height = (int) ((float) source.getWidth() * ((float) outHeight / (float) outWidth));
            }
        } else {
            // A square output takes the largest centered square, for example 300x300 from a
            // 400x300 source.
            width = Math.min(source.getWidth(), source.getHeight());
            height = width;
        }

        // Scales the radius from output pixels to crop pixels: a crop height of 500 for an output
        // of 100 multiplies it by 5. The field keeps the output radius for later calls.
        float radius = this.radius * (float) height / (float) outHeight;
        // The pool may return null, and a fresh ARGB_8888 bitmap is allocated in that case.
        Bitmap bitmap = this.bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Half of the leftover width and height centers the crop; a 400-wide source with a
        // 300-wide crop shifts the shader 50 pixels left.
        int dx = (source.getWidth() - width) / 2;
        int dy = (source.getHeight() - height) / 2;
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate((float) (-dx), (float) (-dy));
            shader.setLocalMatrix(matrix);
        }

        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0.0F, 0.0F, (float) canvas.getWidth(), (float) canvas.getHeight());
        // Draws the whole image rounded first; the rectangles below repaint flagged corners with
        // the same shader, so those corners come out square.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        if (this.roundTopLeft) {
            canvas.drawRect(0.0F, 0.0F, radius, radius, paint);
        }

        if (this.roundTopRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0.0F, (float) canvas.getWidth(), radius, paint);
        }

        if (this.roundBottomLeft) {
            canvas.drawRect(0.0F, canvas.getHeight() - radius, radius, (float) canvas.getHeight(), paint);
        }

        if (this.roundBottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, (float) canvas.getWidth(), (float) canvas.getHeight(), paint);
        }

        // Wrapping the bitmap with the pool lets Glide put it back into the pool when the resource
        // is recycled.
        return BitmapResource.obtain(bitmap, this.bitmapPool);
    }

    /**
     * Each argument means round this corner: passing true clears the matching field and leaves the
     * corner rounded, while false squares it.
     */
    public void setRoundedCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.roundTopLeft = !topLeft;
        this.roundTopRight = !topRight;
        this.roundBottomLeft = !bottomLeft;
        this.roundBottomRight = !bottomRight;
    }

    /**
     * The class name seeds hashCode, so a subclass hashes differently.
     */
    public final String getClassId() {
        return this.getClass().getName();
    }

    @Override
    public boolean equals(Object o) {
        // Compares the same fields that updateDiskCacheKey writes. A new setting must be added to
        // equals, hashCode and the cache key together, or the memory and disk caches could mix
        // results.
        if (o instanceof CornerTransform) {
            CornerTransform other = (CornerTransform) o;
            return this.radius == other.radius && this.roundTopLeft == other.roundTopLeft && this.roundTopRight == other.roundTopRight
                    && this.roundBottomLeft == other.roundBottomLeft && this.roundBottomRight == other.roundBottomRight;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Util.hashCode(this.getClassId().hashCode(), Util.hashCode(this.radius, Util.hashCode(roundTopLeft, Util.hashCode(roundTopRight,
                Util.hashCode(roundBottomLeft, Util.hashCode(roundBottomRight))))));
    }
}
