/*
 * Turns property names into Chinese display labels using the map declared in IPropertyNameMapping.
 * The static block fills that map with six lowercase keys when the class loads.
 */
package caltanor.tools.hibernate;

public class DefaultPropertyNameMapping implements IPropertyNameMapping {
	static {
		map.put("id", "ID");
		map.put("name", "名称");
		map.put("time", "时间");
		map.put("title", "标题");
		map.put("summary", "摘要");
		map.put("withurl", "URL");
	}

	@Override
	public String getChineseName(String property) {
		if (property == null) {
			return null;
		}
		// Lookup ignores case and surrounding spaces: " Title " becomes "title" and maps to its
		// label. An unmapped name returns in trimmed lowercase form, so "Author " gives "author".
		property = property.trim().toLowerCase();
		if (map.get(property) != null) {
			return map.get(property);
		}
		return property;
	}

	@Override
	public String getChineseName(String property, Object value) {
		// Ignores the property and returns the value's text. value must not be null, or toString
		// throws NullPointerException.
		return value.toString();
	}
}
