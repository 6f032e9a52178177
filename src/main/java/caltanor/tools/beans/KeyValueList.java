/*
 * An ArrayList of KeyValue entries that converts, in order, into a NameValueList, with each key
 * becoming a name.
 */
package caltanor.tools.beans;

import java.util.ArrayList;

public class KeyValueList extends ArrayList<KeyValue> {
	public NameValueList toNameValueList() {
		NameValueList list = new NameValueList();
		for (KeyValue keyValue : this) {
			list.add(new NameValue(keyValue.getKey(), keyValue.getValue()));
		}
		return list;
	}
}
