/*
 * Guards the caltanor_ui home page with HTTP Basic authentication remembered in the session. A
 * request carrying an Authorization header has its credentials decoded and compared with a fixed
 * user and password, setting or clearing the session's auth attribute; without that attribute the
 * response is a 401 challenge, otherwise the menus from MenuService are added and the index view
 * is rendered.
 */
package caltanor.tools.spring.controller.caltanor_ui;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

import java.util.Base64;

import caltanor.tools.spring.logic.inter.MenuService;

@Controller
public class UIHomeAction
{
	@Autowired
	private MenuService menuService;
	@Autowired
	private HttpServletRequest request;
	@Autowired
	private HttpServletResponse response;
	
	@RequestMapping("caltanor_ui")
	public ModelAndView show(ModelAndView view) throws IOException
	{
		String auth = request.getHeader("Authorization");
		if (auth != null)
		{
			// strip the "Basic " prefix
			auth = auth.substring(6, auth.length());

			// Undecodable Base64 yields null, and a value without ":" is ignored, so in both cases
			// the session keeps whatever auth it had.
			String decodedAuth = getFromBASE64(auth);
			if (decodedAuth != null && decodedAuth.contains(":"))
			{
				// Limit 2 keeps further colons in the password, e.g. "u:a:b" splits into "u" and
				// "a:b".
				String[] splits = decodedAuth.split(":", 2);
				if (splits[0].equals("demo_user") && splits[1].equals("PASSWORD_PLACEHOLDER"))
				{
					request.getSession().setAttribute("auth", decodedAuth);
				}
				else
				{
					request.getSession().removeAttribute("auth");
				}
			}
		}
		if (request.getSession().getAttribute("auth") == null)
		{
			response.setStatus(401);
			response.setHeader("Cache-Control", "no-store");
			response.setDateHeader("Expires", 0);
			response.setHeader("WWW-authenticate", "Basic Realm=\"" + "用户名" + "\"");
			// A null ModelAndView tells Spring MVC the response is already handled, so only the
			// challenge is sent.
			return null;
		}
		
		view.addObject("menus", menuService.getMenus());
		view.setViewName("abs:index");
		return view;
	}

	private String getFromBASE64(String s)
	{
		if (s == null)
			return null;
		try
		{
			byte[] b = Base64.getDecoder().decode(s);
			return new String(b);
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
