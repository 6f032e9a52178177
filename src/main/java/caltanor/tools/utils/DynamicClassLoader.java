/*
 * Class loader that defines a class directly from the bytes of a .class file, with the given
 * loader as its parent.
 */
package caltanor.tools.utils;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * 从.class文件加载类
 */
public class DynamicClassLoader extends ClassLoader {

	public DynamicClassLoader(ClassLoader parent) {
		super(parent);
	}

	public Class loadClass(String path, String className) throws IOException {
		byte[] bytes = FileUtils.readFileToByteArray(new File(path));
		// className must match the name inside the bytes, and defining the same name twice in one
		// loader fails with a LinkageError.
		return defineClass(className, bytes, 0, bytes.length);
	}
}
