// Stand-in for GSYVideoPlayer's GSYVideoManager (not served by the registries here).
package com.shuyu.gsyvideoplayer;

/** The shared player manager; the stand-in holds no players, so there is nothing to release. */
public class GSYVideoManager {

    public static void releaseAllVideos() {
    }
}
