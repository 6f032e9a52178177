/*
 * Struts action that loads the menu list from MenuService into the request attribute menus and
 * returns success.
 */
package caltanor.tools.struts.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;

import caltanor.tools.spring.logic.inter.MenuService;

public class HomeAction {
	
	@Autowired
	private MenuService menuService;
	
	/**
	 * Captured on construction, so each instance is bound to one request.
	 */
	private HttpServletRequest request = ServletActionContext.getRequest();
	
	public String execute(){
		System.out.println(14321);
		System.out.println(menuService);
		System.out.println(request);
		request.setAttribute("menus", menuService.getMenus());
		return "success";
	}
}
