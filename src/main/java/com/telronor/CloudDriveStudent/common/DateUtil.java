/*
 * Date helpers on compact digit strings: yyyyMMddHHmmss for timestamps and yyyyMMdd for days,
 * using the device's default time zone and locale. Each method parses, shifts with Calendar and
 * formats again. On a ParseException it prints the stack trace and returns a fallback instead of
 * throwing: 0, an empty string, or null from buildDateRange.
 */
package com.telronor.CloudDriveStudent.common;

import com.telronor.CloudDriveStudent.model.DayPlan;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class DateUtil {
	
	/**
	 * 解析 yyyyMMddHHmmss 格式的时间
	 * @return 返回时间戳（秒）
	 */
	public static long parseTimestamp(String datetime) {
		long time = 0;
		DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			Date d = formatter.parse(datetime);
			Calendar cal = Calendar.getInstance();
			cal.setTime(d);

			time = cal.getTimeInMillis() / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return time;
	}

	public static String addMonths(String date, int months) {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat formatter2 = new SimpleDateFormat("yyyyMM");
		String month = "";
		try {
			Date d = formatter.parse(date);
			cal.setTime(d);

			// Calendar is lenient by default, so passing December rolls into the next year. Month
			// index 10 plus 3 becomes 13, which is February of the following year.
			cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + months);

			month = formatter2.format(cal.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return month;
	}

	private static String weekdayName(Date date) {
		String[] weeks = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		@SuppressWarnings("unused")
		String[] nums = { "0", "1", "2", "3", "4", "5", "6" };
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array
		// starting at Sunday.
		return weeks[cal.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * Returns one DayPlan per day from begin up to but not including end. An end on or before
	 * begin still yields the begin day alone. Example: begin on the 1st and end on the 3rd give
	 * entries for the 1st and 2nd only.
	 */
	public static ArrayList buildDateRange(String begin, String end) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat formatter2 = new SimpleDateFormat("dd");

		ArrayList list = null;

		DayPlan bean = new DayPlan();

		try {
			Date d1 = formatter.parse(begin);
			Date d2 = formatter.parse(end);
			List list2 = new ArrayList();
			list = new ArrayList();

			bean.setDate(formatter.format(d1));
			bean.setWeek(weekdayName(d1));
			bean.setDay(formatter2.format(d1));
			list.add(bean);

			list2.add(d1);

			Calendar cal = Calendar.getInstance();
			cal.setTime(d1);
			while (true) {
				cal.add(Calendar.DAY_OF_MONTH, 1);
				// Stops once the stepped day reaches end, which is why end itself never gets a
				// DayPlan.
				if (!d2.after(cal.getTime())) {
					break;
				}
				list2.add(cal.getTime());

				DayPlan bean2 = new DayPlan();
				bean2.setDate(formatter.format(cal.getTime()));
				bean2.setWeek(weekdayName(cal.getTime()));
				bean2.setDay(formatter2.format(cal.getTime()));
				list.add(bean2);
			}

			list2.add(d2);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return list;
	}

	public static String addDays(String date, int days) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");

		String str = "";

		Calendar cal = Calendar.getInstance();
		try {
			Date d1 = formatter.parse(date);
			cal.setTime(d1);

			// add carries over month and year boundaries, and a negative count moves backwards.
			cal.add(Calendar.DAY_OF_MONTH, days);

			str = formatter.format(cal.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return str;
	}
	
}
