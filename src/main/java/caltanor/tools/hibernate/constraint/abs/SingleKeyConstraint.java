/*
 * Condition on one property followed by a fixed fragment, as in "o.name is not null". getExp
 * writes the resolved name with the alias, setC only records the class, and by default isMatch
 * accepts only a null value.
 */
package caltanor.tools.hibernate.constraint.abs;

import java.util.Map;

import caltanor.tools.hibernate.Inquiry;

/**
 * 单属性查询项，属性后直接拼接sql片段，如 IS NOT NULL
 *	
 */
public abstract class SingleKeyConstraint extends Constraint
{
	protected String property;
	protected String sql;

	public SingleKeyConstraint(String property, String sql)
	{
		this.property=property;
		this.sql=sql;
	}

	@Override
	public String getExp(String otherName, boolean isSql, boolean print, int printLevel)
			throws NoSuchFieldException
	{
		StringBuilder sb=new StringBuilder();
		if(print)sb.append(getIndent(printLevel+1));
		String propertyName=getPropertyName(property, isSql);
		// When getPropertyName returns null, the raw property is written without the alias.
		if(propertyName==null)
			sb.append(this.property+" "+this.sql);
		else
			sb.append(otherName+"."+propertyName+" "+this.sql);
		return sb.toString();
	}

	@Override
	public SingleKeyConstraint setC(Class clazz){
		this.c = clazz;
		return this;
	}

	@Override
	public boolean isMatch(Map<String,Object> map){
		// The default matches only an absent or null value; NotNullConstraint overrides this to
		// the opposite.
		Object value = map.get(property);
		return value==null;
	}

	@Override
	public String getDescription(){
		return Inquiry.getChineseName(property)+" "+sql;
	}
}
