/*
 * Renders the SQL list page of caltanor_ui, first making sure the caltanor_ui_sql table exists in
 * the database of the request's first session factory.
 */
package caltanor.tools.spring.controller.caltanor_ui;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

import caltanor.tools.spring.dao.CommonDAO;
import caltanor.tools.spring.logic.inter.HibernateService;

@Controller
@RequestMapping("caltanor_ui")
public class SqlAction
{
	@Autowired
	private HibernateService hibernateService;
	@Autowired
	private HttpServletRequest request;
	
	@RequestMapping("sql/list")
	public ModelAndView list(Integer page, ModelAndView view)
	{
		view.setViewName("abs:sql/list");
		// get(0) requires HibernateService to return at least one session factory for this
		// request.
		CommonDAO commonDAO = new CommonDAO(hibernateService.getSessionFactories(request).get(0));
		// IF NOT EXISTS lets every visit run this statement; an existing table and its rows are
		// left unchanged.
		int result = commonDAO.executeSql("CREATE TABLE if not exists `caltanor_ui_sql`(\n" +
				"  `id` INT NOT NULL AUTO_INCREMENT COMMENT ''," +
				"\n  `content` TEXT(65536) NOT NULL COMMENT ''," +
				"\n  `createTime` DATETIME NOT NULL COMMENT ''," +
				"\n  `lastUpdateTime` TIMESTAMP NOT NULL COMMENT ''," +
				"\n  `description` VARCHAR(500) NOT NULL COMMENT ''," +
				"\n  PRIMARY KEY (`id`)  COMMENT '')" +
				"\nENGINE = MyISAM" +
				"\nDEFAULT CHARACTER SET = utf8" +
				"\nCOLLATE = utf8_general_ci;\n");
		System.out.println(result);
		return view;
	}
}
