// Stand-in for GSYVideoPlayer's utils.OrientationUtils (not served by the registries here).
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** Turns the screen with the player; the stand-in never turns it, so it stays portrait. */
public class OrientationUtils {

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer videoPlayer) {
    }

    public void setEnable(boolean enable) {
    }

    public int getScreenType() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public void releaseListener() {
    }
}
