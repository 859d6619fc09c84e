package com.ixsario.lcgk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 日期 "yyyy-MM-dd" 是星期几：星期一为 1 … 星期日为 7。An unparsable date gives 0.
     */
    public static int getWeekOfDate(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            // Calendar counts Sunday as 1 and Saturday as 7.
            int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            return day == 0 ? 7 : day;
        } catch (ParseException e) {
            return 0;
        }
    }
}
