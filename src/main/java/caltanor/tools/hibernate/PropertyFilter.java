package caltanor.tools.hibernate;

/**
 * Extracts an Object value from a T.
 */
public interface PropertyFilter<T> {
	public Object getValue(T t);
}
