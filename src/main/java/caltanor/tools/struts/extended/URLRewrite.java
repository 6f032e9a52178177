/*
 * Turns request paths into Struts action mappings and action configs using the form
 * namespace/action/method, where the last two segments are the action and the method.
 * getActionMapping builds the ActionMapping. buildActionConfig copies the configured action, adds
 * the method-fix interceptor, and stores the method in the request attribute
 * STRUTS_METHOD_FIX_METHOD_NAME, which MethodFixInterceptor reads. When no configured action can
 * be copied, getDispatcherActionConfig forwards the request to its own URI.
 */
package caltanor.tools.struts.extended;

import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ObjectFactory;
import com.opensymphony.xwork2.config.Configuration;
import com.opensymphony.xwork2.config.entities.ActionConfig;
import com.opensymphony.xwork2.config.entities.InterceptorConfig;
import com.opensymphony.xwork2.config.entities.InterceptorMapping;
import com.opensymphony.xwork2.config.entities.ResultConfig;
import com.opensymphony.xwork2.config.entities.ResultTypeConfig;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.dispatcher.mapper.ActionMapping;

public class URLRewrite {

	/**
	 * Read only for the root path; when it is null the action name falls back to default, and a
	 * null defaultMethod leaves the mapping's method unset.
	 */
	protected static String defaultAction;

	protected static String defaultMethod;

	public static ActionMapping getActionMapping(String uri) {
		
		if (uri.contains(";jsessionid=")) {
			// Drops the session id suffix, so /user/list;jsessionid=ABC becomes /user/list.
			uri = uri.substring(0, uri.lastIndexOf(";"));
		}
		ActionMapping mapping = new ActionMapping();
		String namespace = null;
		String methodName = null;
		String actionName = null;

		// Only the first slash is removed and split drops trailing empty segments, so /user/ gives
		// one segment and / gives a single empty one.
		String[] splitedStrs = uri.replaceFirst("/", "").split("/");

		if (splitedStrs.length == 1 && splitedStrs[0].isEmpty()) {
			if (defaultAction != null) {
				actionName = defaultAction;
			} else {
				actionName = "default";
			}

			if (defaultMethod != null) {
				methodName = defaultMethod;
			}

		} else if (splitedStrs.length >= 3) {
			// Example: /a/b/user/list gives action user, method list and namespace /a/b.
			actionName = splitedStrs[splitedStrs.length - 2];
			methodName = splitedStrs[splitedStrs.length - 1];
			namespace = "";
			for (int i = 0; i < splitedStrs.length - 2; i++) {
				namespace += "/" + splitedStrs[i];
			}

		} else if (splitedStrs.length == 2) {
			// The config-browser namespace takes the second segment as its action name, keeps its
			// case and sets no method.
			if (splitedStrs[0].equals("config-browser")) {
				namespace = "/" + splitedStrs[0];
				actionName = splitedStrs[1];
			} else {
				actionName = splitedStrs[0];
				methodName = splitedStrs[1];

			}

		} else if (splitedStrs.length == 1) {
			actionName = splitedStrs[0];
		}

		if (methodName != null) {
			mapping.setMethod(methodName);
		}
		if (namespace == null) {
			namespace = "/";
		}
		mapping.setExtension("");
		if (namespace.equals("/config-browser")) {
			mapping.setName(actionName);
		} else {
			// Other action names are lowercased, so /User/list maps to action user in namespace /.
			mapping.setName(actionName.toLowerCase());
		}

		mapping.setNamespace(namespace);

		return mapping;
	}

	public static ActionConfig buildActionConfig(Configuration configuration,
			ObjectFactory objectFactory) {
		HttpServletRequest request = ServletActionContext.getRequest();
		String strutsMethodFixName = (String) request
				.getAttribute("STRUTS_METHOD_FIX_METHOD_NAME");

		// A set attribute means the method was already recorded for this request, so null is
		// returned without building a config again.
		if (strutsMethodFixName != null) {
			return null;
		}

		String uri = request.getRequestURI();
		if (uri.contains(";jsessionid=")) {
			uri = uri.substring(0, uri.lastIndexOf(";"));
		}

		// Unlike getActionMapping, a single segment leaves namespace null, and the root path gives
		// an empty action name.
		String[] splitedStrs = uri.replaceFirst("/", "").split("/");

		String action = null;
		String namespace = null;
		String method = null;

		if (splitedStrs.length == 1) {
			action = splitedStrs[0];
		} else if (splitedStrs.length == 2) {
			namespace = "/";
			action = splitedStrs[0];
			method = splitedStrs[1];
		} else {
			action = splitedStrs[splitedStrs.length - 2];
			method = splitedStrs[splitedStrs.length - 1];
			namespace = "";
			for (int i = 0; i < splitedStrs.length - 2; i++) {
				namespace += "/" + splitedStrs[i];
			}
		}

		if (method == null) {
			request.setAttribute("STRUTS_METHOD_FIX_METHOD_NAME", "");
		} else {
			request.setAttribute("STRUTS_METHOD_FIX_METHOD_NAME", method);
		}

		InterceptorConfig interceptorConfig = (InterceptorConfig) configuration
				.getPackageConfig("dynamic-method-plugin-pkg")
				.getInterceptorConfig("method-fix-interceptor");

		ActionConfig actionConfig = null;

		try {
			actionConfig = new ActionConfig.Builder(configuration
					.getRuntimeConfiguration().getActionConfig(namespace,
							action.toLowerCase()))
					.addInterceptor(
							new InterceptorMapping(
									"dynamic-method-interceptor", objectFactory
											.buildInterceptor(
													interceptorConfig,
													new HashMap<String, String>())))
					.build();

		} catch (Exception e) {
			// Any failure to look up or copy the action config, or to build the interceptor,
			// switches to a plain forward to the URI.
			actionConfig = getDispatcherActionConfig(configuration, uri);
		}

		return actionConfig;
	}

	public static ActionConfig getDispatcherActionConfig(
			Configuration configuration, String uri) {
		ResultTypeConfig resultTypeConfig = configuration
				.getPackageConfig("struts-default").getAllResultTypeConfigs()
				.get("dispatcher");
		Map<String, ResultConfig> results = new HashMap<String, ResultConfig>();
		// ActionSupport's execute returns success, so this single result forwards through the
		// dispatcher result type to the request URI itself, such as a JSP.
		ResultConfig config = new ResultConfig.Builder("success",
				resultTypeConfig.getClassName()).addParam("location", uri)
				.build();
		results.put("success", config);
		return new ActionConfig.Builder("struts-default", "execute",
				ActionSupport.class.getName()).addResultConfigs(results)
				.build();
	}

}
