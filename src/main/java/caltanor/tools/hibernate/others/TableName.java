/*
 * Renders a table reference for an entity class fixed at construction. The output is the table
 * name, then the AS constant, then the alias passed in as otherName, with getIndent(print,
 * printLevel) on both sides.
 */
package caltanor.tools.hibernate.others;

import caltanor.tools.hibernate.constraint.InquiryElement;
import caltanor.tools.hibernate.join.NoIdFieldFoundException;
import caltanor.tools.hibernate.join.NoJoinFieldFoundException;

public class TableName extends InquiryElement {

	
	/**
	 * The class is kept in the inherited field c rather than being supplied later through setC.
	 */
	public TableName(Class c) {
		this.c = c;
	}

	@Override
	public InquiryElement setC(Class clazz) {
		return null;
	}

	@Override
	public String getExp(String otherName, boolean isSql, boolean print,
						 int printLevel) throws NoSuchFieldException, NoIdFieldFoundException, NoJoinFieldFoundException {
		StringBuilder sb=new StringBuilder();
		sb.append(getIndent(print, printLevel));
		// isSql is passed straight to getTableName, so one element serves both modes. The alias
		// comes from the caller, not from this element.
		sb.append(getTableName(isSql)+" "+AS+" "+otherName);
		sb.append(getIndent(print, printLevel));
		return sb.toString();
	}

	@Override
	public String getDescription() {
		return null;
	}

}
