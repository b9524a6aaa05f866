package com.videogo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the EZVIZ bean or utility that the Hikvision cloud SDK hands back (the SDK cannot
 * be had here): only the members that the project calls.
 */
public class DateTimeUtil {

  /** The date that text gives in format, in the default time zone; null when it does not parse. */
  public static Date parseStringToDate(String text, String format) {
    try {
      return new SimpleDateFormat(format).parse(text);
    } catch (ParseException e) {
      return null;
    }
  }
}
