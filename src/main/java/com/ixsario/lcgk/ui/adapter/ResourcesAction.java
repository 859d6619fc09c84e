/*
 * Lets any type that can supply a Context reach resources, strings, drawables, colours and system
 * services through default methods. The implementer provides only getContext, and every other
 * method delegates to it directly or through getResources, so each call reads the current Context.
 */
package com.ixsario.lcgk.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

public interface ResourcesAction {
    /**
     * This is the only abstract method, and all the defaults resolve through it.
     */
    Context getContext();

    /**
     * {@link Context#getResources()}
     */
    default Resources getResources() {
        return getContext().getResources();
    }

    /**
     * {@link Context#getString(int)}
     */
    default String getString(@StringRes int id) {
        return getContext().getString(id);
    }

    /**
     * {@link Context#getString(int, Object...)}
     */
    default String getString(@StringRes int id, Object... formatArgs) {
        // Formatting goes through getResources, so formatArgs fill the format specifiers of the
        // string resource.
        return getResources().getString(id, formatArgs);
    }

    /**
     * {@link Context#getDrawable(int)}
     */
    @Nullable
    default Drawable getDrawable(@DrawableRes int id) {
        // ContextCompat selects the right call for the running API level, and the result may be
        // null.
        return ContextCompat.getDrawable(getContext(), id);
    }

    /**
     * {@link Context#getColor(int)}
     */
    @ColorInt
    default int getColor(@ColorRes int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    /**
     * {@link Context#getSystemService(Class)}
     */
    default <S> S getSystemService(Class<S> serviceClass) {
        return ContextCompat.getSystemService(getContext(), serviceClass);
    }
}
