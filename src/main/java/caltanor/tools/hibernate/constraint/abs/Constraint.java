/*
 * Base for conditions that can both render a query fragment and be checked in memory against a map
 * of property values through isMatch.
 */
package caltanor.tools.hibernate.constraint.abs;

import java.util.Map;

import caltanor.tools.hibernate.constraint.InquiryElement;

public abstract class Constraint extends InquiryElement
{
	/**
	 * 以下形参map的key一般为属性名，value为属性值<br/>
	 * 判断这个查询项是否通过。
	 * @param map
	 * @return 是否通过
	 */
	public abstract boolean isMatch(Map<String,Object> map);

	/**
	 * Declared abstract again so that every concrete condition must provide its own description.
	 */
	@Override
	public abstract String getDescription();
}
