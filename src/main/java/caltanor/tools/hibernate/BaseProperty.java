/*
 * Abstract InquiryElement that carries an alias in byname. The setter returns this, so the alias
 * can be set inside a call chain.
 */
package caltanor.tools.hibernate;

import caltanor.tools.hibernate.constraint.InquiryElement;

public abstract class BaseProperty extends InquiryElement {
	protected String byname;

	public String getByname() {
		return byname;
	}

	public BaseProperty setByname(String byname) {
		this.byname = byname;
		return this;
	}
}
