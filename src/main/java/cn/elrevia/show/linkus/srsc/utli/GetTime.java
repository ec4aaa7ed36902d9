/*
 * Parses timestamp strings and turns them into short relative labels built from app string
 * resources. Both formatters call parseDate, measure elapsed time against the current clock in
 * whole 24-hour periods, then choose minutes, hours, yesterday, N days or an absolute date. Each
 * SimpleDateFormat is held in a ThreadLocal because that class is not thread-safe, so each thread
 * gets its own instance.
 */
package cn.elrevia.show.linkus.srsc.utli;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示工具类
 */
public class GetTime {

    /**
     * Full form parsed by parseDate when the input matches the dashed pattern; it uses the default
     * locale.
     */
    public static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    /**
     * Fourteen-digit form with no separators, chosen by parseDate for all-digit input of exactly
     * that length.
     */
    public static final ThreadLocal<SimpleDateFormat> compactDateTimeFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyyMMddHHmmss");
        }
    };

    /**
     * 获取近几天内记录格式 eg.昨天，超出六天使用英文日期格式
     * @param dateStr
     * @return
     * @throws ParseException
     */
    public static String formatRecentTime(final String dateStr) throws ParseException {
        // A null result from parseDate becomes the literal Unknown; a java.text.ParseException
        // from parsing propagates to the caller.
        Date date = parseDate(dateStr);
        if (null == date) {
            return "Unknown";
        }

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int cYear = c.get(Calendar.YEAR);

        Calendar now = Calendar.getInstance();
        int eYear = now.get(Calendar.YEAR);
        // Counts whole 24-hour periods, not calendar days: 23 hours ago across midnight is still
        // 0, while 30 hours gives 1.
        int days = (int) ((now.getTimeInMillis() - date.getTime()) / (24L * 60 * 60 * 1000));
        // Dates in the future yield an empty string.
        if (days < 0) return "";

        String desc="";
        if (days == 0) {
            int hours = (int) ((now.getTimeInMillis() - date.getTime()) / (60 * 60 * 1000));
            if (hours == 0) {
                // Clamped to at least 1, so anything under 2 minutes shows just_now_text and 5
                // minutes shows 5 followed by Min_ago_text.
                long minutes = Math.max((now.getTimeInMillis() - date.getTime()) / (60 * 1000), 1);
                desc = minutes <= 1 ? NimApplication.appContext.getString(R.string.just_now_text) : (minutes + NimApplication.appContext.getString(R.string.Min_ago_text));
            } else {
                // Hours are truncated, so 90 minutes gives 1 followed by Hrs_ago_text.
                if(hours==1){
                    desc = hours + NimApplication.appContext.getString(R.string.Hrs_ago_text);
                }else {
                    desc = hours + NimApplication.appContext.getString(R.string.Hrs_ago_text);
                }

            }
        } else if (days == 1) {
            desc = NimApplication.appContext.getString(R.string.yesterday_text);
        } else if (days < 6) {
            desc = days + NimApplication.appContext.getString(R.string.days_ago_text);
        } else {
            // Exactly 6 days, or an older date from an earlier year, uses the pattern with a year;
            // more than 6 days within the current year omits it.
            if(days > 6 && eYear<=cYear){
                desc = englishDayFormat.get().format(date);
            }else {
                desc = englishFullFormat.get().format(date);
            }

        }
        return desc;
    }

    /**
     * 相对时间描述，超过30天显示日期
     *
     * @param input
     * @return
     * @throws ParseException
     */
    public static String formatRelativeTime(final String input) throws ParseException {
        Date date = parseDate(input);
        if (null == date) {
            return "Unknown";
        }

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int cYear = c.get(Calendar.YEAR);

        Calendar now = Calendar.getInstance();
        int eYear = now.get(Calendar.YEAR);
        int days = (int) ((now.getTimeInMillis() - date.getTime()) / (24L * 60 * 60 * 1000));
        // Future dates are treated as 1 day old and shown as yesterday.
        if (days < 0)
            days = 1;

        String desc = "";
        if (days == 0) {
            int hours = (int) ((now.getTimeInMillis() - date.getTime()) / (60 * 60 * 1000));
            if (hours == 0) {
                long minutes = Math.max((now.getTimeInMillis() - date.getTime()) / (60 * 1000), 1);
                // minutes is at least 1 here, so this yields the minutes text, such as 1 followed
                // by Min_ago_text for 30 seconds.
                desc = minutes == 0 ? NimApplication.appContext.getString(R.string.just_now_text)  : (minutes + NimApplication.appContext.getString(R.string.Min_ago_text));
            } else {
                desc = hours + NimApplication.appContext.getString(R.string.Hrs_ago_text);
            }
        } else if (days == 1) {
            desc = NimApplication.appContext.getString(R.string.yesterday_text);
        } else if (days < 30) {
            desc = days + NimApplication.appContext.getString(R.string.days_ago_text);
        } else {
            // Exactly 30 days, or any date from an earlier year, gets the full yyyy-MM-dd HH:mm
            // form; older dates within this year get MM-dd HH:mm.
            if(days > 30 && eYear<=cYear){
                desc = shortDateFormat.get().format(date);
            }else {
                desc = minuteFormat.get().format(date);
            }

        }
        return desc;
    }


    public static final ThreadLocal<SimpleDateFormat> shortDateFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("MM-dd HH:mm");
        }
    };

    public static final ThreadLocal<SimpleDateFormat> dayFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    public static final ThreadLocal<SimpleDateFormat> englishDayFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            // English month abbreviations regardless of device locale; the pattern carries a
            // trailing space and no year.
            return new SimpleDateFormat("d MMM HH:mm:ss ", Locale.ENGLISH);
        }
    };
    public static final ThreadLocal<SimpleDateFormat> englishFullFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("d MMM HH:mm:ss yyyy", Locale.ENGLISH);
        }
    };

    public static final ThreadLocal<SimpleDateFormat> minuteFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
    };
    private static final ThreadLocal<SimpleDateFormat> HMFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("HH:mm");
        }
    };


    /**
     * 时间字符串转换成时间
     *
     * @param dateString
     * @return
     * @throws ParseException
     */
    public static Date parseDate(String dateString) throws ParseException {
        try {

            // The patterns are tested on the trimmed text, but parsing reads the original string.
            String trimmed = dateString.trim();
            if (trimmed.matches("\\d{4}-\\d{2}-\\d{2}\\s\\d{2}:\\d{2}:\\d{2}")) {
                return dateTimeFormat.get().parse(dateString);
            } else if (trimmed.matches("\\d{14}")) {
                return compactDateTimeFormat.get().parse(dateString);
            }
        } catch (android.net.ParseException e) {
                /* ignore */
            return null;
        }
        // 其余按秒级时间戳处理
        try {
            // Other input is taken as whole seconds since the epoch: appending 000 makes
            // milliseconds, so 1500 becomes 1500000 ms, and any text Long.valueOf rejects returns
            // null.
            long midSeconds = Long.valueOf(dateString + "000");
            return new Date(midSeconds);
        } catch (Exception e) {
            return null;
        }
    }
}
