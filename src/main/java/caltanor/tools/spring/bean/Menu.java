/*
 * Bean for one menu entry, with a display name and a URL filled through its setters.
 */
package caltanor.tools.spring.bean;

/**
 * caltanor_ui/json/menu.json 中的一项
 */
public class Menu {
	private String name;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
