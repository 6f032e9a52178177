/*
 * Base for conditions that compare a property against a value list or an Inquiry. setC resolves
 * the property into element, and getCollectionString turns the values into a comma-separated list
 * for the fragment.
 */
package caltanor.tools.hibernate.constraint.abs;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import caltanor.tools.hibernate.Inquiry;
import caltanor.tools.hibernate.constraint.InquiryElement;

/**
 * 子查询项，内部自动拼装子查询语句。<br/>
 */
public abstract class SubInquiryConstraint extends Constraint{
	protected Inquiry inquiry;
	protected String property;
	protected Collection<?> collection;
	protected InquiryElement element;

	public SubInquiryConstraint(){
	}

	public SubInquiryConstraint(String property){
		this.property = property;
	}

	@Override
	public SubInquiryConstraint setC(Class clazz){
		this.c = clazz;
		// Keeps the first element that resolveStr returns and binds it to the same class.
		this.element= resolveStr(this.property, this.c).get(0);
		this.element.setC(this.c);
		return this;
	}

	/**
	 * Strings are quoted with inner single quotes doubled, and any other non-array value is
	 * written through string concatenation; an empty collection gives "".
	 */
	protected String getCollectionString(Collection collection){
		String result="";
		for(Object object:collection)
		{
			if(object instanceof String)
			{
				//单引号转义，避免拼接出的语句被破坏
				String s=((String) object).replace("'", "''");
				if(result.length()==0)result+="'"+s+"'";
				else result+=",'"+s+"'";
			}
			else if(object.getClass().isArray())
			{
				List list=new ArrayList();
				for(int j=0;j<Array.getLength(object);j++)
				{
					list.add(Array.get(object, j));
				}
				result+=(result.length()==0?"":",")+getCollectionString(list);
			}
			else
			{
				if(result.length()==0)result+=object;
				else result+=","+object;
			}
		}
		return result;
	}
}
