/*
 * Builds a select clause that applies one named operation to one property and ends at the FROM
 * keyword. The property is resolved through getPropertyName for the chosen mode.
 */
package caltanor.tools.hibernate.projection;

import caltanor.tools.hibernate.Inquiry;

public class BasicProjection extends SelectProjection {

	private String operation;
	private String property;

	/**
	 * The operation text is inserted verbatim in front of the parentheses.
	 */
	public BasicProjection(String operation, String property) {
		this.operation = operation;
		this.property = property;
	}

	@Override
	public String getDescription() {
		// Both parts of the description go through Inquiry.getChineseName.
		return "选择 " + Inquiry.getChineseName(operation) + "(" + Inquiry.getChineseName(property) + ") 从";
	}

	@Override
	public String getExp(String otherName, boolean isSql, boolean print,
						 int printLevel) throws NoSuchFieldException {
		return "select " + operation + "(" + getPropertyName(property, isSql) + ") from";
	}

}
