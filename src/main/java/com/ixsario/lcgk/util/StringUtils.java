/*
 * Small static text helpers: an emptiness test, two-decimal and one-decimal number formatting, and
 * turning relative image paths into full URLs.
 */
package com.ixsario.lcgk.util;

import com.ixsario.lcgk.http.AppConfig;

import java.text.DecimalFormat;

public class StringUtils
{
    public static boolean isEmpty(String str)
    {
        // Besides null and whitespace-only text, the literal strings null and NULL also count as
        // empty.
        return str == null || str.isEmpty() || str.equals("null") || str.equals("NULL") || str.trim().equals("");
    }

    public static String floatTwo(float doub)
    {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(doub);
    }

    public static String doubleTwo(double doub)
    {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(doub);
    }

    public static String floatTwoAdd(String str)
    {
        DecimalFormat df = new DecimalFormat("0.00");
        float f = Float.parseFloat(str);
        if (str.contains("."))
        {
            String[] splitArray = str.split("\\.");
            if (splitArray.length == 2)
            {
                if (splitArray[1].length() > 2)
                {
                    // More than two decimals bumps the value by 0.01 before formatting, so "2.501"
                    // gives "2.51" rather than "2.50", while "2.5" gives "2.50" unchanged.
                    // Non-numeric input throws from parseFloat.
                    return df.format(f + 0.01);
                }
            }
        }
        return df.format(f);
    }

    public static String floatTwo(String str)
    {
        if (StringUtils.isEmpty(str))
        {
            return "0.00";
        }
        float s = Float.parseFloat(str);
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(s);
    }

    public static String getImgPath(String item){
        if(StringUtils.isEmpty(item)){
            return "";
        }
        // Strings that already contain http are returned as full URLs; any other string is
        // appended to AppConfig.URL_NETWORK.
        if(item.contains("http")||item.contains("https")){
            return item;
        }
        return AppConfig.URL_NETWORK+item;
    }

    public static  String numFormat(long num){
        if(num<10000){
            return num+"";
        }
        DecimalFormat df = new DecimalFormat("0.0");
        // From ten thousand up, the count is shown in units of 万 with one decimal, so 123456
        // becomes "12.3万".
        return df.format((float) num / 10000)+"万";
    }
}
