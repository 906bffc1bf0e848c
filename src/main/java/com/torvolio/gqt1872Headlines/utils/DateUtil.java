/*
 * Static helpers that convert between date strings, Date and Calendar objects, and epoch stamps,
 * using the device's default time zone unless a method sets one. Most methods build a fresh
 * SimpleDateFormat on each call. The day pickers turn today into a string, step it forward with
 * getDate, and fill DateChose entries from the result. The time-slot helpers work on "HH:mm"
 * strings: FormatToNextConvertTime rounds a start time up to a 30-minute mark, and getTimeList
 * counts from there to an end time.
 */
package com.torvolio.gqt1872Headlines.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.torvolio.gqt1872Headlines.model.DateChose;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateUtil {

	/**
	 * 用于统一全局的时间格式.
	 */
	public final static String DATE_FORMAT = "yyyy-MM-dd HH:mm";

	// 定义格式并获得实例
	private final static DateFormat formatter = new SimpleDateFormat(DATE_FORMAT);

	/**
	 * Parses the text form that Date.toString() produces, with English day and month names. On a
	 * parse failure it prints the stack trace and returns the current time instead.
	 */
	public static Date convertStringDate(String sdate) {
		SimpleDateFormat inSdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US);
		Date dateS = new Date();
		try {
			dateS = inSdf.parse(sdate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateS;
	}

	/**
	 * Pads to at least two digits, so 7 gives "07", 12 gives "12" and 123 stays "123".
	 */
	public static String LeftPad_Tow_Zero(int number) {
		DecimalFormat format = new DecimalFormat("00");
		return format.format(number);
	}

	public static String dateFormat(Date date, String sformat) {
		SimpleDateFormat format = new SimpleDateFormat(sformat, Locale.US);
		return format.format(date);
	}

	/**
	 * Returns null for null or empty input, and also for any parse error, which is caught and
	 * dropped.
	 */
	public static Date parseToDate(String date, String format) {
		Date date1 = null;
		try {
			if (!TextUtils.isEmpty(date)) {
				DateFormat df = new SimpleDateFormat(format, Locale.US);
				date1 = df.parse(date);
			}
		} catch (Exception e) {
		}
		return date1;
	}

	/**
	 * Gives a signed count of whole 24-hour spans from date1 to date2, cut toward zero. For
	 * example, 36 hours later gives 1 and 36 hours earlier gives -1.
	 */
	public static int intevalDays(Date date1, Date date2) {

		long timeOne = date1.getTime();
		long timeTwo = date2.getTime();
		long oneDay = 24 * 3600 * 1000;
		long delta = (timeTwo - timeOne) / oneDay;
		return Long.valueOf(delta).intValue();
	}

	/**
	 * Divides the absolute difference by 365*24*3600, so the arguments must be in seconds. Two
	 * stamps 400 days apart give 1, and leap days are not counted.
	 */
	public static int intevalYears(long timeOne, long timeTwo) {
		long oneYear = 365 * 24 * 3600;
		long delta = Math.abs(timeTwo - timeOne) / oneYear;
		return Long.valueOf(delta).intValue();
	}

	/**
	 * 获取从1970年到当前日期的时间间隔（秒）
	 */
	public static long getTimeIntervalFromNowSince1970() {
		Calendar calendar = Calendar.getInstance();
		return calendar.getTimeInMillis() / 1000;

	}

	/**
	 * Returns the epoch seconds of 00:00:00 and of 23:59:59 on the calendar date of day, in the
	 * default time zone.
	 */
	public static long[] getTimeIntervalSince1970(Calendar day) {
		long[] invervals = new long[2];
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		// clear() zeroes the hour, minute, second and millisecond, so the first set gives
		// midnight. The later set changes only the date and the h/m/s fields, so milliseconds stay
		// 0.
		calendar.clear();
		calendar.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		invervals[0] = calendar.getTimeInMillis() / 1000;
		calendar.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
		invervals[1] = calendar.getTimeInMillis() / 1000;
		return invervals;
	}

	/**
	 * 获取相对于GMT的时区时间差
	 */

	public static long getTimeZoneOffset() {
		Calendar c = Calendar.getInstance();
		// getOffset(0) reads the offset in force at the epoch instant, not at the current moment,
		// so it can differ from today's offset in zones with daylight saving or changed rules.
		int offsetFromUtc = c.getTimeZone().getOffset(0) / 1000;
		return offsetFromUtc;

	}

	/**
	 * Keeps the current instant, but its fields are read in GMT.
	 */
	public static Calendar calendarAtGMT0() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
		return calendar;
	}

	public static String parseCalendar(Calendar calendar) {
		// Calendar.MONTH is zero-based, hence the +1.
		return new StringBuilder(String.valueOf(calendar.get(Calendar.YEAR))).append("-").append(LeftPad_Tow_Zero(calendar.get(Calendar.MONTH) + 1))
				.append("-").append(LeftPad_Tow_Zero(calendar.get(Calendar.DAY_OF_MONTH))).toString();
	}

	/**
	 * Returns "" for a null date or a bad pattern. It uses the default locale, whereas dateFormat
	 * uses Locale.US.
	 */
	public static String format(Date date, String format) {
		String result = "";
		try {
			if (date != null) {
				DateFormat df = new SimpleDateFormat(format);
				result = df.format(date);
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Splits both strings on "-" and builds a range label only when each has three parts and the
	 * first parts (the years) match. Month and day parts are copied as they are, so "05" stays
	 * "05". Any other input gives "".
	 */
	public static String format(String startDate, String endDate) {
		String after = "";
		if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
			String[] start = startDate.split("-");
			String[] end = endDate.split("-");
			if (start.length == 3 && end.length == 3 && start[0].equals(end[0])) {
				after = start[1] + "月" + start[2] + "日" + " - " + end[1] + "月" + end[2] + "日";
			}
		}
		return after;
	}

	/**
	 * 将时间直接从一个时区转换到另一个时区
	 * 
	 * @param sourceDate
	 * @param format
	 * @param sourceTimeZone
	 * @param targetTimeZone
	 */
	public static String dateTransformBetweenTimeZone(Date sourceDate, DateFormat format, TimeZone sourceTimeZone, TimeZone targetTimeZone) {

		// Moves the instant by the difference in raw offsets, so daylight saving is ignored. A
		// source at +0 and a target at +8 adds 8 hours. The given format then applies its own time
		// zone when printing.
		Long targetTime = sourceDate.getTime() - sourceTimeZone.getRawOffset() + targetTimeZone.getRawOffset();
		return getTime(new Date(targetTime), format);
	}

	public static String getTime(Date date, DateFormat dateFormat) {
		return dateFormat.format(date);
	}

	/**
	 * 後推日期
	 * 
	 * @param dateString
	 *            输入日期
	 * @param beforeDays
	 *            当前日期后多少天
	 * @throws ParseException
	 *             抛出异常
	 */
	public static Date getDate(String dateString, int beforeDays) throws ParseException {
		// Parses to local midnight. Setting DAY_OF_YEAR past the end of the year rolls into the
		// next year because Calendar is lenient by default: day 365 of a 365-day year plus 3
		// becomes day 3 of the next year. A negative beforeDays goes back, and a bad string throws
		// ParseException.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date inputDate = dateFormat.parse(dateString);
		Calendar cal = Calendar.getInstance();
		cal.setTime(inputDate);
		int inputDayOfYear = cal.get(Calendar.DAY_OF_YEAR);
		cal.set(Calendar.DAY_OF_YEAR, inputDayOfYear + beforeDays);
		return cal.getTime();
	}

	/**
	 * 根据date返回年月日周
	 * 
	 * @param date
	 */
	public static String getDateTimeWithWeek(Date date) {
		// Uses the FULL date style of the default locale, which includes the weekday.
		String s = DateFormat.getDateInstance(DateFormat.FULL).format(date);
		return s;
	}

	/**
	 * 根据当前时间往后推导七天数据
	 */
	public static ArrayList<DateChose> get7DaysFormat() {
		ArrayList<DateChose> dateChoses = new ArrayList<DateChose>();
		DateFormat weekdayNameFormat = new SimpleDateFormat("EE");
		// Today's local date. Each pass adds i days to it through getDate.
		String nowDate = format(new Date(), "yyyy-MM-dd");
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		for (int i = 0; i < 7; i++) {
			DateChose dateChose = new DateChose();
			try {
				Date dateAdd = getDate(nowDate, i);
				dateChose.setDate(format(dateAdd, "yyyy-MM-dd"));
				Calendar dateAddCalendar = Calendar.getInstance();
				dateAddCalendar.setTime(dateAdd);
				String YearMonth = new StringBuilder(String.valueOf(dateAddCalendar.get(Calendar.YEAR))).append("年").append(dateAddCalendar.get(Calendar.MONTH) + 1)
						.append("月").toString();
				// Only the second entry (tomorrow) starts selected.
				if (i == 1) {
					dateChose.setHasSelected(true);
				} else {
					dateChose.setHasSelected(false);
				}
				dateChose.setYearMonth(YearMonth);
				dateChose.setDay(new StringBuilder(String.valueOf(dateAddCalendar.get(Calendar.DATE))).append("日").toString());
				dateChose.setWeekDay(weekdayNameFormat.format(dateAddCalendar.getTime()));
				dateChoses.add(dateChose);
			} catch (ParseException e) {
				e.printStackTrace();
				dateChoses = null;
				return dateChoses;
			}
		}

		return dateChoses;
	}

	/**
	 * 根据当前时间往后推导五天数据
	 */
	public static ArrayList<DateChose> get7OtherDaysFormat() {
		ArrayList<DateChose> dateChoses = new ArrayList<DateChose>();
		DateFormat weekdayNameFormat = new SimpleDateFormat("EE");
		String nowDate = format(new Date(), "yyyy-MM-dd");
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		// Builds five entries starting with today. The day label is "M/d" without padding, and no
		// selection flag is set.
		for (int i = 0; i < 5; i++) {
			DateChose dateChose = new DateChose();
			try {
				Date dateAdd = getDate(nowDate, i);
				dateChose.setDate(format(dateAdd, "yyyy-MM-dd"));
				Calendar dateAddCalendar = Calendar.getInstance();
				dateAddCalendar.setTime(dateAdd);
				String YearMonth = new StringBuilder(String.valueOf(dateAddCalendar.get(Calendar.YEAR))).append("年").append(dateAddCalendar.get(Calendar.MONTH) + 1)
						.append("月").toString();
				dateChose.setYearMonth(YearMonth);
				dateChose.setDay(new StringBuilder(String.valueOf(dateAddCalendar.get(Calendar.MONTH) + 1)).append("/").append(dateAddCalendar.get(Calendar.DATE))
						.toString());
				dateChose.setWeekDay(weekdayNameFormat.format(dateAddCalendar.getTime()));
				dateChoses.add(dateChose);
			} catch (ParseException e) {
				e.printStackTrace();
				dateChoses = null;
				return dateChoses;
			}
		}

		return dateChoses;
	}

	/**
	 * 根据数字返回星期名称
	 */
	public static String getWeek(int weekInt) {
		String week = "";
		switch (weekInt) {
		case 0:
			week = "周日";
			break;
		case 1:
			week = "周一";
			break;
		case 2:
			week = "周二";
			break;
		case 3:
			week = "周三";
			break;
		case 4:
			week = "周四";
			break;
		case 5:
			week = "周五";
			break;
		case 6:
			week = "周六";
			break;
		default:
			break;
		}
		return week;
	}

	/***
	 * 转换时间，将 "日期 时间 星期数字" 转换为 "日期 时间 周X"
	 * 
	 * @param date
	 */
	public static String changeDate2(String date) {
		String newDate = "";
		if (!TextUtils.isEmpty(date)) {
			String[] dateStrings = date.split(" ");

			if (dateStrings.length > 2) {
				// Integer.valueOf throws NumberFormatException when the third token is not a
				// number. Values outside 0–6 leave "", and tokens after the third are dropped.
				switch (Integer.valueOf(dateStrings[2])) {
				case 0:
					newDate = newDate + dateStrings[0] + " " + dateStrings[1] + " " + "周日";
					break;
				case 1:
					newDate = newDate + dateStrings[0] + " " + dateStrings[1] + " " + "周一";
					break;
				case 2:
					newDate = newDate + dateStrings[0] + " " + dateStrings[1] + " " + "周二";
					break;
				case 3:
					newDate = newDate + dateStrings[0] + " " + dateStrings[1] + " " + "周三";
					break;
				case 4:
					newDate = newDate + dateStrings[0] + " " + dateStrings[1] + " " + "周四";
					break;
				case 5:
					newDate = newDate + dateStrings[0] + " " + dateStrings[1] + " " + "周五";
					break;
				case 6:
					newDate = newDate + dateStrings[0] + " " + dateStrings[1] + " " + "周六";
					break;
				default:
					break;
				}
			} else {
				newDate = "";
			}
		}

		return newDate;
	}

	/**
	 * 得到当前秒数
	 */
	public static long getUnixStamp() {
		return System.currentTimeMillis() / 1000;
	}

	// 获取当前系统的日期的前一天
	public static String getYestoryDate() {

		Calendar calendar = Calendar.getInstance();
		// Subtracting through Calendar handles month and year boundaries.
		calendar.add(Calendar.DATE, -1);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String yestoday = sdf.format(calendar.getTime());
		return yestoday;

	}

	// 获取当前系统日期
	public static String getTodayDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date = sdf.format(new Date());
		return date;
	}

	// 根据传入的秒时间戳返回时间
	public static String timeStampToStr(long timeStamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Takes the stamp in seconds and turns it into milliseconds. format(Object) accepts the
		// boxed Long.
		String date = sdf.format(timeStamp * 1000);
		return date;
	}

	// 根据传入的秒时间戳返回日期
	public static String formatDate(long timeStamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date = sdf.format(timeStamp * 1000);
		return date;
	}

	// 根据传入的秒时间戳返回时间
	public static String getTime(long timeStamp) {
		String time = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Splits date from time at the whitespace and keeps the "HH:mm:ss" part.
		String[] split = sdf.format(timeStamp * 1000).split("\\s");
		if (split.length > 1) {
			time = split[1];
		}
		return time;
	}

	/*
	 * 得到想要的Time格式
	 */
	public static String convertTimeToFormat(long timeStamp) {
		// Here timeStamp is in milliseconds. Under an hour old it gives minutes, or "刚刚" under one
		// minute; from one to 24 hours it gives whole hours; older stamps are shown as "MM-dd". A
		// future stamp, with negative time, also gives "刚刚". For example, 90 minutes ago gives
		// 5400 s and "1小时前".
		long curTime = System.currentTimeMillis() / (long) 1000;
		long time = curTime - timeStamp / 1000;
		String s = "";
		if (0 <= time && time < 3600) {
			time = time / 60;
			if (time > 0) {
				s = time + "分钟前";
			} else {
				s = "刚刚";
			}

		} else if (3600 <= time && time < 24 * 3600) {
			s = time / 3600 + "小时前";
		} else if (time >= 24 * 3600) {
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
			s = sdf.format(timeStamp);
		} else {
			s = "刚刚";
		}
		return s;
	}

	/**
	 * Here timeStamp is in seconds, and the result is whole minutes elapsed, negative for a future
	 * stamp.
	 */
	public static String timeStampToFormat(long timeStamp) {
		long curTime = System.currentTimeMillis() / (long) 1000;
		long time = curTime - timeStamp;
		return time / 60 + "";
	}

	public static long FormatToconvertTime(String time) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// A null time is filled with the current time and parsed again, so seconds are kept and
		// milliseconds dropped.
		Date date = format.parse(time == null ? format.format(new Date()) : time);
		return date.getTime();
	}

	public static long FormatToNextConvertTime(String time) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		// An "HH:mm" parse lands on the epoch day in the default zone, so the value depends on the
		// zone offset and is not milliseconds since midnight.
		Date date = format.parse(time == null ? format.format(new Date()) : time);
		long convertTime = date.getTime();
		// Rounds up to the next 30-minute step of epoch time: in UTC "09:10" gives 09:30, and
		// "09:30" is kept. East of UTC an early time is negative, and so is its remainder.
		long remainderTime = convertTime % (30 * 60 * 1000);
		if (remainderTime < 0) {
			remainderTime += 30 * 60 * 1000;
		}
		if (remainderTime != 0) {
			convertTime = convertTime - remainderTime + (30 * 60 * 1000);
		}
		return convertTime;
	}

	/**
	 * 判断当前时间段是否可以开球
	 * 
	 * @param currentTime
	 * @param startTime
	 * @param endTime
	 * @return 3：早于开始时间 2：晚于结束时间 1：时间可用
	 */
	public static int CanStartTime(String currentTime, String startTime, String endTime) throws ParseException {
		// All three times are parsed onto the same base day, so only time of day is compared. The
		// bounds are inclusive: a current time equal to the start or the end gives 1.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		Date currentData = format.parse(currentTime);
		long currentConvertTime = currentData.getTime();

		Date startData = format.parse(startTime);
		long startConvertTime = startData.getTime();

		Date endData = format.parse(endTime);
		long endConvertTime = endData.getTime();

		return (currentConvertTime < startConvertTime) ? 3 : (currentConvertTime > endConvertTime ? 2 : 1);
	}

	public static String getWeekOfDate(String date) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date time = format.parse(date);
		String[] weekOfDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

		Calendar calendar = Calendar.getInstance();
		if (date != null) {
			calendar.setTime(time);
		}
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes weekOfDays.
		int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;
		return weekOfDays[w];
	}

	/**
	 * 根据开始时间和结束时间 返回时间段内的时间集合
	 * 
	 * @param currentTime
	 * @param endTime
	 * @return List
	 */
	public static List<String> getTimeList(String currentTime, String endTime) throws ParseException {
		List<String> timeList = new ArrayList<String>();
		// The first slot is currentTime rounded up to a 30-minute mark, and slots continue up to
		// and including endTime. "09:10" to "10:30" gives 09:30, 10:00 and 10:30. An end before
		// the rounded start gives an empty list.
		long currentConvertTime = FormatToNextConvertTime(currentTime);
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		long endConvertTime = format.parse(endTime).getTime();
		while (currentConvertTime <= endConvertTime) {
			timeList.add(format.format(new Date(currentConvertTime)));
			currentConvertTime += 30 * 60 * 1000;
		}
		return timeList;
	}

	/**
	 * 是否超出一天的时间
	 * 
	 * @param kickdate
	 * @return true:超出一天false：小于等于一天
	 */

	public static boolean isOutOneDay(String kickdate) throws ParseException {
		// Both dates fall at local midnight. Tomorrow is exactly 24 hours ahead and gives false,
		// so only dates two or more days ahead give true.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = format.parse(kickdate);
		long kickTime = date.getTime();

		String currentDate = format.format(new Date());
		long currentTime = format.parse(currentDate).getTime();

		return (kickTime - currentTime) > 24 * 60 * 60 * 1000;

	}

}
