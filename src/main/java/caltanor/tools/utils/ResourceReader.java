/*
 * Loads classpath resources relative to this class's package, or from the classpath root when the
 * path starts with '/'; both return null when nothing is found.
 */
package caltanor.tools.utils;

import java.io.InputStream;
import java.net.URL;

public class ResourceReader {

	public static URL readResource(String path){
		return ResourceReader.class.getResource(path);
	}
	
	public static InputStream readResourceAsStream(String path){
		return ResourceReader.class.getResourceAsStream(path);
	}
	
}
