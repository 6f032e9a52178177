/*
 * Builds the opening of a counting select that ends at FROM. It uses count(*) when no property is
 * set, or else count over the property resolved by getPropertyName.
 */
package caltanor.tools.hibernate.projection;

import caltanor.tools.hibernate.Inquiry;

public class CountProjection extends SelectProjection {
	
	private String property;
	
	/**
	 * Leaves property null, which selects count(*) and the plain description.
	 */
	public CountProjection() {}
	
	public CountProjection(String property) {
		super();
		this.property=property;
	}

	@Override
	public String getDescription() {
		if (property == null) return "统计";
		return "统计 (" + Inquiry.getChineseName(property) + ")";
	}

	@Override
	public String getExp(String otherName, boolean isSql, boolean print,
						 int printLevel) throws NoSuchFieldException {
		if(property==null)return "select count(*) from";
		return "select count(" + getPropertyName(property, isSql) + ") from";
	}
	
}
