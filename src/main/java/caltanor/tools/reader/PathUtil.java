/*
 * Resolves the classpath root directory, and derives the web application root from it by stripping
 * a trailing /WEB-INF/classes.
 */
package caltanor.tools.reader;

import java.io.IOException;

import org.springframework.core.io.ClassPathResource;

/**
 * 应用的路径，均为绝对路径，以'/'分隔，末尾不带'/'
 */
public class PathUtil {

	/**
	 * 应用的类所在的目录，如 WEB-INF/classes
	 */
	public static String getClassesPath() {
		try {
			// Backslashes become slashes so the suffix check in getProjectRoot works on Windows
			// paths; a classpath root inside a jar makes getFile fail.
			return new ClassPathResource("").getFile().getAbsolutePath().replace("\\", "/");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Web应用的根目录（WEB-INF所在的目录），没有WEB-INF时为类所在的目录
	 */
	public static String getProjectRoot() {
		String classesPath = getClassesPath();
		if (classesPath.endsWith("/WEB-INF/classes")) {
			return classesPath.substring(0, classesPath.length() - "/WEB-INF/classes".length());
		}
		return classesPath;
	}
}
