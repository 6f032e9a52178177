/*
 * Configuration bean for the resource editor, holding the top-level directories and file suffixes
 * to show; both lists start empty, and the setters replace them whole.
 */
package caltanor.tools.spring;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源编辑器的配置：显示的顶层目录和文件后缀
 */
public class FileEditor {
	private List<String> dirs = new ArrayList<String>();
	private List<String> types = new ArrayList<String>();

	public List<String> getDirs() {
		return dirs;
	}

	public void setDirs(List<String> dirs) {
		this.dirs = dirs;
	}

	public List<String> getTypes() {
		return types;
	}

	public void setTypes(List<String> types) {
		this.types = types;
	}
}
