/*
 * File helpers for reading a file as UTF-8 text and for copying the caltanor_ui resources from the
 * classpath into the web root. The copy reads from a jar or a plain directory, depending on the
 * resource URL's protocol. Existing files are kept, and copy errors are printed rather than
 * thrown.
 */
package caltanor.tools.utils;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.commons.io.FileUtils;

import caltanor.tools.reader.PathUtil;

public class FileUtil {
	private static final String UI_DIR = "caltanor_ui";

	public static String readFile(File file) {
		try {
			return FileUtils.readFileToString(file, "UTF-8");
		} catch (IOException e) {
			// A read failure is rethrown unchecked, so callers need no IOException handling.
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * 将类路径下caltanor_ui目录（目录或本库的jar中）的文件复制到Web应用根目录的caltanor_ui下，已有的文件不覆盖
	 */
	public static void copyResourceFiles() {
		File target = new File(PathUtil.getProjectRoot(), UI_DIR);
		URL url = FileUtil.class.getResource("/" + UI_DIR);
		try {
			// No caltanor_ui resource on the classpath means there is nothing to copy.
			if (url == null) {
				return;
			}
			if (url.getProtocol().equals("jar")) {
				JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
				Enumeration<JarEntry> entries = jar.entries();
				while (entries.hasMoreElements()) {
					JarEntry entry = entries.nextElement();
					// Jar entry names already begin with caltanor_ui/, so they resolve against the
					// parent of the target directory.
					File file = new File(target.getParentFile(), entry.getName());
					// Only files under caltanor_ui/ are copied; directory entries and the jar's
					// other entries are skipped.
					if (entry.getName().startsWith(UI_DIR + "/") && !entry.isDirectory() && !file.exists()) {
						FileUtils.copyInputStreamToFile(jar.getInputStream(entry), file);
					}
				}
			} else {
				File source = new File(url.toURI());
				for (File file : FileUtils.listFiles(source, null, true)) {
					// The path relative to the source directory, e.g. /json/menu.json, is appended
					// to the target directory.
					File dest = new File(target, file.getAbsolutePath().substring(source.getAbsolutePath().length()));
					if (!dest.exists()) {
						FileUtils.copyFile(file, dest);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
