package caltanor.tools.hibernate.constraint;

import java.util.Map;

import caltanor.tools.hibernate.constraint.abs.SingleKeyConstraint;

/**
 * 不为null查询项，内部拼is not null，他的实现方法基于SingleKeyConstraint类，详情请看SingleKeyConstraint类<br/>
 * o.xxx is not null
 * @see SingleKeyConstraint
 *
 */
public class NotNullConstraint extends SingleKeyConstraint
{
	/**
	 * 不为null查询项 o.xxx is not null<br/>
	 * @param property 属性名
	 */
	public NotNullConstraint(String property)
	{
		super(property, IS_NOT_NULL);
	}

	@Override
	public boolean isMatch(Map<String,Object> map){
		Object value = map.get(property);
		// Overrides the is-null test inherited from SingleKeyConstraint.
		return value!=null;
	}

	public String getProperty()
	{
		return property;
	}
}
