/*
 * Base for the elements that open a statement. getExpression and getSqlExpression both call getExp
 * with the inherited otherName alias and differ only in passing isSql as false or true. setC
 * stores the class and returns the projection so calls can be chained.
 */
package caltanor.tools.hibernate.projection;

import caltanor.tools.hibernate.constraint.InquiryElement;
import caltanor.tools.hibernate.join.NoIdFieldFoundException;
import caltanor.tools.hibernate.join.NoJoinFieldFoundException;

public abstract class Projection extends InquiryElement {

	public Projection() {
	}

	public String getExpression(boolean print, int printLevel) throws NoSuchFieldException, NoIdFieldFoundException, NoJoinFieldFoundException {
		return getExp(otherName, false, print, printLevel);
	}

	@Override
	public Projection setC(Class clazz) {
		this.c = clazz;
		return this;
	}

	@Override
	public abstract String getDescription();
	
	public String getSqlExpression(boolean print, int printLevel) throws NoSuchFieldException, NoIdFieldFoundException, NoJoinFieldFoundException {
		return getExp(otherName, true, print, printLevel);
	}
	

}
