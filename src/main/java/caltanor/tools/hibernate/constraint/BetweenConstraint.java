/*
 * Range constraint that renders as the parent key-value expression followed by AND and the upper
 * bound. It matches map rows whose value lies between the two bounds.
 */
package caltanor.tools.hibernate.constraint;

import java.util.Map;

import caltanor.tools.hibernate.join.NoIdFieldFoundException;
import caltanor.tools.hibernate.join.NoJoinFieldFoundException;
import caltanor.tools.utils.ObjectUtil;

/**
 * 区间查询项：属性 BETWEEN from AND to
 */
public class BetweenConstraint extends KeyValueConstraint
{
	private Object to;

	public BetweenConstraint(String property, Object from, Object to)
	{
		super(property, BETWEEN, from);
		this.to=to;
	}

	@Override
	public String getExp(String otherName, boolean isSql, boolean print, int printLevel)
			throws NoSuchFieldException, NoIdFieldFoundException, NoJoinFieldFoundException
	{
		// The superclass was given BETWEEN and the lower bound at construction; this only appends
		// AND and the upper value.
		return super.getExp(otherName, isSql, print, printLevel)+" "+AND+" "+getValueString(to);
	}

	@Override
	public boolean isMatch(Map<String,Object> map)
	{
		Object value = map.get(property);
		// A missing or null property never matches; otherwise both ends are inclusive, e.g. from 1
		// to 5 matches 1 and 5 but not 6.
		if(value==null) return false;
		return ObjectUtil.compare(value, this.value)>=0 && ObjectUtil.compare(value, to)<=0;
	}
}
