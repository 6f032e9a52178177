/*
 * An ArrayList of NameValue pairs that splits into a raw list of names and a raw list of values,
 * both in list order, so index i matches across the two.
 */
package caltanor.tools.beans;

import java.util.ArrayList;
import java.util.List;

public class NameValueList extends ArrayList<NameValue> {
	public List getNames() {
		List names = new ArrayList();
		for (NameValue nv : this) {
			names.add(nv.getName());
		}
		return names;
	}

	public List getValues() {
		List values = new ArrayList();
		for (NameValue nv : this) {
			values.add(nv.getValue());
		}
		return values;
	}
}
