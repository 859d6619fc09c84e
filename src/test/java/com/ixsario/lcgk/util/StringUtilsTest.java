package com.ixsario.lcgk.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A plain Application: this rule needs none of the app's start-up (MyApplication). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringUtilsTest
{
    /** From 10000 upward a count is shown in units of 万 with one decimal; below that it stays plain. */
    @Test
    public void numFormatShowsTenThousandsFrom10000()
    {
        assertEquals("9999", StringUtils.numFormat(9999));
        assertEquals("1.0万", StringUtils.numFormat(10000));
    }
}
