/*
 * Stateless action whose execute always returns the success result.
 */
package caltanor.tools.struts.action;

public class JvmMonitorAction {

	public String execute() {
		return "success";
	}

}
