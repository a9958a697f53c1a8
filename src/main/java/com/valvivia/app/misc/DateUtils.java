/*
 * Calendar checks for whether a date is in the current week, the current month or yesterday,
 * judged in the device's default time zone and locale, plus an HTTP date formatter; Android's
 * DateUtils statics are inherited as well. Each check builds fresh Calendars for now and for the
 * target and compares their fields.
 */
package com.valvivia.app.misc;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils extends android.text.format.DateUtils {
  public static boolean isDateInCurrentWeek(Date date) {
    Calendar currentCalendar = Calendar.getInstance();
    int week = currentCalendar.get(Calendar.WEEK_OF_YEAR);
    // Week numbers are paired with a week-based year so a week that spans New Year matches on both
    // sides.
    int year = weekYear(currentCalendar);
    Calendar targetCalendar = Calendar.getInstance();
    targetCalendar.setTime(date);
    int targetWeek = targetCalendar.get(Calendar.WEEK_OF_YEAR);
    int targetYear = weekYear(targetCalendar);
    return week == targetWeek && year == targetYear;
  }

  private static int weekYear(Calendar calendar) {
    int year = calendar.get(Calendar.YEAR);
    int week = calendar.get(Calendar.WEEK_OF_YEAR);
    int month = calendar.get(Calendar.MONTH);
    // A late-December day counted in week 1 belongs to the next year's week 1.
    if (week == 1 && month == Calendar.DECEMBER) {
      return year + 1;
    }
    // An early-January day counted in week 52 or 53 belongs to the previous year.
    if (week >= 52 && month == Calendar.JANUARY) {
      return year - 1;
    }
    return year;
  }

  /**
   * Month alone is not enough; the same month of another year gives false.
   */
  public static boolean isDateInCurrentMonth(Date date) {
    Calendar currentCalendar = Calendar.getInstance();
    int month = currentCalendar.get(Calendar.MONTH);
    int year = currentCalendar.get(Calendar.YEAR);
    Calendar targetCalendar = Calendar.getInstance();
    targetCalendar.setTime(date);
    int targetMonth = targetCalendar.get(Calendar.MONTH);
    int targetYear = targetCalendar.get(Calendar.YEAR);
    return month == targetMonth && year == targetYear;
  }

  public static boolean isDateYesterday(Date date) {
    Calendar yesterday = Calendar.getInstance();
    // Subtracting a day also rolls the year back, so on a year's first day yesterday is the prior
    // year's last day, matched by YEAR plus DAY_OF_YEAR.
    yesterday.add(Calendar.DAY_OF_YEAR, -1);
    Calendar targetCalendar = Calendar.getInstance();
    targetCalendar.setTime(date);
    int targetYear = targetCalendar.get(Calendar.YEAR);
    int targetDays = targetCalendar.get(Calendar.DAY_OF_YEAR);
    int yYear = yesterday.get(Calendar.YEAR);
    int yDays = yesterday.get(Calendar.DAY_OF_YEAR);
    return yYear == targetYear && yDays == targetDays;
  }

  public static String formatToRFC7231(Date date) {
    // Output is an HTTP date such as Sun, 06 Nov 1994 08:49:37 GMT. Locale.US keeps the names
    // English. A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
    SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
    // The GMT suffix is literal text, so the zone must really be GMT for the digits to agree with
    // it.
    sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
    return sdf.format(date);
  }
}
