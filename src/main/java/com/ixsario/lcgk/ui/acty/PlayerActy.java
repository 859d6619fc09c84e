/*
 * Plays a video full screen from a path given in the launching intent, starting at a saved
 * position. When the screen pauses, it writes the last position back to a LitePal record. initView
 * reads the intent extras, and init then sets up the player: cover image, title, back button,
 * rotation helper, a progress listener that keeps currentPosition current, the start seek, and
 * autoplay. onPause saves currentPosition into a DownVideoBean or DownTrainBean record, chosen by
 * isVideo, and posts an EventBus event after a successful save.
 */
package com.ixsario.lcgk.ui.acty;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixsario.lcgk.R;
import com.ixsario.lcgk.bean.DownTrainBean;
import com.ixsario.lcgk.bean.DownVideoBean;
import com.ixsario.lcgk.http.OkhttpUtils;
import com.ixsario.lcgk.ui.fragment.DownTrainFragment;
import com.ixsario.lcgk.ui.fragment.DownVideoFragment;
import com.ixsario.lcgk.util.StringUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * 播放器页面
 */
public class PlayerActy extends MyActivity implements OkhttpUtils.OkHttpListener {
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer videoPlayer;

    OrientationUtils orientationUtils;
    private String strPath, sTitle, sImageSrc;
    private String beanID;
    private boolean isVideo;
    /**
     * Starts at the intent's value and is overwritten by each progress callback, so it holds the
     * value that onPause saves.
     */
    private long currentPosition = 0;

    @Override
    protected int getLayoutId() {
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏
        //定义全屏参数
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        //设置当前窗体为全屏显示
        getWindow().setFlags(flag, flag);
        return R.layout.acty_player;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        okhttpUtils = new OkhttpUtils(this, this);
        strPath = getIntent().getStringExtra("strPath");
        sTitle = getIntent().getStringExtra("sTitle");
        sImageSrc = getIntent().getStringExtra("sImageSrc");
        beanID = getIntent().getStringExtra("beanID");
        // Defaults to 0, so playback starts from the beginning when no position is passed.
        currentPosition = getIntent().getLongExtra("currentPosition", 0);

        // Chooses which table onPause updates; a missing extra means DownTrainBean.
        isVideo = getIntent().getBooleanExtra("isVideo", false);
        init();
    }

    private void init() {
        // A null or empty title is replaced by an empty string before being handed to the player.
        videoPlayer.setUp(strPath, true, StringUtils.isEmpty(sTitle) ? "" : sTitle);
        //增加封面
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // If the cover fails to load, the splash image is shown instead.
        Glide.with(this).load(sImageSrc).error(R.mipmap.splash).into(imageView);
        videoPlayer.setThumbImageView(imageView);
        //增加title
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        //设置返回键
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        //设置旋转
        orientationUtils = new OrientationUtils(this, videoPlayer);

        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();//直接横屏
            }
        });

        videoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                // The field is qualified because the callback's parameter shadows it; each
                // progress tick overwrites the saved position.
                PlayerActy.this.currentPosition = currentPosition;
            }
        });


        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(true);
        //设置返回按键功能 左上角那个
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerActy.this.onBackPressed();
            }
        });

        // The seek position has to be set before startPlayLogic so that playback begins there
        // rather than at zero.
        videoPlayer.setSeekOnStart(currentPosition);

        //开始自动播放
        videoPlayer.startPlayLogic();

    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
        // Runs on every pause, including the pause before the screen is destroyed, so the last
        // position is stored on exit too.
        if(isVideo){
            updateDownVideoData();
        }else {
            updateDownTrainData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player held by GSYVideoManager, not only this screen's player.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        //释放所有
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }


    @Override
    protected void initData() {
    }

    @Override
    public void error(int code, String msg) {
        // A network error restarts playback from the last recorded position; success does nothing.
        startPlay();
    }

    @Override
    public void success(int code, String json) {

    }

    private void startPlay() {
        videoPlayer.setSeekOnStart(currentPosition);
        //开始自动播放
        videoPlayer.startPlayLogic();
    }

    public void updateDownVideoData() {
        try {
            boolean isSaved = false;
            // Looks up records by beanID and updates only the first match.
            List<DownVideoBean> downVideoBeans = LitePal.where("beanID = ? ",
                    beanID).find(DownVideoBean.class);
            // An empty result makes get(0) throw; the empty catch swallows it, so nothing is saved
            // and no event is posted.
            if(downVideoBeans != null){
                DownVideoBean downVideoBean = downVideoBeans.get(0);
                downVideoBean.dValue = currentPosition;
                isSaved = downVideoBean.save();
            }
            if(isSaved){
                // Posts a new DownVideoFragment object as the event, so only subscribers to that
                // type receive it.
                EventBus.getDefault().post(new DownVideoFragment());
            }
        } catch (Exception e) {}
    }
    public void updateDownTrainData() {
        try {
            boolean isSaved = false;
            List<DownTrainBean> downTrainBeans = LitePal.where("beanID = ? ",
                    beanID).find(DownTrainBean.class);
            if(downTrainBeans != null){
                DownTrainBean downTrainBean = downTrainBeans.get(0);
                downTrainBean.dValue = currentPosition;
                isSaved = downTrainBean.save();
            }
            if(isSaved){
                // Same flow as the video case, but for the training table, posting a
                // DownTrainFragment object as the event.
                EventBus.getDefault().post(new DownTrainFragment());
            }
        } catch (Exception e) {}
    }

}
