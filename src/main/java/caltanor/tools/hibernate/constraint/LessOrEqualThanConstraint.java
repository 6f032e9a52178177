/*
 * Less-than-or-equal condition: KeyValueConstraint renders it with "<=", and isMatch compares the
 * map's value for the property against the stored value through ObjectUtil.compare.
 */
package caltanor.tools.hibernate.constraint;

import java.util.Map;

import caltanor.tools.hibernate.constraint.abs.GreatOrLessThanConstraint;
import caltanor.tools.utils.ObjectUtil;

/**
 * 小于等于查询项，他的实现方法基于KeyValueConstraint类，详情请看KeyValueConstraint类
 * @see KeyValueConstraint
 *
 */
public class LessOrEqualThanConstraint extends GreatOrLessThanConstraint
{
	/**
	 * 小于等于查询项
	 * @param property 属性名
	 * @param value 属性值
	 */
	public LessOrEqualThanConstraint(String property, Object value)
	{
		super(property, "<=", value);
	}

	@Override
	public boolean isMatch(Map<String,Object> map){
		// Two nulls count as equal and match; if only one side is null the row never matches.
		Object value = map.get(property);
		if(value==null&&this.value==null) return true;
		if(value==null||this.value==null) return false;

		return ObjectUtil.compare(value, this.value)<=0;
	}
}
