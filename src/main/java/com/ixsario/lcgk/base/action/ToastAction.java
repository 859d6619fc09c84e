/*
 * Default methods that pass text, a string resource ID or any object straight to ToastUtils.show,
 * so implementers get toasts without extra code.
 */
package com.ixsario.lcgk.base.action;

import androidx.annotation.StringRes;

import com.hjq.toast.ToastUtils;

/**
 * desc   : 吐司相关处理
 */
public interface ToastAction {

    default void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    default void toast(@StringRes int id) {
        ToastUtils.show(id);
    }

    default void toast(Object object) {
        ToastUtils.show(object);
    }
}
