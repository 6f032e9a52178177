/*
 * Drives the library's UI controllers through MockMvc: copying the UI files into the project,
 * Basic authentication on the home page, the resource tree, reading and saving files, LESS
 * compilation, and creating the SQL page's table. The tests read and write real files under the
 * project root and use the database from the root context.
 */
package caltanor.tools.spring;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.io.File;
import java.util.Base64;

import org.apache.commons.io.FileUtils;
import org.hibernate.SessionFactory;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import caltanor.tools.WebTools;
import caltanor.tools.reader.PathUtil;
import caltanor.tools.spring.dao.CommonDAO;
import caltanor.tools.spring.logic.impl.MenuServiceImpl;

/**
 * The library's caltanor_ui_config_spring.xml under a root context holding a SessionFactory, as the Spring MVC host has it.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:test-context.xml"), @ContextConfiguration("classpath:caltanor_ui_config_spring.xml") })
public class SpringUITest {
	@Autowired
	private WebApplicationContext context;
	@Autowired
	private SessionFactory sessionFactory;
	private MockMvc mvc;

	@Before
	public void setUp() {
		// Rebuilt before each test from the whole web context, so requests reach the controllers
		// configured in caltanor_ui_config_spring.xml.
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	// Authorization header value: the word Basic, then user:password in Base64, with the bytes
	// taken in the platform default charset.
	private static String basic(String user, String password) {
		return "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes());
	}

	@Test
	public void startCopiesTheUIFiles() throws Exception {
		// The folder is deleted first, so the checks prove that init writes the files rather than
		// finding them left over from an earlier run.
		File ui = new File(PathUtil.getProjectRoot(), "caltanor_ui");
		FileUtils.deleteDirectory(ui);
		new WebTools().init();
		assertTrue(new File(ui, "index.jsp").isFile());
		assertTrue(new File(ui, "jsp_edit/list.jsp").isFile());
		assertTrue(new File(ui, "json/menu.json").isFile());
	}

	@Test
	public void homeAsksForTheUserThenListsTheMenus() throws Exception {
		// No header, a wrong password and an empty password all get 401; only the expected
		// credentials reach the page, which forwards to index.jsp with the menus in the model.
		mvc.perform(get("/caltanor_ui")).andExpect(status().isUnauthorized());
		mvc.perform(get("/caltanor_ui").header("Authorization", basic("demo_user", "wrong"))).andExpect(status().isUnauthorized());
		mvc.perform(get("/caltanor_ui").header("Authorization", basic("demo_user", ""))).andExpect(status().isUnauthorized());
		mvc.perform(get("/caltanor_ui").header("Authorization", basic("demo_user", "PASSWORD_PLACEHOLDER")))
				.andExpect(status().isOk()).andExpect(forwardedUrl("/caltanor_ui/index.jsp"))
				.andExpect(model().attribute("menus", new MenuServiceImpl().getMenus()));
		// The third menu is the SQL page that sqlPageCreatesItsTable opens.
		assertEquals("/caltanor_ui/sql/list", new MenuServiceImpl().getMenus().get(2).getUrl());
	}

	@Test
	public void resourceNodesContentAndFileList() throws Exception {
		// With no id, the nodes call returns the root folder as a parent node; with a folder id it
		// lists that folder, and menu.json carries the icon_json skin.
		mvc.perform(get("/caltanor_ui/resource/nodes")).andExpect(status().isOk())
				.andExpect(jsonPath("$[0].id").value("/caltanor_ui")).andExpect(jsonPath("$[0].isParent").value(true));
		mvc.perform(get("/caltanor_ui/resource/nodes").param("id", "/caltanor_ui/json"))
				.andExpect(jsonPath("$[0].name").value("menu.json")).andExpect(jsonPath("$[0].iconSkin").value("icon_json"));
		// content returns the file text under data.content; file_list forwards to the list page
		// with the folder above as parentId.
		mvc.perform(get("/caltanor_ui/resource/content").param("id", "/caltanor_ui/json/menu.json"))
				.andExpect(jsonPath("$.data.content").value(containsString("/caltanor_ui/sql/list")));
		mvc.perform(get("/caltanor_ui/resource/file_list").param("id", "/caltanor_ui/json"))
				.andExpect(forwardedUrl("/caltanor_ui/jsp_edit/file_list.jsp")).andExpect(model().attribute("parentId", "/caltanor_ui"));
		mvc.perform(get("/caltanor_ui/resource/file_manage")).andExpect(forwardedUrl("/caltanor_ui/jsp_edit/list.jsp"));
	}

	@Test
	public void savingALessFileCompilesItsCss() throws Exception {
		// Saving a file that does not exist fails, so the file is created first, and it starts
		// empty so the later check on @red reflects this save.
		File less = new File(PathUtil.getProjectRoot() + "/caltanor_ui/less/test.less");
		FileUtils.write(less, "", "UTF-8");
		// A variable and a rule that uses it: the save must keep the LESS text as sent and write
		// css/test.css with the variable resolved.
		mvc.perform(post("/caltanor_ui/resource/save").param("id", "/caltanor_ui/less/test.less").param("value", "@red: #f00;\na { color: @red; }"))
				.andExpect(jsonPath("$.success").value(true)).andExpect(jsonPath("$.msg").value("LESS文件保存并编译成功"));
		assertTrue(FileUtils.readFileToString(less, "UTF-8").contains("@red"));
		String css = FileUtils.readFileToString(new File(PathUtil.getProjectRoot() + "/caltanor_ui/css/test.css"), "UTF-8");
		// The colour may come out in short or long hex form, so either is accepted; the CSS text
		// is the failure message.
		assertTrue(css, css.contains("color: #f00") || css.contains("color: #ff0000"));
	}

	@Test
	public void savingAFileThatIsNotThere() throws Exception {
		// Saving to a path with no file is refused, and no file may be created there.
		mvc.perform(post("/caltanor_ui/resource/save").param("id", "/caltanor_ui/none.json").param("value", "{}"))
				.andExpect(jsonPath("$.success").value(false)).andExpect(jsonPath("$.msg").value("文件不存在或已被删除"));
		assertTrue(!new File(PathUtil.getProjectRoot() + "/caltanor_ui/none.json").exists());
	}

	@Test
	public void filesOutsideTheEditedFoldersAreLeftAlone() throws Exception {
		// A file at the project root, outside caltanor_ui: reading it yields no content, saving
		// gets the missing-file message, and its text must stay unchanged; an empty id lists
		// nothing.
		File outside = new File(PathUtil.getProjectRoot() + "/outside.json");
		FileUtils.write(outside, "{}", "UTF-8");
		mvc.perform(get("/caltanor_ui/resource/content").param("id", "/outside.json")).andExpect(jsonPath("$.data.content").doesNotExist());
		mvc.perform(get("/caltanor_ui/resource/nodes").param("id", "")).andExpect(jsonPath("$").isEmpty());
		mvc.perform(post("/caltanor_ui/resource/save").param("id", "/outside.json").param("value", "changed"))
				.andExpect(jsonPath("$.success").value(false)).andExpect(jsonPath("$.msg").value("文件不存在或已被删除"));
		assertEquals("{}", FileUtils.readFileToString(outside, "UTF-8"));
	}

	@Test
	public void sqlPageCreatesItsTable() throws Exception {
		CommonDAO dao = new CommonDAO(sessionFactory);
		// The table is dropped first, so the test shows that opening the SQL list page creates
		// caltanor_ui_sql; SHOW TABLES LIKE returns one row once it exists.
		dao.executeSql("DROP TABLE IF EXISTS caltanor_ui_sql");
		mvc.perform(get("/caltanor_ui/sql/list")).andExpect(status().isOk()).andExpect(forwardedUrl("/caltanor_ui/sql/list.jsp"));
		assertEquals(1, dao.findBySql("SHOW TABLES LIKE 'caltanor_ui_sql'").size());
	}
}
