/*
 * Inequality condition rendered with "!="; isMatch checks the map value with equals.
 */
package caltanor.tools.hibernate.constraint;

import java.util.Map;

/**
 * 不等于查询项，他的实现方法基于KeyValueConstraint类，详情请看KeyValueConstraint类
 * @see KeyValueConstraint
 *
 */
public class NotEqualConstraint extends KeyValueConstraint
{
	/**
	 * 不等于查询项，他的实现方法基于KeyValueConstraint类，详情请看KeyValueConstraint类
	 * @param property 属性名
	 * @param value 属性值
	 */
	public NotEqualConstraint(String property, Object value)
	{
		super(property, "!=", value);
	}

	@Override
	public boolean isMatch(Map<String,Object> map){
		Object value = map.get(property);
		// Two nulls are equal, so no match; exactly one null always counts as different.
		if(value==null&&this.value==null) return false;
		if(value==null||this.value==null) return true;

		// equals is type-sensitive, so Integer 1 and Long 1 count as different here.
		return !value.equals(this.value);
	}
}
