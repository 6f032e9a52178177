/*
 * Builds "property NOT IN (...)" either from a fixed collection of values or from a subquery.
 * getExp writes the values with getCollectionString or embeds the inquiry's SQL or HQL, and
 * isMatch applies the same rule to a property map.
 */
package caltanor.tools.hibernate.constraint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import caltanor.tools.hibernate.Inquiry;
import caltanor.tools.hibernate.constraint.abs.SubInquiryConstraint;

/**
 * not in查询项，内部自动拼装not in语句。
 * 
 *	
 */
public class NotInConstraint extends SubInquiryConstraint
{
	/**
	 * Every public constructor goes through here; each then fills exactly one of collection or
	 * inquiry.
	 */
	private NotInConstraint(String property)
	{
		super(property);
	}

	/**
	 * not in查询项
	 * @param property 属性名
	 * @param collection 集合实体，注意集合中的元素必须是String或基本类型对应的对象
	 */
	public NotInConstraint(String property, Collection<?> collection)
	{
		this(property);
		this.collection=collection;
	}

	public NotInConstraint(String property, Inquiry inquiry)
	{
		this(property);
		this.inquiry=inquiry;
	}

	public NotInConstraint(String property, Object[] array)
	{
		this(property);
		// The array's elements are copied one by one into a new list, so later changes to the
		// array do not reach the condition.
		List<Object> collection=new ArrayList<Object>();
		for(Object o:array)
		{
			collection.add(o);
		}
		this.collection=collection;
	}
	
	@Override
	public String getExp(String otherName, boolean isSql, boolean print, int printLevel)
			throws NoSuchFieldException
	{
		String result="";
		if(this.inquiry==null)
		{
			if(print)result+=getIndent(printLevel+1);
			// An empty list excludes nothing, so the fragment becomes the tautology "1 = 1",
			// preceded by indentation when printing.
			if(collection.isEmpty()) return result+"1 = 1";
			// The raw property name is used with otherName, not the resolved element, e.g. "o.id"
			// followed by NOT_IN and "(1,2)".
			result+=otherName+"."+property+" "+NOT_IN+" ("+getCollectionString(collection)+")";
		}else
		{
			if(print)result+=getIndent(printLevel+1);
			result+=otherName+"."+property+" "+NOT_IN+" ";
			if(print)result+=getIndent(printLevel+1);
			result+="(";
			if(print)result+=getIndent(printLevel+2);

			// SQL uses getSql(print, printLevel), while HQL uses getHql with the level raised by
			// three.
			if(isSql) result+=inquiry.getSql(print, printLevel);
			else result+=inquiry.getHql(false, print, printLevel+3);

			if(print)result+=getIndent(printLevel+1);
			result+=")";
		}
		
		return result;
	}

	@Override
	public boolean isMatch(Map<String,Object> map){
		Object value = map.get(property);
		// A missing or null value always passes, before either the subquery or the list is
		// consulted.
		if(value==null) return true;
		// For a subquery, the result is the negation of the inquiry's own isMatch on the same map.
		if(this.inquiry!=null) return !this.inquiry.isMatch(map);

		// Linear equals scan: with values [1,2], a map value 3 passes and 2 fails.
		for(Object o:this.collection){
			if(value.equals(o)) return false;
		}

		return true;
	}

	@Override
	public String getDescription()
	{
		return Inquiry.getChineseName(property)+" not in ("+Inquiry.getChineseName(property, collection)+")";
	}

	public String getProperty()
	{
		return property;
	}
	
	public Collection getCollection()
	{
		return collection;
	}
}
