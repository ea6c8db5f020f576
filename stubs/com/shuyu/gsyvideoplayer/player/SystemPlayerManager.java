// Stand-in for GSYVideoPlayer's player.SystemPlayerManager (not served by the registries here).
package com.shuyu.gsyvideoplayer.player;

/** The player kind backed by the system MediaPlayer; chosen through PlayerFactory. */
public class SystemPlayerManager {
}
