/*
 * Typed read helpers over the Bundle that the implementer's getBundle() supplies. Each helper
 * returns the Bundle's value for the key or a fallback. One-argument forms pass a zero or false
 * default to the two-argument form, and the remaining getters yield null when nothing is there.
 */
package com.ixsario.lcgk.base.action;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * desc   : 获取 Bundle 扩展
 */
public interface BundleAction {

    /**
     * 获取 Bundle 对象
     */
    Bundle getBundle();

    /**
     * Delegates with 0, so a missing key and a stored 0 both come back as 0.
     */
    default int getInt(String key) {
        return getInt(key, 0);
    }

    default int getInt(String key, int defaultValue) {
        // A null Bundle returns defaultValue instead of throwing; for example, getInt("n", 5) with
        // no Bundle gives 5.
        return getBundle() != null ? getBundle().getInt(key, defaultValue) : defaultValue;
    }

    default long getLong(String key) {
        return getLong(key, 0);
    }

    default long getLong(String key, int defaultValue) {
        return getBundle() == null ? defaultValue : getBundle().getLong(key, defaultValue);
    }

    default float getFloat(String key) {
        return getFloat(key, 0);
    }

    default float getFloat(String key, int defaultValue) {
        return getBundle() == null ? defaultValue : getBundle().getFloat(key, defaultValue);
    }

    default double getDouble(String key) {
        return getDouble(key, 0);
    }

    default double getDouble(String key, int defaultValue) {
        return getBundle() == null ? defaultValue : getBundle().getDouble(key, defaultValue);
    }

    default boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    default boolean getBoolean(String key, boolean defaultValue) {
        return getBundle() != null ? getBundle().getBoolean(key, defaultValue) : defaultValue;
    }

    default String getString(String key) {
        // There is no default parameter here, so a null Bundle or a missing key gives null and
        // callers must check for it.
        return getBundle() == null ? null : getBundle().getString(key);
    }

    default <P extends Parcelable> P getParcelable(String key) {
        return getBundle() == null ? null : getBundle().getParcelable(key);
    }

    default <S extends Serializable> S getSerializable(String key) {
        // The cast to S is unchecked, so a stored value of the wrong type only fails with
        // ClassCastException where the caller uses the result.
        return getBundle() == null ? null : (S) getBundle().getSerializable(key);
    }

    default ArrayList<String> getStringArrayList(String key) {
        return getBundle() == null ? null : getBundle().getStringArrayList(key);
    }

    default ArrayList<Integer> getIntegerArrayList(String key) {
        return getBundle() == null ? null : getBundle().getIntegerArrayList(key);
    }
}
