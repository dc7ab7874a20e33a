/*
 * Date helpers built on SimpleDateFormat. Each call creates a new formatter with the default
 * locale and time zone. The parsing methods read a fixed pattern with milliseconds and a numeric
 * zone offset.
 */
package com.jalberia.blackmarket.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    // 将毫秒转换为指定的格式的日期
    public static String formatMillis(Long millis, String format)  {
        // millis is unboxed, so a null Long throws.
        Date date = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    // 将Date类型转换为指定的格式的日期
    public static String formatDate(Date date, String format)  {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    // 将日期字符串转换为date对象
    public static Date parseDate(String str) throws ParseException {
        // Z takes a numeric offset, so a time part such as 10:15:30.000+0800 after the T parses,
        // and text that does not match throws ParseException.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        return format.parse(str);
    }

    // 将原始格式的日期转换为目标格式的日期
    public static String reformatDate(String str, String formatOutput) throws ParseException {
        // The input is parsed with the fixed pattern and then formatted with the caller's pattern;
        // a ParseException passes to the caller.
        SimpleDateFormat formatInput = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        Date date = formatInput.parse(str);

        SimpleDateFormat formatOuput = new SimpleDateFormat(formatOutput);
        return formatOuput.format(date);
    }

    // 返回当前年份
    public static String currentYear() {
        // Uses the current time in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        return sdf.format(new Date());
    }
}
