/*
 * Wraps a whole Inquiry as a NOT EXISTS (...) subquery. getExp asks the inquiry for its SQL or HQL
 * text, depending on isSql, and puts the parentheses around it; the otherName argument is not
 * used.
 */
package caltanor.tools.hibernate.constraint;

import java.util.Map;

import caltanor.tools.hibernate.Inquiry;
import caltanor.tools.hibernate.constraint.abs.SubInquiryConstraint;

/**
 * not exists语句查询项，内部自动拼装not exists子查询语句。<br/>
 * 
 *	
 */
public class NotExistsConstraint extends SubInquiryConstraint
{
	public NotExistsConstraint(Inquiry inquiry)
	{
		this.inquiry=inquiry;
	}

	@Override
	public boolean isMatch(Map<String,Object> map){
		// No in-memory evaluation is done for this condition, so every map is rejected.
		return false;
	}

	@Override
	public String getDescription()
	{
		return null;
	}

	@Override
	public String getExp(String otherName, boolean isSql, boolean print, int printLevel)
			throws NoSuchFieldException
	{
		StringBuilder sb=new StringBuilder();
		sb.append("NOT EXISTS ");
		// In SQL mode, indentation is added before the opening parenthesis and before the closing
		// one.
		if(isSql)sb.append(getIndent(printLevel+3));
		sb.append("(");
		// SQL comes from the no-argument getSql(); HQL is requested with print passed on and the
		// nesting level raised by three.
		if(isSql)sb.append(this.inquiry.getSql());
		else sb.append(this.inquiry.getHql(false, print, printLevel+3));
		
		if(isSql)sb.append(getIndent(printLevel+3));
		sb.append(")");
		return sb.toString();
	}
}
