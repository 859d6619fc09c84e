/*
 * Constants for dialog animations. ANIM_EMPTY and ANIM_DEFAULT are the plain values 0 and -1, not
 * resource IDs. The other constants are style resource IDs, and one of them comes from the
 * platform.
 */
package com.ixsario.lcgk.base.action;

import com.ixsario.lcgk.R;

/**
 * desc   : 弹窗动画处理
 */
public interface AnimAction {

    /**
     * 无动画
     */
    int ANIM_EMPTY = 0;

    /**
     * 默认动画
     */
    int ANIM_DEFAULT = -1;

    /**
     * 缩放动画
     */
    int ANIM_SCALE = R.style.ScaleAnimStyle;

    /**
     * Reuses the platform's toast window animation rather than an app style.
     */
    int ANIM_TOAST = android.R.style.Animation_Toast;

    /**
     * 左侧进入
     */
    int ANIM_LEFT = R.style.LeftAnimStyle;

    /**
     * 顶部进入
     */
    int ANIM_TOP = R.style.TopAnimStyle;

    /**
     * 右侧进入
     */
    int ANIM_RIGHT = R.style.RightAnimStyle;

    /**
     * 底部进入
     */
    int ANIM_BOTTOM = R.style.BottomAnimStyle;

    /**
     * IOS样式
     */
    int ANIM_IOS = R.style.IOSAnimStyle;
}
