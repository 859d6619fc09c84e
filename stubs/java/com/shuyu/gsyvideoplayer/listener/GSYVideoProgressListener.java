/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener (not on
 * Maven Central), with the int parameters this app's implementation declares.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {

    /**
     * progress and secProgress: played and buffered share of the video in percent;
     * currentPosition and duration in milliseconds.
     */
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
