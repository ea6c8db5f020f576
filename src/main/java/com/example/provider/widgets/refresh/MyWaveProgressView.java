/*
 * Draws a resource image and paints the wave paint's color over it from the bottom up, under a
 * moving wave edge, as a refresh indicator. startRefreshing sets the refreshing flag and starts an
 * endlessly repeating linear WaveAnimation. On each frame, applyTransformation turns the elapsed
 * fraction into a fill level and a horizontal wave offset, then posts an invalidate. onDraw
 * rebuilds the wave path in drawWave, composites it onto an off-screen layer bitmap, and draws
 * that layer at the padding offset. viewSize and waveCount come from onMeasure, and both the path
 * and the offset depend on them.
 */
package com.example.provider.widgets.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import androidx.annotation.Nullable;

import com.example.provider.R;

import app.animation.DensityUtil;

public class MyWaveProgressView extends View {
    public String tag = "MyWaveProgressView";

    //路径画笔
    public Paint wavePaint;
    public Paint backgroundPaint;
    //波浪路径
    public Path wavePath;
    public float waveHeight;
    public float waveWidth;
    //波浪的流动距离
    public float waveMovingDistance;
    //每个view 最大的wave 个数
    public int waveCount;


    /**
     * Fill level as a fraction of viewSize, from 0 to 1 when targetProgress does not exceed
     * maxProgress; it is rewritten on every animation frame.
     */
    public float progress;
    /**
     * Uses the same units as maxProgress. initView overwrites this initializer with 0.
     */
    public float targetProgress = 100.0F;
    public float maxProgress;
    /**
     * Gates WaveAnimation: frames change nothing and post no redraw while this is false.
     */
    public boolean refreshing = false;


    /**
     * Smaller of the measured width and height, used as the side of the square the wave path
     * covers.
     */
    public int viewSize;
    /**
     * Only used to give waveCount a value before the first measure.
     */
    public int baseSize;
    public Bitmap sourceBitmap;
    public int bitmapWidth;
    public int bitmapHeight;
    /**
     * Sized to the source image and reused every frame, so drawing never allocates a new bitmap.
     */
    public Bitmap layerBitmap;
    public Canvas layerCanvas;

    public Bitmap waveBitmap;

    public WaveAnimation waveAnimation;
    public PorterDuffXfermode xfermode;
    public Animation.AnimationListener animationListener;

    public MyWaveProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }


    public final void initView(Context context, AttributeSet attrs) {
        wavePath = new Path();
        wavePaint = new Paint();
        wavePaint.setColor(Color.parseColor("#ff5500"));
        wavePaint.setAntiAlias(true);
        wavePaint.setDither(true);
        wavePaint.setStyle(Paint.Style.FILL);

        waveWidth = DensityUtil.dp2px(context, 10);//单个波浪的宽度
        waveHeight = DensityUtil.dp2px(context, 3);//波浪的高度
        baseSize = (int) DensityUtil.dp2px(context, 200);  // viewsize 的默认值
        DensityUtil.dp2px(context, 250);
        // With density 2, waveWidth is 20 px and baseSize is 400 px, so 400/20/2 = 10 waves.
        waveCount = (int) Math.ceil(Double.parseDouble((baseSize / waveWidth / 2) + ""));//根据默认尺寸计算波浪个数

        progress = 0;//默认为0
        targetProgress = 0;
        maxProgress = 100;//最大进度为100%
        waveMovingDistance = 0;//波浪初始位移
        waveAnimation = new WaveAnimation();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#EFEFEF"));
        backgroundPaint.setAntiAlias(true);


        initLayer();
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }


    public final void initLayer() {
        // The layer takes the image's size, so this must run before any draw uses layerBitmap or
        // layerCanvas.
        sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.refresh_f);
        bitmapWidth = sourceBitmap.getWidth();
        bitmapHeight = sourceBitmap.getHeight();
        //创建一个画布
        layerCanvas = new Canvas();
        //创建layer
        layerBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        //通过画布来绘制
        layerCanvas.setBitmap(layerBitmap);

    }

    /**
     * Does not set refreshing, so called on its own it runs the animation without changing
     * progress or redrawing.
     */
    public void startProgressAnimation(float progressNum, int progressTime) {
        Log.i(getLogTag(this), "setProgressNum: ");

        this.targetProgress = progressNum;
        waveMovingDistance = 0;
        progress = 0;
        waveAnimation.setDuration(progressTime);
        // -1 is Animation.INFINITE, so each repeat restarts interpolatedTime at 0 until the
        // animation is cleared.
        waveAnimation.setRepeatCount(-1);
        waveAnimation.setInterpolator(new LinearInterpolator());
        startAnimation(waveAnimation);
    }

    public void startRefreshing() {
        refreshing = true;
        Log.i(getLogTag(this), "startRefreshing: " + refreshing);
        startProgressAnimation(100, 1300);
    }

    /**
     * Only resets state; the animation keeps running, but its frames stop updating because
     * refreshing is false, and nothing here requests a redraw.
     */
    public void stopRefreshing() {
        refreshing = false;
        Log.i(getLogTag(this), "stopRefreshing: ");
        progress = 0;
        targetProgress = 0;
        maxProgress = 100;//最大进度为100%
        waveMovingDistance = 0;//波浪初始位移
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
    }

    /**
     * Forwards start and end to the listener from setAnimationListener, passing whatever
     * getAnimation currently returns.
     */
    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (animationListener != null) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        Log.i(getLogTag(this), "onAnimationStart: ");
        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    public class WaveAnimation extends Animation {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation transformation) {
            super.applyTransformation(interpolatedTime, transformation);
            Log.i(getLogTag(MyWaveProgressView.this), "applyTransformation: " + interpolatedTime);
            if (isRefreshing(MyWaveProgressView.this)) {
                // Resetting to 0 first makes the check below pass whenever
                // targetProgress/maxProgress is positive. Progress then follows the elapsed time
                // rather than accumulating.
                setProgress(MyWaveProgressView.this, 0);
                // With target 100, max 100 and interpolatedTime 0.5, progress becomes 0.5, so the
                // wave sits halfway up.
                if (getProgress(MyWaveProgressView.this) < getTargetProgress(MyWaveProgressView.this) / getMaxProgress(MyWaveProgressView.this)) {
                    //如果当前进度小于目标进度，就要增加当前的进度
                    setProgress(MyWaveProgressView.this, getTargetProgress(MyWaveProgressView.this) * interpolatedTime / getMaxProgress(MyWaveProgressView.this));
                }
                // 按比例计算整屏波浪的移动距离
                setWaveMovingDistance(MyWaveProgressView.this, interpolatedTime * getWaveCount(MyWaveProgressView.this) * getWaveWidth(MyWaveProgressView.this) * 2);
                MyWaveProgressView.this.postInvalidate();
            }
        }
    }

    /**
     * These static accessors are how the inner WaveAnimation reads and writes the view's fields;
     * the setters return the assigned value.
     */
    public static String getLogTag(MyWaveProgressView myWaveProgressView) {
        return myWaveProgressView.tag;
    }

    public static boolean isRefreshing(MyWaveProgressView myWaveProgressView) {
        return myWaveProgressView.refreshing;
    }

    public static float getProgress(MyWaveProgressView myWaveProgressView) {
        return myWaveProgressView.progress;
    }

    public static float setProgress(MyWaveProgressView myWaveProgressView, float progress) {
        return myWaveProgressView.progress = progress;
    }

    public static float getTargetProgress(MyWaveProgressView myWaveProgressView) {
        return myWaveProgressView.targetProgress;
    }

    public static float getMaxProgress(MyWaveProgressView myWaveProgressView) {
        return myWaveProgressView.maxProgress;
    }


    public static float setWaveMovingDistance(MyWaveProgressView myWaveProgressView, float waveMovingDistance) {
        return myWaveProgressView.waveMovingDistance = waveMovingDistance;
    }


    public static int getWaveCount(MyWaveProgressView myWaveProgressView) {
        return myWaveProgressView.waveCount;
    }

    public static float getWaveWidth(MyWaveProgressView myWaveProgressView) {
        return myWaveProgressView.waveWidth;
    }

    /**
     * 在图层上绘制被波浪路径裁切的图片
     *
     * @param canvas
     */
    public final void drawWave(Canvas canvas) {
        Log.i(tag, "getWavePath: ");
        wavePath.reset();
        //清除图层内容
        layerBitmap.eraseColor(Color.parseColor("#00ffffff"));
        // Starts at the right edge at water level y = viewSize*(1-progress); with viewSize 400 and
        // progress 0.5, y is 200.
        wavePath.moveTo(viewSize, viewSize * (1 - progress));
        wavePath.lineTo(viewSize, viewSize);
        wavePath.lineTo(0, viewSize);
        // The wave's left end is shifted left by the offset so the crests appear to flow.
        wavePath.lineTo(-waveMovingDistance, viewSize * (1 - progress));
        // Each pass draws one wave period of 2*waveWidth, so the loop spans 4*waveCount*waveWidth.
        // With viewSize 400 and waveWidth 30, waveCount is 7. At full offset, 420, the span runs
        // from -420 to 420, still past the right edge. That offset is exactly 7 whole periods, so
        // the restart at offset 0 looks continuous.
        for (int counter = 0; counter < waveCount * 2; counter++) {
            // Control points sit halfway along each segment, waveHeight below then above the
            // baseline, since y grows downward.
            wavePath.rQuadTo(waveWidth / 2, waveHeight, waveWidth, 0);//上半段贝茨曲线
            wavePath.rQuadTo(waveWidth / 2, -waveHeight, waveWidth, 0);//下半段贝茨曲线
        }
        wavePath.close();//波浪线路径画完

        Log.i(tag, "viewSize: " + viewSize + "-waveWidth:" + waveWidth + "-waveHeight:" + waveHeight + "-waveMovingDistance:" + waveMovingDistance);

        // The image must be on the layer first, because SRC_IN keeps the path's color only where
        // the destination already has alpha.
        layerCanvas.drawBitmap(sourceBitmap, 0, 0, wavePaint);
        wavePaint.setXfermode(xfermode);
        layerCanvas.drawPath(wavePath, wavePaint);
        // Clears the mode so the next frame's image draw with the same paint is not composited as
        // SRC_IN.
        wavePaint.setXfermode(null);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawWave(canvas);
        // The layer is drawn unscaled at the image's own size, while the path uses viewSize
        // coordinates.
        canvas.drawBitmap(layerBitmap, getPaddingLeft(), getPaddingTop(), null);
        Log.i(tag, "onDraw:" + refreshing);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width, height;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // Without an exact size, the view asks for the image's size plus padding, capped by
            // the parent's limit under AT_MOST.
            width = bitmapWidth + getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        if (heightMode == MeasureSpec.EXACTLY) {

            height = heightSize;
        } else {

            height = bitmapHeight + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }

        // Keeps the wave area square even when the measured width and height differ.
        viewSize = Math.min(width, height);
        // Recomputed from the measured size so the wave span and offset cover the real viewSize
        // instead of baseSize.
        waveCount = (int) Math.ceil(Double.parseDouble((viewSize / waveWidth / 2) + ""));//根据view尺寸计算波浪个数
        waveBitmap = Bitmap.createBitmap(viewSize, viewSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(waveBitmap);
        Log.i(tag, "onMeasure");
        setMeasuredDimension(width, height);

    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        animationListener = listener;
    }
}
