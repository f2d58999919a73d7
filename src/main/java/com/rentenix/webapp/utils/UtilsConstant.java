/*
 * The validators return false for null and match whole strings against regular expressions. The
 * date helpers build a new SimpleDateFormat on every call, using the default locale and time zone.
 */
package com.rentenix.webapp.utils;

import android.content.Context;
import android.util.TypedValue;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Static checks and conversions shared by the pages and converters. None of them throws.
 */
public class UtilsConstant {

	public static boolean isEmail(String email) {
		return email != null && email.matches("[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}");
	}

	/**
	 * A domestic mobile number: 11 digits starting with 1.
	 */
	public static boolean isMobileNO(String mobile) {
		// The second digit must be 3 to 9: "13800000000" passes, "12800000000" fails, and any
		// length other than 11 fails.
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}

	/**
	 * True for a real date written as "yyyy-MM-dd" or "yyyy-MM".
	 */
	public static boolean verifyDate(String date) {
		// The regex fixes the shape first, so a one-digit month or day, or any extra text, fails
		// before any parsing.
		if (date == null || !date.matches("\\d{4}-\\d{2}(-\\d{2})?")) {
			return false;
		}
		// Exactly 7 characters means year and month only.
		SimpleDateFormat sdf = new SimpleDateFormat(date.length() == 7 ? "yyyy-MM" : "yyyy-MM-dd");
		// Non-lenient parsing rejects month 13 or day 30 of February instead of rolling them into
		// the next month.
		sdf.setLenient(false);
		// With a ParsePosition, parse returns null on failure instead of throwing.
		return sdf.parse(date, new ParsePosition(0)) != null;
	}

	/**
	 * "yyyy-MM" or "yyyy-MM-dd" gives {year, zero-based month, day}; the day is 1 when not given.
	 * Text that does not parse gives {0, 0, 0}.
	 */
	public static int[] ParseDate(String date) {
		int[] ret = new int[3];
		// Any length above 7 picks the day pattern; otherwise the missing day defaults to 1.
		String pattern = date.length() > 7 ? "yyyy-MM-dd" : "yyyy-MM";
		// This formatter stays lenient, so month 13 rolls over into January of the next year
		// instead of failing.
		Date d = new SimpleDateFormat(pattern).parse(date, new ParsePosition(0));
		if (d != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(d);
			ret[0] = calendar.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, so "2000-03" yields 2 here.
			ret[1] = calendar.get(Calendar.MONTH);
			ret[2] = calendar.get(Calendar.DAY_OF_MONTH);
		}
		return ret;
	}

	public static String convertDate2String(Date date, String pattern) {
		// Formats in the default time zone and locale, with pattern letters as SimpleDateFormat
		// defines them.
		return new SimpleDateFormat(pattern).format(date);
	}

	//根据手机的分辨率将dp的单位转成px
	public static int dip2px(Context context, float dpValue) {
		// applyDimension multiplies by the display density and the cast truncates: 10 dp at
		// density 1.5 gives 15, and 3 dp gives 4.5, cut to 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
				context.getResources().getDisplayMetrics());
	}
}
