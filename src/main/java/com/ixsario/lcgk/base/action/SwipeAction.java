/*
 * Swipe-back is on by default; implementers override this to turn it off.
 */
package com.ixsario.lcgk.base.action;

/**
 * desc   : 侧滑返回处理
 */
public interface SwipeAction {

    /**
     * 是否启用侧滑返回
     */
    default boolean isSwipeEnable() {
        return true;
    }
}
