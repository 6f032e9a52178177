/*
 * Extends Date with a Calendar in the default time zone that holds the same instant and does all
 * field arithmetic. Each set method changes one Calendar field and then copies the Calendar's
 * milliseconds back into the Date, so the two stay equal, and it returns this for chaining. The
 * field getters read the Calendar. Methods named After, Before, BeginOf and EndOf work on a new
 * MyDate built from getTime(), so the receiver is left unchanged.
 */
package caltanor.tools.beans;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyDate extends Date {
	/**
	 * Both constructors seed this Calendar from the Date's instant. The Calendar is lenient by
	 * default, so out-of-range fields roll over: setMonths(12) gives January of the next year.
	 */
	private Calendar calendar = Calendar.getInstance();

	public MyDate() {
		super();
		calendar.setTime(this);
	}

	public MyDate(long time) {
		super(time);
		calendar.setTime(this);
	}

	public MyDate getBeginOfDate() {
		return new MyDate(getTime()).setHour(0).setMinute(0).setSecond(0).setMilliSecond(0);
	}

	public MyDate getEndOfDate() {
		return new MyDate(getTime()).setHour(23).setMinute(59).setSecond(59).setMilliSecond(999);
	}

	public MyDate getYearAfter(int year) {
		MyDate rst = new MyDate(getTime());
		// getYear returns the full year from the Calendar, not Date's year minus 1900. Under
		// leniency, a Feb 29 moved into a non-leap year becomes March 1.
		return rst.setYears(getYear() + year);
	}

	public MyDate getYearBefore(int year) {
		MyDate rst = new MyDate(getTime());
		return rst.setYears(getYear() - year);
	}

	public MyDate setDates(int date) {
		calendar.set(Calendar.DATE, date);
		setTime(calendar.getTimeInMillis());
		return this;
	}

	public MyDate setYears(int year) {
		calendar.set(Calendar.YEAR, year);
		setTime(calendar.getTimeInMillis());
		return this;
	}

	public MyDate setMonths(int month) {
		calendar.set(Calendar.MONTH, month);
		setTime(calendar.getTimeInMillis());
		return this;
	}

	/**
	 * Fields are applied in the order year, month, day, hour, minute, second, and each is
	 * committed to the Date before the next. A null argument leaves that field unchanged. Month is
	 * 0-based, and milliseconds are not touched.
	 */
	public MyDate setTime(Integer year, Integer month, Integer date, Integer hour, Integer minute, Integer second) {
		if (year != null) {
			setYears(year);
		}
		if (month != null) {
			setMonths(month);
		}
		if (date != null) {
			setDates(date);
		}
		if (hour != null) {
			setHour(hour);
		}
		if (minute != null) {
			setMinute(minute);
		}
		if (second != null) {
			setSecond(second);
		}
		return this;
	}

	@Override
	public int getYear() {
		return calendar.get(Calendar.YEAR);
	}

	@Override
	public int getMonth() {
		return calendar.get(Calendar.MONTH);
	}

	public MyDate getDateBefore(int days) {
		// days is widened to long before multiplying, so 30 days gives 2,592,000,000 ms without
		// int overflow. Each step is a fixed 24 hours, so across a daylight-saving change the
		// local hour of the result shifts.
		return new MyDate(this.getTime() - days * 24L * 3600L * 1000L);
	}

	public MyDate getDateAfter(int days) {
		return new MyDate(this.getTime() + days * 24L * 3600L * 1000L);
	}

	public MyDate getMonthAfter(int months) {
		MyDate md = new MyDate(getTime());
		// The month index may leave 0..11 and leniency carries it into the year. For example,
		// November (10) plus 3 is 13, which becomes January of the next year.
		md.setMonths(md.getMonth() + months);
		return md;
	}

	public MyDate getMonthBefore(int months) {
		MyDate md = new MyDate(getTime());
		md.setMonths(md.getMonth() - months);
		return md;
	}

	public int getFixedMonth() {
		// Calendar months are 0-based, so adding 1 gives 1 for January through 12 for December.
		return calendar.get(Calendar.MONTH) + 1;
	}

	public int getDayOfMonth() {
		return calendar.get(Calendar.DATE);
	}

	public int getHour() {
		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	public MyDate setHour(int hours) {
		calendar.set(Calendar.HOUR_OF_DAY, hours);
		this.setTime(calendar.getTimeInMillis());
		return this;
	}

	public int getMinute() {
		return calendar.get(Calendar.MINUTE);
	}

	public MyDate setMinute(int minutes) {
		calendar.set(Calendar.MINUTE, minutes);
		this.setTime(calendar.getTimeInMillis());
		return this;
	}

	public int getSecond() {
		return calendar.get(Calendar.SECOND);
	}

	public MyDate setSecond(int seconds) {
		calendar.set(Calendar.SECOND, seconds);
		this.setTime(calendar.getTimeInMillis());
		return this;
	}

	public int getMilliSecond() {
		return calendar.get(Calendar.MILLISECOND);
	}

	public MyDate setMilliSecond(int milliSeconds) {
		calendar.set(Calendar.MILLISECOND, milliSeconds);
		this.setTime(calendar.getTimeInMillis());
		return this;
	}

	public int getDaysOfMonth() {
		int month = getFixedMonth();
		if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
			return 31;
		}
		if (month == 4 || month == 6 || month == 9 || month == 11) {
			return 30;
		}
		// Gregorian leap rule: a year divisible by 400, or by 4 but not by 100. 2000 gives
		// February 29 days and 1900 gives 28.
		return (getYear() % 400 == 0 || getYear() % 100 != 0 && getYear() % 4 == 0) ? 29 : 28;
	}

	public int getDaysOfYear() {
		return (getYear() % 400 == 0 || getYear() % 100 != 0 && getYear() % 4 == 0) ? 366 : 365;
	}

	/**
	 * 1: Sunday 2: Monday 3: Tuesday 4: Wednesday 5: Thursday 6: Friday 7:
	 * Saturday
	 */
	public int getDayOfWeek() {
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * 7: Sunday 1: Monday 2: Tuesday 3: Wednesday 4: Thursday 5: Friday 6:
	 * Saturday
	 */
	public int getFixedDayOfWeek() {
		int tmp = getDayOfWeek();
		// Calendar.DAY_OF_WEEK is 1 for Sunday. Sunday maps to 7 and every other day drops by one,
		// so Monday's 2 becomes 1.
		if (tmp == 1) {
			return 7;
		}

		return tmp - 1;
	}

	public int getDayOfYear() {
		return calendar.get(Calendar.DAY_OF_YEAR);
	}

	public String toString(String format) {
		// A new SimpleDateFormat is built on each call, so no formatter instance is shared. It
		// formats in the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(this);
	}

	public MyDate getBeginOfMonth() {
		return getBeginOfDate().setDates(1);
	}

	public MyDate getBeginOfYear() {
		// getBeginOfMonth has already set the day to 1, so moving to month 0 cannot overflow a day
		// such as 31.
		return getBeginOfMonth().setMonths(0);
	}

	public MyDate getEndOfMonth() {
		// The day count is read from the receiver, which is in the same month as the copy, so the
		// last day is always valid, for example 30 for April.
		return getEndOfDate().setDates(getDaysOfMonth());
	}

	public MyDate getEndOfYear() {
		// December has 31 days, so setting month 11 before day 31 cannot roll the date over.
		return getEndOfDate().setMonths(11).setDates(31);
	}
}
