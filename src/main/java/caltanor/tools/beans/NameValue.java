/*
 * Pairs a name with any value; both are set only in the constructor, and the class offers getters
 * but no setters.
 */
package caltanor.tools.beans;

public class NameValue {
	private String name;
	private Object value;

	public NameValue(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
}
