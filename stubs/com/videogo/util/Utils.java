package com.videogo.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Stand-in for the EZVIZ bean or utility that the Hikvision cloud SDK hands back (the SDK cannot
 * be had here): only the members that the project calls.
 */
public class Utils {

  /** "yyyy-MM-dd HH:mm:ss" in the calendar's time zone; null for null. */
  public static String calendar2String(Calendar calendar) {
    if (calendar == null) {
      return null;
    }
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    format.setTimeZone(calendar.getTimeZone());
    return format.format(calendar.getTime());
  }
}
