/*
 * Interceptor that, before the action runs, takes the method name URLRewrite.buildActionConfig
 * stored in the request and writes it by reflection into the proxy's private method field, so that
 * method is the one invoked.
 */
package caltanor.tools.struts.extended;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

import java.lang.reflect.Field;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.impl.StrutsActionProxy;

public class MethodFixInterceptor extends AbstractInterceptor {

	private static final long serialVersionUID = 6876607741589476572L;

	private String execute="";

	private boolean logEnabled;

	private String logLevel;

	public String getExecute() {
		return execute;
	}

	public void setExecute(String execute) {
		this.execute = execute;
	}

	@Override
	public String intercept(ActionInvocation invocation) throws Exception {
		StrutsActionProxy actionProxy = (StrutsActionProxy) invocation
				.getProxy();
		HttpServletRequest request = ServletActionContext.getRequest();
		String method = (String) request
				.getAttribute("STRUTS_METHOD_FIX_METHOD_NAME");

		// getDeclaredField searches only the direct superclass of the proxy's class, so
		// NoSuchFieldException is thrown if method is declared anywhere else.
		Field field = actionProxy.getClass().getSuperclass()
				.getDeclaredField("method");
		field.setAccessible(true);

		// buildActionConfig stores an empty string when the URL has no method, so execute is set
		// only when the attribute is absent.
		if (method != null) {
			field.set(actionProxy, method);
		} else {
			field.set(actionProxy, "execute");
		}

		return invocation.invoke();
	}

	public void setLogEnabled(boolean logEnabled) {
		this.logEnabled = logEnabled;
	}

	public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
	}

}
