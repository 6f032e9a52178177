/*
 * Reaches Spring beans from servlet code: the root web application context is read from the
 * servlet context attribute Spring registers it under, and all SessionFactory beans of a context
 * can then be fetched together.
 */
package caltanor.tools.utils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.hibernate.SessionFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.WebApplicationContext;

public class ApplicationContextUtil {

	public static ApplicationContext getRootApplicationContext(HttpServletRequest request){
		// getAttribute yields null when no root context was registered, and the cast passes that
		// null through to the caller.
		return (ApplicationContext) request.getServletContext().getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);
	}
	
	public static Map<String, SessionFactory> getSessionFactoryMapFromContext(ApplicationContext context){
		// The map is keyed by bean name, so several configured session factories can be told
		// apart.
		return context.getBeansOfType(SessionFactory.class);
	}
}
