/*
 * Stores and reads string and int values in one private SharedPreferences file named by NAME. The
 * file is opened lazily from whichever Context reaches it first and kept in a static field for all
 * later calls.
 */
package com.ixsario.lcgk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheUtils
{
    private static SharedPreferences sp;
    private static final String NAME = "";

    public static void putString(Context ctx, String key, String value)
    {
        if (sp == null)
        {
            sp = ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        // commit writes synchronously on the calling thread, so each put blocks until the value is
        // on disk.
        sp.edit().putString(key, value).commit();
    }

    public static String getString(Context ctx, String key, String defaultValue)
    {
        if (sp == null)
        {
            sp = ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }

        return sp.getString(key, defaultValue);
    }

    public static void putInt(Context ctx, String key, int value)
    {
        if (sp == null)
        {
            sp = ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putInt(key, value).commit();
    }

    public static int getInt(Context ctx, String key, int defaultValue)
    {
        if (sp == null)
        {
            sp = ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }

        return sp.getInt(key, defaultValue);
    }

}
