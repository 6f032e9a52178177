/*
 * On init, prints a usage banner to standard error that tells Spring MVC users to import an XML
 * resource and set InternalResourceViewResolver's order to 2, and tells Struts2 users to include
 * an XML file in struts.xml. It then calls FileUtil.copyResourceFiles. The enable flag is only
 * stored and returned by its accessors.
 */
package caltanor.tools;

import caltanor.tools.utils.FileUtil;

public class WebTools {
	/**
	 * Neither init nor anything else in this class reads this flag, so init runs whether it is set
	 * or not.
	 */
	private boolean enable;

	public void init() {
		StringBuilder sb = new StringBuilder();
		sb.append("############################## Web Tools使用说明 #################################\n");
		sb.append("#\t\t1. 使用Spring MVC的用户\n");
		sb.append("#\t\t\t在Spring MVC 配置文件中加入如下配置：\n");
		sb.append("#\t\t\t\t<import resource=\"caltanor_ui_config_spring.xml\"/>\n");
		sb.append("#\t\t\t将Spring MVC默认的InternalResourceViewResolver的order改为2，如下所示：\n");
		sb.append("#\t\t\t\t<bean id=\"viewResolver\" class=\"org.springframework.web.servlet.view.InternalResourceViewResolver\">\n");
		sb.append("#\t\t\t\t\t<property name=\"viewClass\" value=\"org.springframework.web.servlet.view.JstlView\"/>\n");
		sb.append("#\t\t\t\t\t<property name=\"prefix\" value=\"/jsp/\"/>\n");
		sb.append("#\t\t\t\t\t<property name=\"suffix\" value=\".jsp\"/>\n");
		sb.append("#\t\t\t\t\t<property name=\"order\" value=\"2\"/>\n");
		sb.append("#\t\t\t\t</bean>\n");
		sb.append("#\t\t2. 使用struts2的用户，在struts配置文件struts.xml中加入：\n");
		sb.append("#\t\t\t\t<include file=\"caltanor_ui_config_struts.xml\"/>\n");
		sb.append("#################################################################################");
		// The banner is printed before the copy, so it still appears if copyResourceFiles throws.
		System.err.println(sb.toString());
		FileUtil.copyResourceFiles();
	}

	public boolean getEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}
}
