package caltanor.tools.struts.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.junit.Test;

import caltanor.tools.beans.MyDate;
import caltanor.tools.utils.DateUtil;

/**
 * DateTypeConverter as Struts calls it on a request value, DateUtil.parseDate and MyDate.
 */
public class DatesTest {
	private DateTypeConverter converter = new DateTypeConverter();

	private String convert(String value) {
		Date date = (Date) converter.convertValue(new HashMap(), new String[] { value }, Date.class);
		return date == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	@Test
	public void converterReadsEachFormOfItsList() {
		assertEquals("2014-02-03 00:00:00", convert("2014-02-03"));
		assertEquals("2014-02-01 00:00:00", convert("2014-02"));
		assertEquals("2014-02-03 04:05:06", convert("2014-02-03 4:05:06"));
		assertEquals("2014-02-03 04:05:00", convert("2014-02-03 04:05"));
		assertEquals("2014-02-03 10:30:00", convert("2014年02月03日 10:30"));
		assertEquals("2014-02-03 00:00:00", convert("2014年02月03日"));
		assertEquals("2014-02-01 00:00:00", convert("2014.2"));
		assertEquals("2014-02-01 00:00:00", convert("201402"));
		assertEquals("2014-01-01 00:00:00", convert("2014"));
		assertEquals("2014-02-03 10:05:06", convert("20140203100506"));
		assertEquals("1970-01-01 10:30:00", convert("10:30"));
	}

	@Test
	public void converterGivesNullForWhatMatchesNone() {
		assertNull(convert("abc"));
		assertNull(convert("2014-2-3"));
		assertNull(converter.convertValue(new HashMap(), new String[] { "2014", "2015" }, Date.class));
		assertNull(converter.convertValue(new HashMap(), new String[] { "2014" }, String.class));
	}

	@Test
	public void parseDate() {
		assertEquals("2014-02-03 04:05:00", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(DateUtil.parseDate("2014-02-03 04:05")));
		assertNull(DateUtil.parseDate("hello"));
		assertEquals("2014-03-04 10:30", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(DateUtil.parseDate("2014年3月4号 10时30分")));
		assertEquals(DateUtil.getCurrentYear() + "-03-04 10:30", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(DateUtil.parseDate("3月4日 10:30")));
	}

	@Test
	public void myDateBeginsEndsAndMonths() {
		MyDate date = new MyDate().setTime(2024, 1, 3, 22, 40, 5);
		MyDate end = new MyDate(date.getTime()).getEndOfMonth();
		assertEquals("2024-02-29 23:59:59", end.toString("yyyy-MM-dd HH:mm:ss"));
		assertEquals("2024-02-03 00:00:00", new MyDate(date.getTime()).getBeginOfDate().toString("yyyy-MM-dd HH:mm:ss"));
		assertEquals("2024-01-01 00:00:00", new MyDate(date.getTime()).getBeginOfYear().toString("yyyy-MM-dd HH:mm:ss"));
		assertEquals("2024-12-31 23:59:59", new MyDate(date.getTime()).getEndOfYear().toString("yyyy-MM-dd HH:mm:ss"));
		assertEquals("2025-03-03", date.getMonthAfter(13).toString("yyyy-MM-dd"));
		assertEquals("2023-12-03", date.getMonthBefore(2).toString("yyyy-MM-dd"));
		assertEquals(2, date.getFixedMonth());
		assertEquals(6, date.getFixedDayOfWeek());
		assertEquals(366, date.getDaysOfYear());

		String before = date.toString("yyyy-MM-dd HH:mm:ss.SSS");
		assertEquals(0, date.getBeginOfMonth().getTime() % 1000);
		assertEquals(999, date.getEndOfYear().getTime() % 1000);
		assertEquals(before, date.toString("yyyy-MM-dd HH:mm:ss.SSS"));
	}
}
