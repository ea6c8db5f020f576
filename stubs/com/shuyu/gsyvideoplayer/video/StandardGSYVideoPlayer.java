// Stand-in for GSYVideoPlayer's video.StandardGSYVideoPlayer (not served by the registries here).
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * The player view: shows the title it is set up with and offers the title, back and fullscreen
 * views; it plays and renders no video.
 */
public class StandardGSYVideoPlayer extends FrameLayout {

    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        backButton = new ImageView(context);
        titleTextView = new TextView(context);
        fullscreenButton = new ImageView(context);
        addView(backButton, new LayoutParams(96, 96, Gravity.TOP | Gravity.START));
        addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, 96, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        addView(fullscreenButton, new LayoutParams(96, 96, Gravity.BOTTOM | Gravity.END));
        titleTextView.setVisibility(GONE);
        backButton.setVisibility(GONE);
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        titleTextView.setText(title);
        return true;
    }

    public void setThumbImageView(View view) {
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
    }

    public void startPlayLogic() {
    }

    public void onVideoPause() {
    }

    public void onVideoResume() {
    }
}
