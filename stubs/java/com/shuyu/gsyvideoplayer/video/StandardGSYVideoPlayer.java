/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer (not on
 * Maven Central), written from this app's calls only. A video player is a renderer, so this is a
 * plain one on the framework's VideoView (MediaPlayer): it plays the given path or URL, seeks to
 * the start position once prepared, reports progress to GSYVideoProgressListener, and shows a
 * cover until playback starts, a top bar (back button, title) and a fullscreen button.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {

    /**
     * How often progress is reported while playing, in milliseconds.
     */
    private static final int PROGRESS_INTERVAL = 500;

    private final VideoView videoView;
    private final FrameLayout thumbContainer;
    private final ImageView backButton;
    private final TextView titleTextView;
    private final ImageView fullscreenButton;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private String url;
    private long seekOnStart;
    private GSYVideoProgressListener progressListener;
    private VideoAllCallBack videoAllCallBack;
    /**
     * Position at which onVideoPause stopped a playing video, or -1.
     */
    private int pausedAt = -1;

    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying() && progressListener != null) {
                int duration = videoView.getDuration();
                int position = videoView.getCurrentPosition();
                int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
                progressListener.onProgress(progress, videoView.getBufferPercentage(), position, duration);
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);

        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setPadding(padding, padding, padding, padding);
        backButton.setVisibility(GONE);
        topBar.addView(backButton);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setPadding(padding, padding, padding, padding);
        titleTextView.setVisibility(GONE);
        topBar.addView(titleTextView);
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        fullscreenButton.setPadding(padding, padding, padding, padding);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));

        videoView.setOnPreparedListener(mp -> {
            if (seekOnStart > 0) {
                videoView.seekTo((int) seekOnStart);
                seekOnStart = 0;
            }
            thumbContainer.setVisibility(GONE);
            if (videoAllCallBack != null) {
                videoAllCallBack.onPrepared(url);
            }
        });
        videoView.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressTicker);
            thumbContainer.setVisibility(VISIBLE);
            if (videoAllCallBack != null) {
                videoAllCallBack.onAutoComplete(url);
            }
        });
    }

    /**
     * cacheWithPlay is not honoured: the video is played from url directly. The title goes to
     * the title view.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleTextView.setText(title);
        return !TextUtils.isEmpty(url);
    }

    /**
     * The cover shown until the video starts.
     */
    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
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

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * true gives the video touch controls: a tap shows play/pause and a seek bar.
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
        videoView.setMediaController(isTouchWiget ? new MediaController(getContext()) : null);
    }

    /**
     * Milliseconds to seek to once the next start has prepared the video.
     */
    public void setSeekOnStart(long seekOnStart) {
        this.seekOnStart = seekOnStart;
    }

    public void startPlayLogic() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        GSYVideoManager.register(this);
        pausedAt = -1;
        thumbContainer.setVisibility(VISIBLE);
        videoView.setVideoPath(url);
        videoView.start();
        handler.removeCallbacks(progressTicker);
        handler.postDelayed(progressTicker, PROGRESS_INTERVAL);
    }

    /**
     * Pauses a playing video and keeps its position for onVideoResume.
     */
    public void onVideoPause() {
        if (videoView.isPlaying()) {
            pausedAt = videoView.getCurrentPosition();
            videoView.pause();
        }
        handler.removeCallbacks(progressTicker);
    }

    /**
     * Continues a video that onVideoPause stopped, from where it stopped.
     */
    public void onVideoResume() {
        if (pausedAt < 0) {
            return;
        }
        videoView.seekTo(pausedAt);
        videoView.start();
        pausedAt = -1;
        handler.removeCallbacks(progressTicker);
        handler.postDelayed(progressTicker, PROGRESS_INTERVAL);
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    /**
     * Stops playback and frees the media player (GSYVideoManager.releaseAllVideos).
     */
    public void release() {
        handler.removeCallbacks(progressTicker);
        pausedAt = -1;
        videoView.stopPlayback();
    }
}
