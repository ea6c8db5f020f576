// Stand-in for GSYVideoPlayer's listener.VideoAllCallBack (not served by the registries here).
package com.shuyu.gsyvideoplayer.listener;

/** Player event callbacks; the stand-in player sends none. */
public interface VideoAllCallBack {
}
