/*
 * Represents an ORDER BY clause. resolveStr splits a property string into elements bound to a
 * class, and getExp joins their expressions with commas, adding DESC when descending.
 */
package caltanor.tools.hibernate;

import java.util.List;

import caltanor.tools.hibernate.constraint.InquiryElement;
import caltanor.tools.hibernate.join.NoIdFieldFoundException;
import caltanor.tools.hibernate.join.NoJoinFieldFoundException;

public class Order extends InquiryElement {

	private Order() {
	};

	private boolean desc = false;
	private List<InquiryElement> elements;

	public Order(String property, boolean desc, Class c) {
		super();
		this.c = c;
		this.elements = resolveStr(property, c);
		this.desc = desc;
	}

	public static Order asc(String property, Class c) {
		return new Order(property, false, c);
	}

	public static Order desc(String property, Class c) {
		return new Order(property, true, c);
	}

	@Override
	public Order setC(Class clazz) {
		this.c = clazz;
		if (this.elements != null && this.elements.size() > 0) {
			for (InquiryElement e : this.elements) {
				if (e.getC() == null) {
					e.setC(c);
				}
			}
		}
		return this;
	}

	@Override
	public String getExp(String otherName, boolean isSql, boolean mutipleLine,
			int indentLevel) throws NoSuchFieldException, NoIdFieldFoundException, NoJoinFieldFoundException {
		StringBuilder sb = new StringBuilder();
		sb.append("ORDER BY");
		sb.append(getIndent(mutipleLine, indentLevel));
		for (int i = 0; i < this.elements.size(); i++) {
			InquiryElement element = this.elements.get(i);
			if (i > 0) {
				sb.append(",");
			}
			sb.append(element.getExp(otherName, isSql, mutipleLine, indentLevel));
		}
		if (this.desc) {
			// DESC goes after the last element at one indent level less. The final trim removes
			// any leading or trailing whitespace the indents produce.
			sb.append(getIndent(mutipleLine, indentLevel - 1));
			sb.append("DESC");
		}
		return sb.toString().trim();
	}

	@Override
	public String getDescription() {
		return null;
	}

	public boolean getDesc() {
		return this.desc;
	}

	public void setDesc(boolean desc) {
		this.desc = desc;
	}

	/**
	 * Returns the live list, so changes by the caller affect later getExp output.
	 */
	public List<InquiryElement> getElements() {
		return this.elements;
	}
}
