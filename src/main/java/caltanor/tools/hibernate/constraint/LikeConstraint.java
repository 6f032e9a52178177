/*
 * Contains-style condition: the SQL side is rendered with LIKE and the value wrapped in %, and
 * isMatch mirrors that with a substring test.
 */
package caltanor.tools.hibernate.constraint;

import java.util.Map;

import caltanor.tools.hibernate.join.JoinElement;

public class LikeConstraint extends KeyValueConstraint
{
	/**
	 * 模糊查询项，内部拼like实现，他的实现方法基于KeyValueConstraint类，详情请看KeyValueConstraint类
	 * @see KeyValueConstraint
	 * @param property 属性名
	 * @param value 属性值
	 */
	public LikeConstraint(String property, String value)
	{
		super(property, LIKE, value);
	}

	public LikeConstraint(String property, String value, JoinElement joinElement)
	{
		this(property, value);
		this.joinElement=joinElement;
	}

	@Override
	public boolean isMatch(Map<String,Object> map){
		Object value = map.get(property);
		// Either side null means no match, whatever the other side holds.
		if(value==null||this.value==null) return false;

		// Case-sensitive substring test on toString, e.g. stored "abcd" and value "bc" give true.
		return value.toString().contains(this.value.toString());
	}
}
