/*
 * Date and time helpers for display: fixed-pattern formatting, parsing slash dates, checks for
 * today, yesterday and the past week, chat-style smart labels, relative ages such as minutes ago,
 * and duration clocks. Each call builds its own SimpleDateFormat or Calendar and reads the current
 * clock and the default time zone, so calls share no state. Labels are Chinese strings. The smart
 * and relative formatters build on the day checks and on formatDateWithPattern.
 */
package app.common;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    public static String formatDateTime(long time) {
        // Formats epoch milliseconds in the default time zone with a 24-hour clock.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(time));
    }

    public static String formatCurrentDate() {
        long time = System.currentTimeMillis();
        Date date = new Date(time);

        // Passing null makes formatWithPattern fall back to its pattern that includes
        // milliseconds.
        return formatWithPattern(null, date);
    }

    public static String formatWithPattern(String pattern, Date date) {
        // A null or empty pattern falls back to date, time and milliseconds. Any other invalid
        // pattern makes the SimpleDateFormat constructor throw.
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd HH:mm:ss SSS";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatNow(String pattern) {
        Date date = new Date();
        return formatWithPattern(pattern, date);
    }

    public static String formatDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        return format.format(new Date(time));
    }

    public static long parseDate(String date) {
        long dateTime = 0;
        // Expects year/month/day separated by slashes. Unparseable or null input prints the stack
        // trace and returns 0.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        try {
            dateTime = format.parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    public static boolean isToday(long time) {
        Date date = new Date(time);
        Date now = new Date();
        // Compares year, month and day of month in the default time zone through the deprecated
        // Date getters.
        return date.getYear() == now.getYear()
                && date.getMonth() == now.getMonth()
                && date.getDate() == now.getDate();
    }

    public static boolean isSameDay(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        String nowStr = format.format(new Date());
        String timeStr = format.format(new Date(time));
        // Equal day strings in the default time zone mean the same calendar day as now.
        return nowStr.equals(timeStr);
    }

    public static String formatSmartTimeWithClock(long milliseconds) {
        return formatSmartTime(new Date(milliseconds), true);
    }

    public static String formatSmartTimeShort(long milliseconds) {
        return formatSmartTime(new Date(milliseconds), false);
    }

    @SuppressWarnings("deprecation")
    public static String formatSmartTime(Date srcDate, boolean withClock) {
        // Any exception is printed and leaves the empty string as the result.
        String rs = "";
        try {
            Date date1 = new Date();
            GregorianCalendar gregorianCalendar = new GregorianCalendar();
            gregorianCalendar.setTime(date1);
            int currentYear = gregorianCalendar.get(Calendar.YEAR);
            int currentMonth = gregorianCalendar.get(Calendar.MONTH) + 1;
            int currentDay = gregorianCalendar.get(Calendar.DAY_OF_MONTH);
            GregorianCalendar gregorianCalendarSrc = new GregorianCalendar();
            gregorianCalendarSrc.setTime(srcDate);
            int scrYear = gregorianCalendarSrc.get(Calendar.YEAR);
            int scrMonth = gregorianCalendarSrc.get(Calendar.MONTH) + 1;
            int scrDay = gregorianCalendarSrc.get(Calendar.DAY_OF_MONTH);
            String subfixByClock;
            if (withClock) {
                // The HH:mm suffix is added to every label except the same-day ones, which already
                // show a time or 刚刚.
                subfixByClock = " " + formatDateWithPattern(srcDate, "HH:mm");
            } else {
                subfixByClock = "";
            }

            if (currentYear == scrYear) {
                // Positive when srcDate lies in the past. A later time gives a negative interval.
                final long interval = gregorianCalendar.getTimeInMillis() - gregorianCalendarSrc.getTimeInMillis();
                if (currentMonth == scrMonth && currentDay == scrDay) {
                    // Under 50,000 ms, that is 50 seconds, shows 刚刚; a later time on the same day
                    // also lands here, because its interval is negative. Ten minutes back shows
                    // the plain HH:mm.
                    if (interval < 50000) {
                        rs = "刚刚";
                    } else {
                        rs = formatDateWithPattern(srcDate, "HH:mm");
                    }
                } else {
                    // Fresh calendars set to now, moved back one and two days. Only month and day
                    // are compared, because this branch already knows the years match.
                    GregorianCalendar gregorianCalendarYesterday = new GregorianCalendar();
                    gregorianCalendarYesterday.add(Calendar.DAY_OF_MONTH, -1);
                    GregorianCalendar gregorianCalendarBeforeYesterday = new GregorianCalendar();
                    gregorianCalendarBeforeYesterday.add(Calendar.DAY_OF_MONTH, -2);
                    int yesterdayMonth = gregorianCalendarYesterday.get(Calendar.MONTH) + 1;
                    int yesterdayDay = gregorianCalendarYesterday.get(Calendar.DAY_OF_MONTH);
                    int beforeYesterdayMonth = gregorianCalendarBeforeYesterday.get(Calendar.MONTH) + 1;
                    int beforeYesterdayDay = gregorianCalendarBeforeYesterday.get(Calendar.DAY_OF_MONTH);
                    if (scrMonth == yesterdayMonth && scrDay == yesterdayDay) {
                        rs = "昨天" + subfixByClock;
                    } else if (scrMonth == beforeYesterdayMonth && scrDay == beforeYesterdayDay) {
                        rs = "前天" + subfixByClock;
                    } else {
                        // interval / 3600000 gives whole hours, and under 168 hours, which is
                        // seven days, shows a weekday name. For example, 100 hours back shows that
                        // day's 星期 label plus the suffix.
                        if (interval / 3600000 < 168) {
                            String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
                            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence the
                            // minus one when indexing the array.
                            rs = weekDays[gregorianCalendarSrc.get(Calendar.DAY_OF_WEEK) - 1] + subfixByClock;
                        } else {
                            rs = formatDateWithPattern(srcDate, "yyyy/M/d") + subfixByClock;
                        }
                    }
                }
            } else {
                // A different year always shows the full year/month/day without zero padding, plus
                // the suffix.
                rs = formatDateWithPattern(srcDate, "yyyy/M/d") + subfixByClock;
            }
        } catch (Exception e) {
            System.err.println("【DEBUG-getTimeStringAutoShort】计算出错：" + e.getMessage() + " 【NO】");
        }
        return rs;
    }

    public static String getDayOfMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Calendar.DATE is the day of month, 1 to 31, returned as text.
        return String.valueOf(calendar.get(Calendar.DATE));
    }

    public static String getMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // MONTH starts at zero, so one is added: January gives "1".
        return String.valueOf(calendar.get(Calendar.MONTH) + 1);
    }

    public static String formatAmPm(Calendar calendar, String time) {
        String oneOnePattern;
        // Hours 12 to 23 get the afternoon prefix and 0 to 11 the morning one. The time text
        // itself is inserted unchanged.
        if (calendar.get(Calendar.HOUR_OF_DAY) > 11) {
            oneOnePattern = "下午 %s";
        } else {
            oneOnePattern = "上午 %s";
        }
        return String.format(oneOnePattern, time);
    }

    public static String formatDateWithPattern(Date date, String pt) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pt);
            format.setTimeZone(TimeZone.getDefault());
            return format.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * duration is in seconds. For example, 3725 gives 1 hour, 2 minutes and 5 seconds, shown as
     * 01:02:05, while 125 gives 02:05. Zero or negative gives 00:00.
     */
    public static String formatDuration(long duration) {
        if (duration <= 0) {
            return "00:00";
        }
        int i = (int) (duration % 60);//秒
        int j = (int) (duration % 3600 / 60);//分

        int k = (int) (duration / 3600);//时
        if (k > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", k, j, i);
        } else {
            return String.format(Locale.CHINA, "%02d:%02d", j, i);
        }
    }

    /**
     * 毫秒格式化为 分:秒
     */
    public static String formatMillisDuration(long timeInMillis) {
        // Minutes are not wrapped at 60: 3,725,000 ms is 3725 seconds, which shows as 62:05.
        long seconds = timeInMillis / 1000;
        long minutes = seconds / 60;
        long remainSeconds = seconds % 60;
        return String.format("%02d:%02d", minutes, remainSeconds);
    }

    public static boolean isSameYear(Date srcDate) {
        Date date1 = new Date();
        return srcDate.getYear() == date1.getYear();
    }

    public static Date getYesterday() {
        //昨天
        Calendar calendar = Calendar.getInstance();
        // Returns the same clock time one day earlier, not midnight.
        calendar.add(Calendar.DATE, -1);
        return calendar.getTime();
    }

    public static boolean isNightTime() {
        Long[] spec = new Long[2];
        Calendar calendar = Calendar.getInstance();
        // Before 06 the night began yesterday at 22.
        if (calendar.get(Calendar.HOUR_OF_DAY) < 6) calendar.add(Calendar.DAY_OF_YEAR, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 22);
        spec[0] = calendar.getTimeInMillis();//22点的时间戳

        // The end bound is 06 of the next calendar day, giving a window from 22 to 06 of the
        // following morning.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 6);
        spec[1] = calendar.getTimeInMillis();//第二天6点的时间戳
        calendar.clear();

        long cur = System.currentTimeMillis();
        // Both bounds are inclusive. At 03 the start moves to the previous day's 22 and the end to
        // 06 today, so the result is true. At 14 the window is tonight's 22 to tomorrow's 06, so
        // it is false.
        return cur >= spec[0] && cur <= spec[1];
    }

    public static boolean isToday(Date srcDate) {
        Date date1 = new Date();
        return srcDate.getYear() == date1.getYear()
                && srcDate.getMonth() == date1.getMonth()
                && srcDate.getDate() == date1.getDate();
    }

    public static boolean isYesterday(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        String yesTimeStr = format.format(new Date(time));
        String yesterdayStr = format.format(getYesterday());
        // Compares day strings with getYesterday, so the day before the first of a month or year
        // still matches.
        return yesTimeStr.equals(yesterdayStr);
    }

    public static boolean isWithinLastWeek(Date srcDate) {
        Date date1 = new Date();
        // Whole calendar days between the two dates, across month and year ends.
        long days = Math.round((new Date(date1.getYear(), date1.getMonth(), date1.getDate()).getTime()
                - new Date(srcDate.getYear(), srcDate.getMonth(), srcDate.getDate()).getTime()) / (24 * 60 * 60 * 1000.0));
        // Rounding absorbs a daylight-saving hour in the gap. A result of 0 means today and is
        // excluded; yesterday gives 1, and a week back gives 7 and is also excluded.
        return days > 0 && days < 7;
    }

    /**
     * 是否是昨天
     */
    public static boolean isYesterdayDate(Date srcDate) {
        // The day after srcDate, rolled over a month or year end, is today.
        return isToday(new Date(srcDate.getYear(), srcDate.getMonth(), srcDate.getDate() + 1));

    }


    public static int getMinutesSince(long timestamp) {
        long currentTimeMillis = System.currentTimeMillis();
        long differenceMillis = currentTimeMillis - timestamp;
        // Whole minutes, truncated toward zero: 119 seconds ago gives 1. A future timestamp gives
        // zero or a negative count.
        return (int) (differenceMillis / (60 * 1000L));
    }

    /**
     * 格式化相对时间
     */
    public static String formatRelativeTime(long createTime) {

        long currentTime = System.currentTimeMillis();
        long diffValue = currentTime - createTime;

        final String NOW = "秒前";
        final String HOUR = "小时前";
        final String YESTERDAY = "昨天";
        final String BEFYESTERDAY = "前天";
        final String DAY = "天前";
        final String MINUTE = "分钟前";

        // Under a minute shows seconds, so 45,000 ms gives 45秒前. Under an hour shows whole
        // minutes, so 150,000 ms gives 2分钟前.
        if (diffValue < 1000 * 60) {
            return diffValue / 1000 + NOW;
        } else if (diffValue < 1000 * 60 * 60) {
            return diffValue / (1000 * 60) + MINUTE;
        } else if (TimeUtils.isSameDay(createTime)) {
            return diffValue / (1000 * 60 * 60) + HOUR;
        } else if (TimeUtils.isYesterday(createTime)) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            return YESTERDAY + " " + format.format(new Date(createTime));
        } else if (TimeUtils.isYesterday(createTime - 1000 * 60 * 60 * 24)) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            return BEFYESTERDAY + " " + format.format(new Date(createTime));
        } else if (diffValue < 1000 * 60 * 60 * 24 * 3) {
            return diffValue / (1000 * 60 * 60 * 24) + DAY;
        } else if (diffValue < 1000 * 60 * 60 * 24 * 7) {
            return diffValue / (1000 * 60 * 60 * 24) + DAY;
        } else {
            // Anything older shows month, day and the full clock time without a year.
            SimpleDateFormat format = new SimpleDateFormat("MM月-dd日 HH:mm:ss");
            return format.format(new Date(createTime));
        }
    }
}
