package com.ixsario.lcgk.weight.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * desc   : 验证码倒计时。start() disables the view and counts down a second at a time, then puts the
 * original text back and enables it again.
 */
public class CountdownView extends AppCompatTextView implements Runnable {

    /**
     * 倒计时秒数
     */
    private static final int TOTAL_SECOND = 60;

    private int mCurrentSecond;
    private CharSequence mRecordText;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始倒计时；已在倒计时中则不重复开始
     */
    public void start() {
        if (mCurrentSecond > 0) {
            return;
        }
        mRecordText = getText();
        setEnabled(false);
        mCurrentSecond = TOTAL_SECOND;
        post(this);
    }

    @Override
    public void run() {
        if (mCurrentSecond == 0) {
            setText(mRecordText);
            setEnabled(true);
        } else {
            setText(mCurrentSecond + " 秒");
            mCurrentSecond--;
            postDelayed(this, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // 界面关闭时停止倒计时
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
