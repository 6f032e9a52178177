/*
 * Renders the AND keyword as one piece of an inquiry expression. It pads the keyword so it can be
 * joined straight onto the elements on either side.
 */
package caltanor.tools.hibernate.others;

import caltanor.tools.hibernate.constraint.InquiryElement;
import caltanor.tools.hibernate.join.NoIdFieldFoundException;
import caltanor.tools.hibernate.join.NoJoinFieldFoundException;

public class And extends InquiryElement {

	/**
	 * Returns this without storing the class, since the keyword does not depend on any entity.
	 */
	@Override
	public InquiryElement setC(Class clazz) {
		return this;
	}

	@Override
	public String getExp(String otherName, boolean isSql, boolean print,
						 int printLevel) throws NoSuchFieldException, NoIdFieldFoundException, NoJoinFieldFoundException {
		StringBuilder sb = new StringBuilder();
		// Padding goes on both sides so the keyword never fuses with its neighbours. For example,
		// with print false the result is " AND ".
		if (print)
			sb.append(getIndent(printLevel));
		else
			sb.append(" ");
		sb.append("AND");
		if (print)
			sb.append(getIndent(printLevel));
		else
			sb.append(" ");
		return sb.toString();
	}

	@Override
	public String getDescription() {
		return null;
	}

}
