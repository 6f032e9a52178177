/*
 * One row of a count grouped by time period, where time is a string in the given SimpleDateFormat
 * pattern. getKeepUpTimeString computes the period after this one, and isKeepUpWith uses it to
 * tell whether a row follows the previous row with no period missing in between.
 */
package caltanor.tools.hibernate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 按时间分组统计的一行：时间（按format格式化）和数量
 */
public class TimeCountBean {
	private String time;
	private Integer count;
	private String format;

	public TimeCountBean(String time, Integer count, String format) {
		this.time = time;
		this.count = count;
		this.format = format;
	}

	/**
	 * 紧接本时间段的下一个时间段，单位为format中最小的单位（年、月或日）
	 */
	public String getKeepUpTimeString() {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(parse(time));
		// The smallest unit in the pattern sets the step: a pattern with days advances one day,
		// one with months one month, any other one year; e.g. 2020-12 with yyyy-MM gives 2021-01.
		if (format.contains("d")) {
			calendar.add(Calendar.DATE, 1);
		} else if (format.contains("M")) {
			calendar.add(Calendar.MONTH, 1);
		} else {
			calendar.add(Calendar.YEAR, 1);
		}
		return sdf.format(calendar.getTime());
	}

	/**
	 * 本时间不晚于previous的下一个时间段，即与previous之间没有缺少的时间段
	 */
	public boolean isKeepUpWith(TimeCountBean previous) {
		// A time equal to or before the next period counts as keeping up; e.g. after 2020-01,
		// 2020-02 is true and 2020-03 is false.
		return !parse(time).after(parse(previous.getKeepUpTimeString()));
	}

	private java.util.Date parse(String s) {
		try {
			// A new formatter is made for each call; a string that does not match the pattern
			// becomes an IllegalArgumentException carrying the parse error.
			return new SimpleDateFormat(format).parse(s);
		} catch (ParseException e) {
			throw new IllegalArgumentException(s + " does not match " + format, e);
		}
	}

	public String getTime() {
		return time;
	}

	public Integer getCount() {
		return count;
	}

	public String getFormat() {
		return format;
	}
}
