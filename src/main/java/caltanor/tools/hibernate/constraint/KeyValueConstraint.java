/*
 * Models one "property operator value" condition and turns it into an HQL or SQL fragment. The
 * property is either a name string or an InquiryElement. setC binds the condition to an entity
 * class and resolves the property into element. getExp then builds the left side from element when
 * it is set, or from the raw name when it is not. getValueString turns the value into literal
 * text, and a join element, when present, supplies the alias in place of the one getExp receives;
 * subclasses add isMatch for in-memory checks.
 */
package caltanor.tools.hibernate.constraint;

import java.text.SimpleDateFormat;
import java.util.Date;

import caltanor.tools.hibernate.Inquiry;
import caltanor.tools.hibernate.Property;
import caltanor.tools.hibernate.constraint.abs.Constraint;
import caltanor.tools.hibernate.join.JoinElement;
import caltanor.tools.hibernate.join.NoIdFieldFoundException;
import caltanor.tools.hibernate.join.NoJoinFieldFoundException;

/**
 * 
 * 简单查询项，由属性、操作符和值组成。<br/>
 * 如果想实现自己的属性和值的约束，可以继承KeyValueConstraint类，并调用它的KeyValueConstraint(Object property, String operation, Object value)构造方法。
 * @see Inquiry
 *
 */
public abstract class KeyValueConstraint extends Constraint
{
	//属性名，或者一个查询元素
	protected Object property;
	/**
	 * Right-hand side of the condition; getValueString decides how it is written into the
	 * fragment.
	 */
	protected Object value;
	/**
	 * When set, its getOtherName() prefixes the property instead of the otherName passed to
	 * getExp; LikeConstraint assigns it directly.
	 */
	JoinElement joinElement;
	/**
	 * Filled only by setC; while it is null, getExp falls through to the branches that cast
	 * property to String.
	 */
	InquiryElement element;
	
	private String operation;//如 '<', '<=', '!=' 或 'LIKE'
	
	public KeyValueConstraint(Object property, String operation, Object value)
	{
		this.property=property;
		this.operation=operation;
		this.value=value;
	}
	
	public KeyValueConstraint(String property, String operation, Object value, JoinElement joinElement)
	{
		this(property, operation, value);
		this.joinElement=joinElement;
	}
	
	/**
	 * 给这个查询项添加关联表
	 * @param joinElement 子表关联关系
	 */
	public KeyValueConstraint addJoin(JoinElement joinElement)
	{
		this.joinElement=joinElement;
		return this;
	}
	
	/**
	 * 查询项的属性名。
	 */
	public Object getProperty()
	{
		return property;
	}
	public void setProperty(String property)
	{
		this.property=property;
	}
	
	/**
	 * 返回查询项的值
	 */
	public Object getValue()
	{
		return value;
	}
	public void setValue(Object value)
	{
		this.value=value;
	}
	
	/**
	 * 返回查询项操作符
	 */
	public String getOperation()
	{
		return operation;
	}
	public void setOperation(String operation)
	{
		this.operation=operation;
	}
	
	@Override
	public String getExp(String otherName, boolean isSql, boolean print, int printLevel)
			throws NoSuchFieldException, NoIdFieldFoundException, NoJoinFieldFoundException
	{
		String result="";
		// Since element is declared as InquiryElement, this test succeeds exactly when element is
		// non-null, that is after setC.
		if(element instanceof InquiryElement)
		{
			if(print)result+=getIndent(printLevel+1);
			
			// A Property is written bare; any other element, such as a nested Inquiry, is wrapped
			// in parentheses so the operator applies to all of it, e.g. "(sub) > 5".
			if(!(element instanceof Property)){
				if(element instanceof Inquiry){
					result+="("+((Inquiry)element).getStr(true, isSql, print, printLevel)+") "+operation+" "+getValueString();
				}else {
					result+="("+element.getExp(otherName, isSql, print, printLevel)+") "+operation+" "+getValueString();
				}
			}else {
				result+=element.getExp(otherName, isSql, print, printLevel)+" "+operation+" "+getValueString();
			}
		}else if(this.property instanceof String && ((String)this.property).contains("(")){
			if(print)result+=getIndent(printLevel+1);
			// The name passes through getPropertyName and then appendOtherName, so alias "o", name
			// "age", operator "<" and value 18 give "o.age < 18".
			result+=appendOtherName(otherName,getPropertyName((String)this.property, isSql))+" "+operation+" "+getValueString();
		}else{
			if(print)result+=getIndent(printLevel+1);
			result+=appendOtherName(otherName,getPropertyName((String)this.property, isSql))+" "+operation+" "+getValueString();
		}
		return result;
	}
	
	@Override
	public KeyValueConstraint setC(Class clazz)
	{
		c=clazz;
		if(property instanceof String)
		{
			// Only the first element that resolveStr returns is kept; a property that is not a
			// String must already be an InquiryElement or the cast throws ClassCastException.
			this.element=resolveStr((String)property, c).get(0);
		}else {
			this.element=(InquiryElement) property;
		}
		
		this.element.setC(c);
		return this;
	}
	
	private String appendOtherName(String otherName, String propertyName)
	{
		// Single quotes are removed from the resolved name before the alias and a dot are put in
		// front of it.
		if(joinElement==null)return otherName+"."+propertyName.replaceAll("'", "");
		else return joinElement.getOtherName()+"."+propertyName.replaceAll("'", "");
	}
	
	@Override
	public String getDescription()
	{
		return null;
	}
	
	private String getValueString()
	{
		return getValueString(value);
	}
	
	protected String getValueString(Object value)
	{
		// A null value returns null, which string concatenation in getExp writes as the text
		// "null".
		if(value==null) return null;
		
		if(value instanceof Date)
		{
			// Dates become quoted literals to the second, formatted in the JVM default time zone.
			return "'"+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(value)+"'";
		}
		else if(value instanceof String)
		{
			//单引号转义，避免拼接出的语句被破坏
			String escaped=((String)value).replace("'", "''");
			// Single quotes are doubled first, so O'Neil gives 'O''Neil'; with LIKE the text is
			// also wrapped in % on both sides, so "ab" gives '%ab%', a contains match.
			if(operation.equals(LIKE))
				return "'%"+escaped+"%'";
			else 
				return "'"+escaped+"'";
		}else
		{
			// Numbers and other types go in unquoted through toString, e.g. 42 gives 42.
			return value.toString();
		}
	}
}
