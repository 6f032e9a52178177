/*
 * Holds an ordered list of query elements and renders them as a GROUP BY clause. Each element's
 * text comes from its own getExp, called with the same alias, SQL flag and indentation.
 */
package caltanor.tools.hibernate;

import java.util.ArrayList;
import java.util.List;

import caltanor.tools.hibernate.constraint.InquiryElement;
import caltanor.tools.hibernate.join.NoIdFieldFoundException;
import caltanor.tools.hibernate.join.NoJoinFieldFoundException;

public class GroupBy extends InquiryElement {

	private List<InquiryElement> elements = new ArrayList<InquiryElement>();

	@Override
	public InquiryElement setC(Class clazz) {
		this.c = clazz;
		return this;
	}

	@Override
	public String getExp(String otherName, boolean isSql, boolean mutipleLine,
			int indentLevel) throws NoSuchFieldException, NoIdFieldFoundException, NoJoinFieldFoundException {
		StringBuilder builder = new StringBuilder();
		// With no elements the result is an empty string, so an empty GROUP BY adds no text.
		if (elements == null || elements.isEmpty()) {
			return builder.toString();
		}
		builder.append(getIndent(mutipleLine, indentLevel));
		builder.append("GROUP BY ");
		StringBuilder groupString = new StringBuilder();
		// Elements are joined by commas with no spaces, e.g. a and b give GROUP BY a,b.
		for (InquiryElement e : elements) {
			if (groupString.length() > 0)
				groupString.append(",");
			groupString.append(e.getExp(otherName, isSql, mutipleLine,
					indentLevel));
		}
		builder.append(groupString.toString());
		return builder.toString();
	}

	@Override
	public String getDescription() {
		return null;
	}

	public GroupBy clear() {
		elements.clear();
		return this;
	}

	public GroupBy add(InquiryElement element) {
		elements.add(element);
		return this;
	}

	public GroupBy addAll(List<InquiryElement> elements) {
		this.elements.addAll(elements);
		return this;
	}

	public InquiryElement get(int i) {
		return elements.get(i);
	}

	public int size() {
		return elements.size();
	}
}
