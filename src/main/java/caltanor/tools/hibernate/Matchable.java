/*
 * Exposes a String-to-String map through getReplaceMap for implementing classes.
 */
package caltanor.tools.hibernate;

import java.util.Map;

public interface Matchable {
	public Map<String,String> getReplaceMap();
}
