/*
 * Draws its drawable as a circle or as a rounded rectangle by filling the shape with a
 * BitmapShader instead of letting ImageView draw the image. The constructor reads attributes for
 * the shape, the scaling mode, which corners are rounded and the corner radius. In circle mode
 * onMeasure squares the view and sets size and radius; in round mode onSizeChanged and setType set
 * bounds. Each onDraw rebuilds the shader from the current drawable, scales it with the matrix and
 * fills the shape. Shape and corner radius survive state save and restore.
 */
package com.example.provider.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.example.provider.R;

@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {

    public Paint paint;
    /**
     * Width and height in pixels used when rasterizing a drawable that reports no positive
     * intrinsic size.
     */
    private static final int BITMAP_CONFIG_SIZE = 50;
    /**
     * 显示的为圆角
     */
    private static final int TYPE_ROUND = 1;
    /**
     * 显示的为圆形
     */
    private static final int TYPE_CIRCLE = 0;
    /**
     * 图形的类型
     **/
    public int type = TYPE_CIRCLE;
    /**
     * 会根据图片的宽高 ，进行缩放操作
     */
    private static final int SCALE_TYPE_XY = 1;
    /**
     * 会根据图片的宽高中最小的值进行缩放
     */
    private static final int SCALE_TYPE_MIN = 0;
    /**
     * 缩放的类型
     **/
    public int scaleType = SCALE_TYPE_MIN;

    public BitmapShader shader;
    public Matrix matrix = new Matrix();
    /**
     * Side of the square view in circle mode, set by onMeasure; the shader is scaled so the
     * bitmap's shorter side matches it.
     */
    public int size;
    /**
     * Half of size; serves as both the circle's center coordinate and its radius.
     */
    public int radius;
    public RectF bounds;
    public boolean roundTopLeft = true;
    public boolean roundTopRight = true;
    public boolean roundBottomLeft = true;
    public boolean roundBottomRight = true;
    /**
     * Corner radius in pixels, used for the rounded rectangle and for the square patches that
     * flatten unrounded corners.
     */
    public int borderRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        paint.setAntiAlias(true);// 消除锯齿
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        type = array.getInt(R.styleable.RoundImageView_roundtype, TYPE_CIRCLE);
        // A missing scale attribute yields SCALE_TYPE_XY, which replaces the field's initial
        // SCALE_TYPE_MIN, since every constructor chains to this one.
        scaleType = array.getInt(R.styleable.RoundImageView_scale, SCALE_TYPE_XY);
        roundTopLeft = array.getBoolean(R.styleable.RoundImageView_top_left, true);
        roundTopRight = array.getBoolean(R.styleable.RoundImageView_top_right, true);
        roundBottomLeft = array.getBoolean(R.styleable.RoundImageView_bottom_left, true);
        roundBottomRight = array.getBoolean(R.styleable.RoundImageView_bottom_right, true);
        // Read as a pixel size; the default is 10 dp converted to pixels, for example 30 px at
        // density 3.
        borderRadius = array.getDimensionPixelSize(R.styleable.RoundImageView_borderRadius,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getResources()
                        .getDisplayMetrics()));

        // recycle releases the TypedArray, so every attribute has to be read above this call.
        array.recycle();
    }

    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getDrawable() == null) {

            return;
        }

        // The shader is rebuilt on every draw, so a new drawable or size shows without any extra
        // call.
        updateShader();
        if (type == TYPE_ROUND) {
            // bounds is assigned in onSizeChanged while type is TYPE_ROUND, and in setType.
            canvas.drawRoundRect(bounds, borderRadius, borderRadius,
                    paint);
            /**
             * 绘制四个角的边
             */
            if (!roundTopLeft) {
                // Each corner flagged false gets a borderRadius-sized square, filled with the same
                // shader paint, over the rounded corner, so that corner becomes square again. With
                // borderRadius 30, the top-left patch covers 0 to 30 on both axes.
                canvas.drawRect(0, 0, borderRadius, borderRadius, paint);

            }
            if (!roundTopRight) {
                canvas.drawRect(bounds.right - borderRadius, 0,
                        bounds.right, borderRadius, paint);
            }
            if (!roundBottomLeft) {
                canvas.drawRect(0, bounds.bottom
                        - borderRadius, borderRadius, bounds.bottom, paint);
            }

            if (!roundBottomRight) {
                canvas.drawRect(bounds.right - borderRadius,
                        bounds.bottom - borderRadius, bounds.right,
                        bounds.bottom, paint);
            }

        } else {
            // The circle centered at (radius, radius) fills the square view measured in onMeasure.
            canvas.drawCircle(radius, radius, radius, paint);
        }
    }

    public final void updateShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        Bitmap bmp = drawableToBitmap(drawable);
        // 将bmp作为着色器，就是在指定区域内绘制bmp
        shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;
        if (type == TYPE_CIRCLE) {
            // 拿到bitmap宽或高的小值 图片什么比例已经不再重要了。重要的最后呈现的效果
            int bSize = Math.min(bmp.getWidth(), bmp.getHeight());
            // Scales the bitmap's shorter side to the diameter: with size 200 and a 400x300
            // bitmap, the scale is 200/300 ≈ 0.67, so the 300 side becomes 200 and the 400 side
            // about 267, which extends past the circle.
            scale = size * 1.0f / bSize;

            // shader的变换矩阵，我们这里主要用于放大或者缩小
            matrix.setScale(scale, scale);

        } else if (type == TYPE_ROUND) {

            float scaleX = getWidth() * 1.0f / bmp.getWidth();
            float scaleY = getHeight() * 1.0f / bmp.getHeight();
            // Both branches give the larger ratio, so the scaled image covers the view in both
            // directions.
            if (scaleX != scaleY) {
                scale = Math.max(scaleX, scaleY);// 拿到大值
            } else {
                scale = scaleX;
            }
            // SCALE_TYPE_MIN scales uniformly by the larger ratio and lets the overflow run off
            // the right or bottom, since the matrix has no translation. SCALE_TYPE_XY scales each
            // axis to fit exactly. For a 200x100 view and a 100x100 bitmap, MIN uses 2 and shows
            // the top half; XY uses 2 and 1.
            if (scaleType == SCALE_TYPE_MIN) {
                matrix.setScale(scale, scale);
            } else if (scaleType == SCALE_TYPE_XY) {
                matrix.setScale(scaleX, scaleY);// 向坐标轴方式进行缩放
            }
        }

        // 设置变换矩阵
        shader.setLocalMatrix(matrix);
        // 设置shader
        paint.setShader(shader);
    }

    /**
     * A BitmapDrawable's bitmap is returned directly. Any other drawable is drawn once into a new
     * ARGB_8888 bitmap at its intrinsic size, with 50 px used for a width or height of zero or
     * less, such as a color drawable's -1.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {


        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();

        if (intrinsicWidth <= 0) {
            intrinsicWidth = BITMAP_CONFIG_SIZE;
        }
        if (intrinsicHeight <= 0) {
            intrinsicHeight = BITMAP_CONFIG_SIZE;
        }

        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only circle mode forces a square: a measured 300x200 becomes 200x200, with radius 100.
        if (type == TYPE_CIRCLE) {
            int with = getMeasuredWidth();
            int height = getMeasuredHeight();
            size = Math.min(with, height);

            radius = size / 2;
            setMeasuredDimension(size, size);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // onSaveInstanceState produces a Bundle; any other state object goes to the superclass
        // unchanged.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("state_instance"));
            this.type = bundle.getInt("state_type");
            borderRadius = bundle.getInt("state_border_radius");
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Only the shape type and corner radius are stored beside the superclass state; scale type
        // and corner flags are not in the bundle.
        Bundle bundle = new Bundle();
        bundle.putParcelable("state_instance", super.onSaveInstanceState());
        bundle.putInt("state_type", type);
        bundle.putInt("state_border_radius", borderRadius);
        return bundle;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // bounds is created here only in round mode; setType creates it when switching to round.
        if (type == TYPE_ROUND) {
            // 圆角图片的范围
            bounds = new RectF(0, 0, w, h);
        }
    }

    public void setBorderRadius(int borderRadius) {
        // Takes dp, unlike the attribute, which is already in pixels; setBorderRadius(10) at
        // density 3 stores 30.
        this.borderRadius = dpToPx(borderRadius);
        invalidate();
    }

    public void setScaleType(int scaleType) {

        // Values other than the two known constants are ignored without an error.
        if (scaleType != SCALE_TYPE_MIN && scaleType != SCALE_TYPE_XY) {
            return;
        }
        this.scaleType = scaleType;
        invalidate();
    }

    public void setType(int type) {
        if (type != TYPE_CIRCLE && type != TYPE_ROUND) {
            return;
        }
        this.type = type;
        if (type == TYPE_ROUND) {
            // Uses the current size, which is 0 by 0 before layout; the next onSizeChanged in
            // round mode replaces it.
            bounds = new RectF(0, 0, getWidth(), getHeight());
        }
        invalidate();
    }

}
