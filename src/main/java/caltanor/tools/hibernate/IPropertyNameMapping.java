/*
 * Declares name lookups. Its map field is implicitly static and final, so one HashMap is shared by
 * all implementers.
 */
package caltanor.tools.hibernate;

import java.util.HashMap;
import java.util.Map;

public interface IPropertyNameMapping{
	public Map<String, String> map=  new HashMap<String, String>();
	public String getChineseName(String property);
	public String getChineseName(String property,Object o);
}
