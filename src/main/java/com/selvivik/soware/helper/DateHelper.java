/*
 * Moves a date to the first or last millisecond of its day or month in the default time zone, and
 * each end is built from the matching start.
 */
package com.selvivik.soware.helper;

import java.util.Calendar;
import java.util.Date;

/**
 * Widens a date to the first or last millisecond of its day or month.
 */
public class DateHelper {

	public static Date getStartOfDay(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/**
	 * For example, 5 March 14:30 becomes 5 March 23:59:59.999: that day's midnight, plus one day,
	 * minus one millisecond.
	 */
	public static Date getEndOfDay(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(getStartOfDay(date));
		c.add(Calendar.DATE, 1);
		c.add(Calendar.MILLISECOND, -1);
		return c.getTime();
	}

	public static Date getStartOfMonth(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(getStartOfDay(date));
		c.set(Calendar.DAY_OF_MONTH, 1);
		return c.getTime();
	}

	/**
	 * For example, 17 February becomes the last millisecond of 28 or 29 February, whichever day
	 * ends that month.
	 */
	public static Date getEndOfMonth(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(getStartOfMonth(date));
		c.add(Calendar.MONTH, 1);
		c.add(Calendar.MILLISECOND, -1);
		return c.getTime();
	}
}
