/*
 * OR grouping: every constructor sets the connector to OR, and CombinedConstraint does the
 * rendering and the short-circuit matching.
 */
package caltanor.tools.hibernate.constraint;

import java.util.List;

import caltanor.tools.hibernate.constraint.abs.CombinedConstraint;
import caltanor.tools.hibernate.constraint.abs.Constraint;

public class OrConstraint extends CombinedConstraint
{
	public OrConstraint()
	{
		super(OR);
	}
	
	/**
	 * 或查询项
	 * @param list 查询项list，输入多个InquiryElement，他们之间将采用OR查询
	 */
	public OrConstraint(List<InquiryElement> list)
	{
		this();
		// The caller's list is kept as it is, not copied, so later add calls also change that
		// list.
		this.list=list;
	}
	
	/**
	 * 或查询项
	 * @param constraints 多个查询项，他们之间将采用OR查询
	 */
	public OrConstraint(Constraint... constraints)
	{
		this();
		// A null varargs array leaves an empty group, which renders as "" and, under OR, never
		// matches.
		if(constraints==null) return;
		for(Constraint constraint:constraints)
		{
			this.list.add(constraint);
		}
	}

	/**
	 * 或查询项
	 * @param elements 多个InquiryElement，他们之间将采用OR查询
	 */
	public OrConstraint(InquiryElement[] elements)
	{
		this();
		for(InquiryElement element:elements)
		{
			this.list.add(element);
		}
	}
}
