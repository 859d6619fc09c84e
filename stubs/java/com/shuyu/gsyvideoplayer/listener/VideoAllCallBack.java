/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.listener.VideoAllCallBack (not on Maven
 * Central): the playback events StandardGSYVideoPlayer.setVideoAllCallBack reports. This app only
 * clears it (passes null).
 */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {

    void onPrepared(String url);

    void onAutoComplete(String url);
}
