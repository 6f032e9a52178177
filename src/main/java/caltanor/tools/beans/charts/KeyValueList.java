/*
 * Wraps a KeyValue list with add, remove and size. getList returns the list field itself, so
 * callers can change its contents directly.
 */
package caltanor.tools.beans.charts;

import java.util.ArrayList;
import java.util.List;

import caltanor.tools.beans.KeyValue;

public class KeyValueList {
	private List<KeyValue> list = new ArrayList<KeyValue>();

	public List<KeyValue> getList() {
		return list;
	}

	public void add(KeyValue keyValue) {
		list.add(keyValue);
	}

	public void remove(KeyValue keyValue) {
		list.remove(keyValue);
	}

	public int size() {
		return list.size();
	}
}
