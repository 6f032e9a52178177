/*
 * Pair of a string key and any object value, fixed at construction since there are no setters.
 */
package caltanor.tools.beans;

public class KeyValue {
	private String key;
	private Object value;

	public KeyValue(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}
}
