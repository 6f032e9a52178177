/*
 * A static Spring root context and a static Struts filter are set up once for the class, and each
 * test sends a mock request through the filter with a pass-through chain. The request and response
 * of the latest perform call are kept in fields, so the assertions can read the forward target and
 * the attributes the action set.
 */
package caltanor.tools.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.apache.struts2.dispatcher.ng.filter.StrutsPrepareAndExecuteFilter;
import org.hibernate.SessionFactory;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.XmlWebApplicationContext;

import caltanor.tools.spring.bean.SessionFactoryData;
import caltanor.tools.spring.dao.CommonDAO;
import caltanor.tools.spring.logic.impl.HibernateServiceImpl;

/**
 * The Struts filter on a host's struts.xml that includes caltanor_ui_config_struts.xml, with the Spring plugin on a root context, as the Struts 2 host has them.
 */
public class StrutsUITest {
	private static MockServletContext servletContext = new MockServletContext();
	private static XmlWebApplicationContext root = new XmlWebApplicationContext();
	private static StrutsPrepareAndExecuteFilter filter = new StrutsPrepareAndExecuteFilter();
	private MockHttpServletRequest request;
	private MockHttpServletResponse response;

	@BeforeClass
	public static void start() throws Exception {
		// Order matters: the context needs the servlet context before refresh, and it must be
		// stored under the root attribute before the filter starts so the Struts Spring plugin can
		// find it.
		root.setServletContext(servletContext);
		root.setConfigLocations("classpath:test-context.xml", "classpath:caltanor_ui_config_spring.xml");
		root.refresh();
		servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, root);
		filter.init(new MockFilterConfig(servletContext));
	}

	private void perform(String method, String uri) throws Exception {
		perform(new MockHttpServletRequest(servletContext, method, uri));
	}

	/**
	 * A fresh response for each call; the request is kept so its attributes can be read after the
	 * action runs.
	 */
	private void perform(MockHttpServletRequest request) throws Exception {
		this.request = request;
		response = new MockHttpServletResponse();
		filter.doFilter(request, response, new MockFilterChain());
	}

	@Test
	public void homeListsTheMenus() throws Exception {
		perform("GET", "/caltanor_ui/home");
		assertEquals("/caltanor_ui/index.jsp", response.getForwardedUrl());
		// The home action is expected to put five menus on the request.
		assertEquals(5, ((List) request.getAttribute("menus")).size());
	}

	@Test
	public void hibernateMonitorAndEntityCount() throws Exception {
		// One row in each table, so the entity count lists both.
		CommonDAO dao = new CommonDAO(root.getBean(SessionFactory.class));
		dao.executeSql("INSERT INTO Person (name, age) VALUES ('Tom', 30)");
		dao.executeSql("INSERT INTO article (title) VALUES ('a')");

		perform("GET", "/caltanor_ui/hibernate_monitor");
		assertEquals("/caltanor_ui/monitor/hibernate_monitor.jsp", response.getForwardedUrl());
		SessionFactoryData data = ((List<SessionFactoryData>) request.getAttribute("sessionFactoryDatas")).get(0);
		assertEquals("sessionFactory", data.getName());
		// The URL prefix shows the monitor read the MariaDB connection URL of the test context.
		assertTrue(data.getUrl().startsWith("jdbc:mariadb://"));
		assertEquals(2, data.getMetadatas().size());
		assertTrue((Long) request.getAttribute("maxSystemMemory") > 0);

		MockHttpServletRequest entityCount = new MockHttpServletRequest(servletContext, "GET", "/caltanor_ui/hibernate_monitor/entity_count");
		entityCount.setParameter("name", "sessionFactory");
		perform(entityCount);
		assertEquals("/caltanor_ui/monitor/entity_count.jsp", response.getForwardedUrl());
		List<Object[]> rows = (List<Object[]>) request.getAttribute("list");
		// Each row is a table name, then its count, with article expected first; the names are
		// compared in lower case because the database may return either case.
		assertEquals(2, rows.size());
		assertEquals("article", rows.get(0)[0].toString().toLowerCase());
		assertEquals("person", rows.get(1)[0].toString().toLowerCase());
		// getTableName returns the Table name, notes, not the entity name Note.
		assertEquals("notes", new HibernateServiceImpl().getTableName(Note.class));

		// A mixed-case path segment is expected to reach the same entity count page.
		MockHttpServletRequest mixedCase = new MockHttpServletRequest(servletContext, "GET", "/caltanor_ui/Hibernate_Monitor/entity_count");
		mixedCase.setParameter("name", "sessionFactory");
		perform(mixedCase);
		assertEquals("/caltanor_ui/monitor/entity_count.jsp", response.getForwardedUrl());
	}

	@Entity(name = "Note")
	@Table(name = "notes")
	private static class Note {
	}

	@Test
	public void jvmMonitor() throws Exception {
		perform("GET", "/caltanor_ui/jvm_monitor");
		assertEquals("/caltanor_ui/monitor/jvm_monitor.jsp", response.getForwardedUrl());
	}

	@Test
	public void classUploadReachesUploadFile() throws Exception {
		// A hand-built multipart body with one file part named classFile; the --caltanor lines
		// must match the boundary given in the content type.
		MockHttpServletRequest upload = new MockHttpServletRequest(servletContext, "POST", "/caltanor_ui/class/uploadFile");
		upload.setContentType("multipart/form-data; boundary=caltanor");
		upload.setContent(("--caltanor\r\nContent-Disposition: form-data; name=\"classFile\"; filename=\"A.class\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\nclass bytes\r\n--caltanor--\r\n").getBytes("UTF-8"));
		// System.out is swapped for a buffer during the upload and restored in finally, so the
		// printed text can be checked and later tests print normally.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			perform(upload);
		} finally {
			System.setOut(out);
		}
		assertEquals(200, response.getStatus());
		assertTrue(printed.toString(), printed.toString().contains("upload_"));
	}

	@Test
	public void unknownPathIsDispatchedAsAPage() throws Exception {
		// A path with no action of its own is forwarded unchanged as a page.
		perform("GET", "/caltanor_ui/pages/about");
		assertEquals("/caltanor_ui/pages/about", response.getForwardedUrl());
	}
}
