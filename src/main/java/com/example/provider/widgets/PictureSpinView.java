/*
 * Spins its image in 30-degree steps. Attaching to a window starts a self-reposting task that
 * advances the angle and invalidates, and onDraw rotates the canvas by that angle around the
 * view's center before the image is drawn. The task reschedules itself every 83 ms only while
 * attached, so detaching ends the loop after its next run.
 */
package com.example.provider.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class PictureSpinView extends ImageView {
    public float angle;
    public boolean attached;
    public int delay;
    public Runnable spinTask;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        post(this.spinTask);
    }

    public PictureSpinView(Context context) {
        super(context);
        initSpinTask();
    }

    public PictureSpinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSpinTask();
    }

    public final void initSpinTask() {
        this.delay = 83;
        this.spinTask = new Runnable() {
            @Override
            public void run() {
                PictureSpinView.this.angle += 30.0f;
                // Keeps the angle in [0, 360): 330 plus 30 gives 360, which becomes 0, so twelve
                // steps make one turn, about one second at 83 ms each.
                PictureSpinView.this.angle = PictureSpinView.this.angle < 360.0f ? PictureSpinView.this.angle : PictureSpinView.this.angle - 360.0f;
                PictureSpinView.this.invalidate();
                if (PictureSpinView.this.attached) {
                    PictureSpinView.this.postDelayed(this, PictureSpinView.this.delay);
                }
            }
        };
    }

    @Override
    public void onDetachedFromWindow() {
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.rotate(this.angle, getWidth() / 2, getHeight() / 2);
        super.onDraw(canvas);
    }
}
