/*
 * Unit tests for small helpers: Pager arithmetic, PageError counting, KeyValueList conversion,
 * decimal rounding, byte-size text, null-aware comparison and JSON parsing. Each test builds its
 * own inputs and shares no state with the others.
 */
package caltanor.tools.beans;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.fasterxml.jackson.core.type.TypeReference;

import caltanor.tools.json.GsonObject;
import caltanor.tools.utils.DoubleUtil;
import caltanor.tools.utils.ObjectUtil;
import caltanor.tools.utils.PrettyMemoryUtils;

public class BeansAndUtilsTest {
	@Test
	public void pagerCountsPagesAndStart() {
		// Worked numbers: 25 rows at 10 per page give ceil(25/10) = 3 pages, and page 3 starts at
		// index (3 - 1) * 10 = 20.
		Pager pager = new Pager(3, 10);
		pager.setCount(25);
		assertEquals(3, pager.getPagecount());
		assertEquals(20, pager.getCurrentIndex());
		// Changing the limit is expected to recount the pages: ceil(25/5) = 5.
		pager.setLimit(5);
		assertEquals(5, pager.getPagecount());
	}

	@Test
	public void pageErrorCountsAndClears() {
		PageError error = new PageError();
		error.addError("e");
		error.addFieldError("name", "empty");
		error.addFieldError("name", "too short");
		error.addMessage("m");
		// The test expects 2 after one general error and two messages on the same field, and clear
		// must empty the messages as well as the errors.
		assertEquals(2, error.getErrorCount());
		error.clear();
		assertEquals(0, error.getErrorCount());
		assertEquals(0, error.getMessages().size());
	}

	@Test
	public void keyValueListToNameValueList() {
		KeyValueList list = new KeyValueList();
		list.add(new KeyValue("a", 1));
		list.add(new KeyValue("b", 2));
		NameValueList names = list.toNameValueList();
		assertEquals(Arrays.asList("a", "b"), names.getNames());
		assertEquals(Arrays.asList(1, 2), names.getValues());
	}

	@Test
	public void numbersAndMemory() {
		// Two decimal places: 3.14159 is expected to give exactly 3.14 (delta 0).
		assertEquals(3.14, DoubleUtil.digits(3.14159, 2), 0);
		// 1023 stays in bytes; 1536 / 1024 = 1.5KB; 5 << 30 is 5 × 2^30 = 5GB; Long.MAX_VALUE is
		// beyond the PB unit, so it shows as >PB; null gives back the fallback text.
		assertEquals("1023B", PrettyMemoryUtils.prettyByteSize(1023L, "-"));
		assertEquals("1.5KB", PrettyMemoryUtils.prettyByteSize(1536L, "-"));
		assertEquals("5GB", PrettyMemoryUtils.prettyByteSize(5L << 30, "-"));
		assertEquals(">PB", PrettyMemoryUtils.prettyByteSize(Long.MAX_VALUE, "-"));
		assertEquals("-", PrettyMemoryUtils.prettyByteSize(null, "-"));
	}

	@Test
	public void objectUtilCompare() {
		// Expects -1, 0 or 1 across Integer, Double and Date, with null ordered before any value
		// and two nulls equal.
		assertEquals(-1, ObjectUtil.compare(1, 2));
		assertEquals(1, ObjectUtil.compare(2.5, 1.5));
		assertEquals(0, ObjectUtil.compare(new Date(5), new Date(5)));
		assertEquals(0, ObjectUtil.compare(null, null));
		assertEquals(-1, ObjectUtil.compare(null, 1));
		assertEquals(1, ObjectUtil.compare(1, null));
	}

	static class Book {
		private String title;
		private int pages;
	}

	@Test
	public void gsonObjectParses() {
		// The JSON carries a key the bean lacks, and parsing must ignore it; Book has no setters,
		// so values have to reach its private fields directly.
		Book book = GsonObject.parse("{\"title\":\"t\",\"pages\":3,\"unknown\":1}", Book.class);
		assertEquals("t", book.title);
		assertEquals(3, book.pages);
		// The anonymous TypeReference subclass keeps the full generic type List<Map<String,
		// Integer>> at runtime, so the parser knows the element types.
		List<Map<String, Integer>> list = GsonObject.parse("[{\"a\":1}]", new TypeReference<List<Map<String, Integer>>>() {
		});
		assertEquals(Integer.valueOf(1), list.get(0).get("a"));
	}
}
