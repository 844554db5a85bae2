/*
 * Converts between date strings, Calendar, java.util.Date, java.sql.Date, epoch timestamps and
 * ages, mostly in the zero-padded "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss" forms. String-based
 * helpers parse through toDate and print through the private toString, both of which use the
 * shared static formatters. The hand-built Calendar-to-string methods produce the same padded text
 * as those formatters, which is what lets dateDiff compare its strings. Age helpers count the
 * birth year itself as age 1, and the year-based ones use -1 for "no year".
 */
package com.valnora.newqpisa.util;

import android.util.Log;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

@SuppressWarnings("all")
public class TimeUtil {

  private static final String TAG = TimeUtil.class.getSimpleName();

  public static final String DATE_FORMAT_DATEONLY = "yyyy-MM-dd";
  public static final String DATE_FORMAT_DATETIME = "yyyy-MM-dd HH:mm:ss";
  public static final String DATE_FORMAT_DIRDATE = "yyyyMMdd";

  /**
   * Shared by toDate, formatDate, addDate and getSysDateString, so a change to this pattern
   * changes what all of them accept and print.
   */
  public static final SimpleDateFormat sdfDateOnly =
      new SimpleDateFormat(DATE_FORMAT_DATEONLY, Locale.getDefault());

  public static final SimpleDateFormat sdfDateTime =
      new SimpleDateFormat(DATE_FORMAT_DATETIME, Locale.getDefault());

  public final static String[] monthString = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
      "Aug", "Sep", "Oct", "Nov", "Dec"};

  public final static String[] weekString = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};

  public final static String[] weekChineseString =
      {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

  public static String addDate(String date, int days) {

    // Parses the date, shifts it by days on a calendar (negative values go backwards, across month
    // and year ends), then prints it back as "yyyy-MM-dd".
    GregorianCalendar mcal = new GregorianCalendar();

    mcal.setTime(toDate(date));

    mcal.add(Calendar.DATE, days);

    return toString(mcal.getTime(), sdfDateOnly);
  }

  // Convert age to birthday (01-01).
  public static String convertAgeToBirthday(String szAge) {
    String szBirthday = null;
    // Empty or blank input gives null; non-numeric text makes parseInt throw
    // NumberFormatException.
    szAge = szAge.trim();
    if (szAge.length() > 0) {
      Calendar c = Calendar.getInstance();
      int nNowYear = c.get(Calendar.YEAR);
      // The birth year counts as age 1, so with current year Y an age of 30 gives Y - 29.
      int nBirthYear = nNowYear - Integer.parseInt(szAge) + 1;
      szBirthday = String.valueOf(nBirthYear) + "-01-01";
    }
    return szBirthday;
  }

  // Convert age to birth year.
  public static int convertAgeToBirthYear(String szAge) {
    // -1 is returned for blank input and is the value convertBirthYearToAge reads as "no year".
    int nBirthYear = -1;
    Calendar c = Calendar.getInstance();
    int nNowYear = c.get(Calendar.YEAR);
    szAge = szAge.trim();
    if (szAge.length() != 0) {
      nBirthYear = nNowYear - Integer.parseInt(szAge) + 1;
    }
    return nBirthYear;
  }

  // Convert birthday to age.
  public static String convertBirthdayToAge(Date BirthDay) {
    String szAge = "";
    if (BirthDay != null) {
      // java.sql.Date.toString gives "yyyy-mm-dd", so its first four characters are the year.
      String szBirthDay = BirthDay.toString();
      Calendar c = Calendar.getInstance();
      szAge = String.valueOf(c.get(Calendar.YEAR)
          - Integer.parseInt(szBirthDay.substring(0, 4)) + 1);
    }
    return szAge;
  }

  // Convert birth year to age.
  public static String convertBirthYearToAge(int nBirthYear) {
    Calendar c = Calendar.getInstance();
    int nNowYear = c.get(Calendar.YEAR);
    // Same counting as convertAgeToBirthYear, so the two round-trip: age 30 gives year Y - 29,
    // which gives back 30.
    return (nBirthYear == -1) ? "" : String.valueOf(nNowYear - nBirthYear + 1);
  }

  // Convert calendar to date string. Format is "2002-01-05".
  public static String convertCalendarToDateString(Calendar c) {
    int nYear = c.get(Calendar.YEAR);
    // Calendar months run 0..11, so 1 is added to print 1..12.
    int nMonth = c.get(Calendar.MONTH) + 1;
    int nDay = c.get(Calendar.DAY_OF_MONTH);

    String szDate = "";
    szDate += String.valueOf(nYear);
    szDate += "-";
    // Padding single digits keeps the output identical to sdfDateOnly's, which dateDiff relies on
    // when it compares strings.
    if (nMonth < 10) {
      szDate += "0";
    }
    szDate += String.valueOf(nMonth);
    szDate += "-";
    if (nDay < 10) {
      szDate += "0";
    }
    szDate += String.valueOf(nDay);
    return szDate;
  }

  // Convert calendar to datetime string. Format is "2002-01-05 09:55:03".
  public static String convertCalendarToDateTimeString(Calendar c) {
    int nYear = c.get(Calendar.YEAR);
    int nMonth = c.get(Calendar.MONTH) + 1;
    int nDay = c.get(Calendar.DAY_OF_MONTH);
    int nHour = c.get(Calendar.HOUR_OF_DAY);
    int nMinute = c.get(Calendar.MINUTE);
    int nSecond = c.get(Calendar.SECOND);
    String szDate = "";
    szDate += String.valueOf(nYear);
    szDate += "-";
    if (nMonth < 10) {
      szDate += "0";
    }
    szDate += String.valueOf(nMonth);
    szDate += "-";
    if (nDay < 10) {
      szDate += "0";
    }
    szDate += String.valueOf(nDay);

    szDate += " ";

    if (nHour < 10) {
      szDate += "0";
    }
    szDate += String.valueOf(nHour);
    szDate += ":";
    if (nMinute < 10) {
      szDate += "0";
    }
    szDate += String.valueOf(nMinute);
    szDate += ":";
    if (nSecond < 10) {
      szDate += "0";
    }
    szDate += String.valueOf(nSecond);

    return szDate;
  }

  // Convert calendar to month string. Format is "2002-01".
  public static String convertCalendarToMonthString(Calendar c) {
    int nYear = c.get(Calendar.YEAR);
    int nMonth = c.get(Calendar.MONTH) + 1;

    String szMonth = "";
    szMonth += String.valueOf(nYear);
    szMonth += "-";
    if (nMonth < 10) {
      szMonth += "0";
    }
    szMonth += String.valueOf(nMonth);

    return szMonth;
  }

  /**
   * Builds on the current calendar, so hour, minute and second stay at the time of the call and
   * only year, month and day are replaced.
   */
  public static Calendar convertDateStringToCalendar(String szDate) {
    Calendar c = null;
    int nFirstHyphen = 0, nSecondHyphen = 0;

    c = Calendar.getInstance();
    szDate = szDate.trim();

    nFirstHyphen = szDate.indexOf("-");

    // Text with fewer than two hyphens returns null. Text after the second hyphen must be a bare
    // number, so a trailing time part makes parseInt throw.
    if (nFirstHyphen != -1) {
      int nYear = Integer.parseInt(szDate.substring(0, nFirstHyphen));

      c.set(Calendar.YEAR, nYear);
      szDate = szDate.substring(nFirstHyphen + 1);

      nSecondHyphen = szDate.indexOf("-");

      if (nSecondHyphen != -1) {
        int nMonth = Integer.parseInt(szDate.substring(0, nSecondHyphen));

        c.set(Calendar.MONTH, (nMonth - 1)); // Month: 0..11
        szDate = szDate.substring(nSecondHyphen + 1);

        int nDay = Integer.parseInt(szDate);

        c.set(Calendar.DAY_OF_MONTH, nDay);
        return c;
      }
    }

    return null;
  }

  // Convert timestamp to datetime string. Format is "2002-01-05 09:55:03".
  public static String convertTimestampToTimeString(String lTimestamp) {
    String szTime = "";

    if (lTimestamp.length() > 0) {
      Calendar c = Calendar.getInstance();
      // Seconds count from the epoch, whatever the time zone.
      c.setTimeInMillis(0);
      // The seconds are parsed as int and the result is printed in the device's time zone;
      // getTimestamp yields input in this unit.
      c.add(Calendar.SECOND, Integer.parseInt(lTimestamp));

      szTime = convertCalendarToDateTimeString(c);
    }

    return szTime;
  }

  /**
   * Counts days by stepping one day at a time, for example from the 30th of a 31-day month to the
   * 2nd of the next gives 3.
   */
  public static int dateDiff(String startDate, String endDate) {
    int iRet = 0;
    // Only ten-character strings are counted, and a start after the end returns 0. String order
    // matches date order only because both are zero-padded.
    if ((startDate.length() == 10) && (endDate.length() == 10)) {
      if (startDate.compareTo(endDate) <= 0) {
        Calendar c = convertDateStringToCalendar(startDate);

        // The loop ends only when the re-formatted date equals endDate, so endDate must be a real
        // date in exactly this padded form.
        while (!startDate.equalsIgnoreCase(endDate)) {
          ++iRet;
          c.add(Calendar.DAY_OF_MONTH, 1);
          startDate = convertCalendarToDateString(c);
        }
      }
    }
    return iRet;
  }

  public static String formatDate(String date) {
    // Re-parses and re-prints, so a parsable date with unpadded month or day comes back
    // zero-padded.
    return toString(toDate(date), sdfDateOnly);
  }

  public static String formatDate(String date, String format) {
    return toString(toDate(date), new SimpleDateFormat(format, Locale.getDefault()));
  }

  /**
   * 取得日期转换为字符串。
   *
   * @param date 日期。
   * @return 日期转换之后的字符串。
   */
  public static String getDateTimeString(java.util.Date date) {
    return toString(date, sdfDateTime);
  }

  public static String getDayNameChinese(Calendar cal) {
    int nDayIndex = cal.get(Calendar.DAY_OF_WEEK);
    // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), and this array starts at Sunday, so subtracting
    // 1 gives the matching entry.
    return weekChineseString[nDayIndex - 1];
  }

  // Get the days of between two dates.
  public static int getIntervalDays(java.util.Date fromDate, java.util.Date toDate) {
    // Integer division truncates toward zero, so 36 hours gives 1 day, and a toDate before
    // fromDate gives a negative count.
    return (int) ((toDate.getTime() - fromDate.getTime()) / (24 * 60 * 60 * 1000));
  }

  // Get the days of between two dates.
  public static int getIntervalDays(String fromDate, String toDate) {
    return getIntervalDays(toDate(fromDate), toDate(toDate));
  }

  // Get the hours of between two dates.
  public static int getIntervalHours(java.util.Date fromDate, java.util.Date toDate) {
    return (int) ((toDate.getTime() - fromDate.getTime()) / (60 * 60 * 1000));
  }

  // Get the minutes of between two dates.
  public static int getIntervalMinutes(java.util.Date fromDate, java.util.Date toDate) {
    return (int) ((toDate.getTime() - fromDate.getTime()) / (60 * 1000));
  }

  // Get the seconds of between two dates.
  public static int getIntervalSeconds(java.util.Date fromDate, java.util.Date toDate) {
    return (int) ((toDate.getTime() - fromDate.getTime()) / 1000);
  }

  public static String getSysDateString() {
    return toString(new java.util.Date(System.currentTimeMillis()),
        sdfDateOnly);
  }

  public static String getSysDateTimeString() {
    return toString(new java.util.Date(System.currentTimeMillis()),
        sdfDateTime);
  }

  public static String getTimestamp() {
    // Seconds, not milliseconds, matching what convertTimestampToTimeString expects.
    return String.valueOf(System.currentTimeMillis() / 1000);
  }

  public static java.util.Date toDate(String date) {
    java.util.Date dt = null;
    try {
      // parse reads from the start of the text and may stop early, so a trailing time is ignored.
      // On a ParseException it logs and returns null.
      dt = sdfDateOnly.parse(date);
    } catch (ParseException pe) {
      Log.e(TAG, "Exception = " + pe);
    }
    return dt;
  }

  public static Date toSqlDate(String date) {
    // Empty text gives null; slashes become hyphens so "yyyy/mm/dd" is accepted, and other shapes
    // make Date.valueOf throw IllegalArgumentException.
    if (date.length() == 0) {
      return null;
    }
    return Date.valueOf(date.replace('/', '-'));
  }

  private static String toString(java.util.Date date, SimpleDateFormat sdf) {
    return sdf.format(date);
  }

  /**
   * 根据时间戳 获取时间
   */
  public static String stampToDate(long s) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    // Unlike convertTimestampToTimeString, this takes milliseconds since the epoch.
    return simpleDateFormat.format(new java.util.Date(s));

  }

}
