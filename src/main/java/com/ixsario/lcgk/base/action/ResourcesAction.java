/*
 * Resource shortcuts that all route through the implementer's getContext(), covering strings,
 * formatted strings, drawables, colors and system services. Drawables, colors and services go
 * through ContextCompat, which handles differences between Android versions.
 */
package com.ixsario.lcgk.base.action;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * desc   : 获取 Resources 扩展
 */
public interface ResourcesAction {

    /**
     * 获取上下文对象
     */
    Context getContext();

    /**
     * 获取 Resources 对象
     */
    default Resources getResources() {
        // This method and the plain getString dereference getContext() directly, so getContext()
        // must return a non-null context before either is called.
        return getContext().getResources();
    }

    default String getString(@StringRes int id) {
        return getContext().getString(id);
    }

    default String getString(@StringRes int id, Object... formatArgs) {
        // Formats through Resources, so formatArgs fill the placeholders of the string resource.
        return getResources().getString(id, formatArgs);
    }

    default Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    @ColorInt
    default int getColor(@ColorRes int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    /**
     * 获取系统服务
     */
    default <S> S getSystemService(Class<S> serviceClass) {
        return ContextCompat.getSystemService(getContext(), serviceClass);
    }
}
