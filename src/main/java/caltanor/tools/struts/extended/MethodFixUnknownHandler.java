/*
 * Struts unknown handler that builds an ActionConfig through URLRewrite, from the injected
 * configuration and object factory, when no configured action matches. Unknown results and unknown
 * action methods are not handled here and return null, which leaves them to the framework.
 */
package caltanor.tools.struts.extended;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ObjectFactory;
import com.opensymphony.xwork2.Result;
import com.opensymphony.xwork2.UnknownHandler;
import com.opensymphony.xwork2.XWorkException;
import com.opensymphony.xwork2.config.Configuration;
import com.opensymphony.xwork2.config.entities.ActionConfig;
import com.opensymphony.xwork2.inject.Inject;

/**
 * 未知的Action交给URLRewrite：路径 /namespace/action/method 调用该Action的方法，其他路径作为页面转发
 */
public class MethodFixUnknownHandler implements UnknownHandler {

	private Configuration configuration;

	private ObjectFactory objectFactory;

	/**
	 * Both dependencies are injected by the container before any unknown action is handled.
	 */
	@Inject
	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}

	@Inject
	public void setObjectFactory(ObjectFactory objectFactory) {
		this.objectFactory = objectFactory;
	}

	@Override
	public ActionConfig handleUnknownAction(String namespace, String actionName) throws XWorkException {
		// namespace and actionName are not passed on; URLRewrite receives only the configuration
		// and the factory.
		return URLRewrite.buildActionConfig(configuration, objectFactory);
	}

	@Override
	public Result handleUnknownResult(ActionContext actionContext, String actionName, ActionConfig actionConfig, String resultCode) throws XWorkException {
		return null;
	}

	@Override
	public Object handleUnknownActionMethod(Object action, String methodName) throws NoSuchMethodException {
		return null;
	}
}
