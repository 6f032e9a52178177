/*
 * Checks Inquiry without a database: the HQL and SQL text it writes for selects, counts, updates,
 * deletes, joins, grouping and CASE expressions, its in-memory matching of objects and maps, the
 * conversion of rows into entities and maps, and the filling of gaps in time-count lists. The root
 * entity's alias is the lower-cased class name plus _0; HQL uses the fully qualified class and the
 * property names, while SQL uses the table and column names from the JPA annotations. Only the
 * name-mapping test changes shared state, and it restores it in a finally block.
 */
package caltanor.tools.hibernate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import caltanor.tools.entity.Article;
import caltanor.tools.entity.Person;
import caltanor.tools.hibernate.function.DateFormat;
import caltanor.tools.hibernate.function.Function;

public class InquiryTest {

	@Test
	public void hqlAndSqlOfASelect() {
		// One inquiry, two texts: birthday stays a property in HQL and becomes birth_day in SQL,
		// and only the SQL puts AS before the alias.
		Inquiry inquiry = Inquiry.forProperty(Person.class, "name", "birthday").addEq("name", "Tom").addGt("age", 3).descOrder("age");
		assertEquals("SELECT person_0.name,person_0.birthday FROM caltanor.tools.entity.Person person_0"
				+ " WHERE person_0.name = 'Tom' AND person_0.age > 3 ORDER BY person_0.age DESC", inquiry.getHql());
		assertEquals("SELECT person_0.name,person_0.birth_day FROM Person AS person_0"
				+ " WHERE person_0.name = 'Tom' AND person_0.age > 3 ORDER BY person_0.age DESC", inquiry.getSql());
	}

	@Test
	public void betweenWritesBothBoundsAndMatchesInside() {
		// Strings are quoted and numbers are not in both BETWEEN bounds; count() turns the select
		// into a lower-case select count(*) that keeps the same WHERE.
		Inquiry inquiry = Inquiry.forClass(Person.class).addBetween("name", "a", "m").addBetween("age", 18, 60);
		assertEquals("select count(*) from Person AS person_0 WHERE person_0.name BETWEEN 'a' AND 'm' AND person_0.age BETWEEN 18 AND 60",
				inquiry.count().getSql());

		Inquiry ages = Inquiry.forClass(Person.class).addBetween("age", 18, 60);
		// Both bounds are inclusive: 18 and 60 match and 61 does not; a map with no age key does
		// not match.
		assertTrue(ages.isMatch(map("age", 18)));
		assertTrue(ages.isMatch(map("age", 60)));
		assertFalse(ages.isMatch(map("age", 61)));
		assertFalse(ages.isMatch(map("name", "Tom")));
	}

	@Test
	public void groupCountAndDateFormatText() {
		Inquiry inquiry = Inquiry.forClass(Article.class).addLike("title", "a");
		// Period.month becomes DATE_FORMAT with '%Y-%m' in both the selected column and the GROUP
		// BY, and addLike wraps the value in % on both sides.
		inquiry.groupCount("createTime", Inquiry.Period.month);
		assertEquals("SELECT DATE_FORMAT(article_0.create_time,'%Y-%m'),COUNT(*) FROM article AS article_0 WHERE article_0.title LIKE '%a%'"
				+ " GROUP BY DATE_FORMAT(article_0.create_time,'%Y-%m')", inquiry.getSql());
		assertEquals("SELECT DATE_FORMAT(article_0.createTime,'%Y-%m'),COUNT(*) FROM caltanor.tools.entity.Article article_0 WHERE article_0.title LIKE '%a%'"
				+ " GROUP BY DATE_FORMAT(article_0.createTime,'%Y-%m')", inquiry.getHql());

		// the text form, with MySQL's pattern, and another function left as it is written
		Inquiry text = Inquiry.forProperty(Article.class, "date_format(createTime,'%Y'),max(views)").setGroupBy("date_format(createTime,'%Y')");
		// The lower-case date_format in the property text is rewritten as DATE_FORMAT over
		// create_time, while max(views) keeps its case and only gains the alias.
		assertEquals("SELECT DATE_FORMAT(article_0.create_time,'%Y'),max(article_0.views) FROM article AS article_0"
				+ " GROUP BY DATE_FORMAT(article_0.create_time,'%Y')", text.getSql());
		// DateFormat turns the quoted pattern '%Y' into the Java pattern yyyy.
		assertEquals("yyyy", new DateFormat("createTime", "'%Y'").getFormat());
	}

	@Test
	public void orAndGroupsAndAGroupLeftOpen() {
		// The expected text lists the inner AND group before name = 'Tom', and within the group
		// the later condition first, with a tab before each joining keyword; the IN and NOT IN
		// after endOr join the whole group with AND.
		Inquiry inquiry = Inquiry.forClass(Person.class).beginOr().addEq("name", "Tom")
				.beginAnd().addLt("age", 10).addNotNull("birthday").endAnd().endOr().addIn("age", 1, 2).addNotIn("age", 3);
		assertEquals("FROM caltanor.tools.entity.Person person_0 WHERE ( ( (person_0.birthday IS NOT NULL ) \tAND person_0.age < 10) \tOR person_0.name = 'Tom')"
				+ " AND person_0.age IN (1,2) AND person_0.age NOT IN (3)", inquiry.getHql());

		// getSql with an OR still open must throw IllegalStateException, and closing an OR with
		// endAnd must throw IllegalArgumentException; the test passes when the empty catch block
		// is reached.
		try {
			Inquiry.forClass(Person.class).beginOr().addEq("name", "Tom").getSql();
			fail("an open OR was written");
		} catch (IllegalStateException e) {
		}
		try {
			Inquiry.forClass(Person.class).beginOr().addEq("name", "Tom").endAnd();
			fail("an OR was closed as an AND");
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void countUpdateDelete() {
		// The order set before count() does not appear in the count query.
		assertEquals("select count(*) from Person AS person_0 WHERE person_0.age = 1",
				Inquiry.forClass(Person.class).addEq("age", 1).order("age").count().getSql());
		// The text passed to count is written inside count() as given, with no alias prefix.
		assertEquals("select count(distinct(nick)) from Person AS person_0", Inquiry.forClass(Person.class).count("distinct(nick)").getSql());
		// update takes property, value pairs, and the single quote inside the name is doubled in
		// the literal.
		assertEquals("update caltanor.tools.entity.Person person_0 set person_0.age = 5,person_0.name = 'O''Neil' WHERE person_0.name = 'x'",
				Inquiry.forUpdate(Person.class).update("age", 5, "name", "O'Neil").addEq("name", "x").getHql());
		// addIsNull takes no value; the SQL delete uses the column name birth_day.
		assertEquals("delete from Person AS person_0 WHERE person_0.birth_day IS NULL",
				Inquiry.forDelete(Person.class).addIsNull("birthday").getSql());
		// An update with a property but no value must throw IllegalArgumentException.
		try {
			Inquiry.forUpdate(Person.class).update("age");
			fail("an update without its value");
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void joinsAndCaseWhen() {
		// Properties of a joined entity get an alias of the form alias_property (person_0_name) so
		// they do not clash with the root's columns; conditions added between beginLeftJoin and
		// endLeftJoin refer to the joined entity.
		assertEquals("SELECT article_0.title,person_0.name as person_0_name FROM article AS article_0"
				+ "  LEFT JOIN Person AS person_0 ON article_0.author_id = person_0.id WHERE person_0.name = 'Tom'",
				Inquiry.forProperty(Article.class, "title").beginLeftJoin(Person.class, "name").addEq("name", "Tom").endLeftJoin().getSql());
		// From the Person side, the same annotation gives a RIGHT JOIN with the sides swapped:
		// person_0.id = article_0.author_id.
		assertEquals("SELECT person_0.name,article_0.title as article_0_title FROM Person AS person_0"
				+ "  RIGHT JOIN article AS article_0 ON person_0.id = article_0.author_id",
				Inquiry.forProperty(Person.class, "name").addRightJoin(Article.class, "title").getSql());
		// A function among the joined columns is written on the join alias, COUNT(person_0.id),
		// with no alias of its own.
		assertEquals("SELECT article_0.title,person_0.name as person_0_name,COUNT(person_0.id) FROM article AS article_0"
				+ "  LEFT JOIN Person AS person_0 ON article_0.author_id = person_0.id",
				Inquiry.forProperty(Article.class, "title").addJoin(Person.class, "name", Function.count("id")).getSql());

		// WHEN branches follow the order of the startWhen calls, each taking the conditions added
		// after it, and startCase's second argument becomes the ELSE value. Age 10 gives young, 30
		// gives adult and 70 gives old.
		Inquiry inquiry = Inquiry.forProperty(Person.class, "name").startCase("kind", "old");
		inquiry.startWhen("young").addLt("age", 18);
		inquiry.startWhen("adult").addLt("age", 60);
		assertEquals("SELECT person_0.name, CASE WHEN person_0.age < 18 THEN 'young' WHEN person_0.age < 60 THEN 'adult' ELSE 'old' END AS kind"
				+ " FROM Person AS person_0", inquiry.endCase().getSql());
	}

	@Test
	public void isMatchOnObjectsAndMaps() {
		// Like is a substring test: Tom contains o, Ann does not. With age >= 18 and age != 40,
		// ages 10 and 40 fail; an Article has none of these properties and fails.
		Inquiry inquiry = Inquiry.forClass(Person.class).addLike("name", "o").addGe("age", 18).addNe("age", 40);
		assertTrue(inquiry.isMatch(new Person("Tom", 30)));
		assertFalse(inquiry.isMatch(new Person("Tom", 10)));
		assertFalse(inquiry.isMatch(new Person("Tom", 40)));
		assertFalse(inquiry.isMatch(new Person("Ann", 30)));
		assertFalse(inquiry.isMatch(new Article()));
		// A map with no birthday key passes IS NULL, and a missing name counts as not equal to
		// Tom.
		assertTrue(Inquiry.forClass(Person.class).addIsNull("birthday").isMatch(map("age", 3)));
		assertTrue(Inquiry.forClass(Person.class).addNe("name", "Tom").isMatch(map("age", 3)));
	}

	@Test
	public void isMatchOnOrAndAndGroups() {
		// An OR group matches when any one of its conditions does, on maps and on Person objects
		// alike.
		Inquiry or = Inquiry.forClass(Person.class).beginOr().addEq("name", "pen").addEq("name", "mug").endOr();
		assertTrue(or.isMatch(map("name", "mug")));
		assertFalse(or.isMatch(map("name", "cup")));
		assertTrue(or.isMatch(new Person("pen", 1)));

		// Reads as name = Tom OR (age < 10 AND name != Bob): Ann at 5 passes the AND group, Bob at
		// 5 fails it and is not Tom, Ann at 30 fails both, and Tom at 30 passes the first.
		Inquiry nested = Inquiry.forClass(Person.class).beginOr().addEq("name", "Tom")
				.beginAnd().addLt("age", 10).addNe("name", "Bob").endAnd().endOr();
		assertTrue(nested.isMatch(new Person("Ann", 5)));
		assertFalse(nested.isMatch(new Person("Bob", 5)));
		assertFalse(nested.isMatch(new Person("Ann", 30)));
		assertTrue(nested.isMatch(new Person("Tom", 30)));
	}

	@Test
	public void buildEntityAndBuildMapOnRows() {
		Inquiry inquiry = Inquiry.forProperty(Person.class, "name", "age");
		// Each row is an Object[] in the order of the selected properties; a null cell leaves the
		// entity's field null and leaves the key out of the map.
		List rows = Arrays.asList(new Object[] { "Tom", 30 }, new Object[] { "Ann", null });
		List<Person> people = inquiry.buildEntity(rows);
		assertEquals("Ann", people.get(1).getName());
		assertEquals(Integer.valueOf(30), people.get(0).getAge());
		assertNull(people.get(1).getAge());

		List<Map<String, Object>> maps = inquiry.buildMap(rows);
		assertEquals(30, maps.get(0).get("age"));
		assertFalse(maps.get(1).containsKey("age"));

		// Property and Function objects can be passed in place of names; a function's column is
		// keyed by its text, COUNT(age).
		List<Map<String, Object>> counts = Inquiry.forProperty(Person.class, Property.property("name", Person.class), Function.count("age")).buildMap(rows);
		assertEquals(30, counts.get(0).get("COUNT(age)"));
	}

	@Test
	public void aNameMappingSetByTheApplicationStays() {
		// nameMapping is a static field read by every Inquiry, so the replacement here, which
		// gives every property the same display name, is reset in finally; without the reset,
		// later tests would see it.
		Inquiry.nameMapping = new DefaultPropertyNameMapping() {
			@Override
			public String getChineseName(String property) {
				return "年龄";
			}
		};
		try {
			// The description joins a fixed prefix, the mapped name of the counted property in
			// parentheses, and the class name.
			assertEquals("统计 (年龄) caltanor.tools.entity.Person", Inquiry.forClass(Person.class).count("age").getDescription());
		} finally {
			Inquiry.nameMapping = new DefaultPropertyNameMapping();
		}
	}

	@Test
	public void fixCountBeanListFillsEachMissingPeriod() {
		// The gap in this list is filled day by day along the real calendar, so this February
		// gains a 29th day: two beans are inserted (3 to 5), they have null counts, and the
		// original beans keep theirs.
		List<TimeCountBean> days = new ArrayList<>(Arrays.asList(new TimeCountBean("2024-02-27", 1, "yyyy-MM-dd"),
				new TimeCountBean("2024-03-01", 2, "yyyy-MM-dd"), new TimeCountBean("2024-03-02", 3, "yyyy-MM-dd")));
		Inquiry.fixCountBeanList(days);
		assertEquals(5, days.size());
		assertEquals("2024-02-29", days.get(2).getTime());
		assertNull(days.get(2).getCount());
		assertEquals(Integer.valueOf(2), days.get(3).getCount());

		// Years three apart gain the two years between them, giving four beans.
		List<TimeCountBean> years = new ArrayList<>(Arrays.asList(new TimeCountBean("2023", 1, "yyyy"), new TimeCountBean("2026", 2, "yyyy")));
		Inquiry.fixCountBeanList(years);
		assertEquals("2025", years.get(2).getTime());
		assertEquals(4, years.size());
	}

	/**
	 * Builds a one-entry mutable map for the isMatch tests.
	 */
	private static Map<String, Object> map(String key, Object value) {
		Map<String, Object> map = new HashMap<>();
		map.put(key, value);
		return map;
	}
}
