// Stand-in for GSYVideoPlayer's player.PlayerFactory (not served by the registries here).
package com.shuyu.gsyvideoplayer.player;

/** Chooses the player kind new players use; the stand-in has one kind only. */
public class PlayerFactory {

    public static void setPlayManager(Class<?> playManager) {
    }
}
