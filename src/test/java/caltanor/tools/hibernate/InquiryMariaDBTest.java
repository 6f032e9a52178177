/*
 * Before each test both tables are emptied and refilled with three rows each, so every test starts
 * from the same data. The tests build SQL with Inquiry, run it through CommonDAO on the database
 * from test-context.xml, and check the rows, their conversion to entities and maps, a month
 * grouping and an update count.
 */
package caltanor.tools.hibernate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.Map;

import org.hibernate.SessionFactory;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import caltanor.tools.entity.Article;
import caltanor.tools.entity.Person;
import caltanor.tools.spring.dao.CommonDAO;

/**
 * Inquiry's SQL run on MariaDB through CommonDAO, the rows turned back into beans.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:test-context.xml")
public class InquiryMariaDBTest {
	@Autowired
	private SessionFactory sessionFactory;
	private CommonDAO dao;

	@Before
	public void rows() {
		// A new CommonDAO over the injected SessionFactory; the deletes come before the inserts so
		// each table holds exactly three rows.
		dao = new CommonDAO(sessionFactory);
		dao.executeSql("DELETE FROM Person");
		dao.executeSql("DELETE FROM article");
		dao.executeSql("INSERT INTO Person (name, age) VALUES ('Tom', 30), ('Ann', 20), ('Kid', 8)");
		dao.executeSql("INSERT INTO article (title, views, create_time) VALUES "
				+ "('a', 1, '2026-01-03'), ('b', 2, '2026-01-20'), ('c', 3, '2026-03-09')");
	}

	@Test
	public void selectWithConstraintAndOrderBuildsEntitiesAndMaps() {
		// age > 10 keeps the rows aged 30 and 20 and drops the one aged 8; ordering by age puts
		// Ann (20) first, so index 1 is Tom at 30.
		Inquiry inquiry = Inquiry.forProperty(Person.class, "name", "age").addGt("age", 10).order("age");
		List rows = dao.findBySql(inquiry.getSql());

		List<Person> people = inquiry.buildEntity(rows);
		assertEquals(2, people.size());
		assertEquals("Ann", people.get(0).getName());
		assertEquals(Integer.valueOf(30), people.get(1).getAge());

		// buildMap reads the same rows in the same order, so map 1 is Tom's.
		List<Map<String, Object>> maps = inquiry.buildMap(rows);
		assertEquals("Tom", maps.get(1).get("name"));
	}

	@Test
	public void groupCountByMonthFillsTheMissingMonth() {
		Inquiry inquiry = Inquiry.forClass(Article.class);
		// The first month has two articles, the next none and the third one, so grouping gives two
		// beans; fixCountBeanList then inserts the empty month with a null count, making three.
		inquiry.groupCount("createTime", Inquiry.Period.month);
		inquiry.order("createTime");
		List<TimeCountBean> beans = inquiry.buildEntity(dao.findBySql(inquiry.getSql()));
		assertEquals(2, beans.size());

		Inquiry.fixCountBeanList(beans);
		assertEquals(3, beans.size());
		assertEquals("2026-01", beans.get(0).getTime());
		assertEquals(Integer.valueOf(2), beans.get(0).getCount());
		assertEquals("2026-02", beans.get(1).getTime());
		assertNull(beans.get(1).getCount());
		assertEquals(Integer.valueOf(1), beans.get(2).getCount());
	}

	@Test
	public void updateWrittenByInquiryReportsItsCount() {
		// Sets age to 31 where age >= 20: the rows aged 30 and 20 match and the one aged 8 does
		// not, so executeSql reports 2.
		Inquiry update = Inquiry.forUpdate(Person.class).update("age", 31).addGe("age", 20);
		assertEquals(2, dao.executeSql(update.getSql()));

		Inquiry count = Inquiry.forClass(Person.class).count().addEq("age", 31);
		// The count row comes back as an Object[] with the count first; it is compared as text so
		// the numeric type the driver returns does not matter.
		assertEquals("2", ((Object[]) dao.findBySql(count.getSql()).get(0))[0].toString());
	}
}
