/*
 * Declares a chainable API for attaching query conditions. Each method builds one condition from a
 * property name and operands and returns an InquiryElement, so calls can be chained. Case
 * implements it by creating each condition through the Constraints factory and adding it to its
 * latest WHEN branch.
 */
package caltanor.tools.hibernate;

import java.util.Collection;

import caltanor.tools.hibernate.constraint.InquiryElement;
import caltanor.tools.hibernate.constraint.abs.Constraint;

public interface AddConstraintInter {
	InquiryElement add(Constraint constraint);

	InquiryElement addEq(String property, Object value);

	/**
	 * The addIn and addNotIn overloads differ only in how values arrive: a collection, an array or
	 * varargs, an int array, or an Inquiry subquery.
	 */
	InquiryElement addNotIn(String property, Inquiry inquiry);

	InquiryElement addGe(String property, Object less);

	InquiryElement addGt(String property, Object less);

	InquiryElement addIn(String property, Collection c);

	InquiryElement addNotIn(String property, Collection c);

	InquiryElement addNotIn(String property, Object... objects);

	<T> InquiryElement addIn(String property, Collection<T> collection, PropertyFilter<T> filter);

	InquiryElement addIn(String property, Inquiry inquiry);

	InquiryElement addIn(String property, Object[] objects);

	InquiryElement addIn(String property, Object[] objects, PropertyFilter filter);

	InquiryElement addIsNull(String property);

	InquiryElement addLe(String property, Object less);

	InquiryElement addLike(String property, String value);

	/**
	 * Takes two operands instead of a property name and a value.
	 */
	InquiryElement addLt(Object less, Object greater);

	InquiryElement addNe(String property, Object notEqualValue);

	InquiryElement addNotNull(String property);

	InquiryElement addOr(InquiryElement... constraint);

	InquiryElement addNotIn(String property, int[] ints);

	InquiryElement addBetween(String property, Object from, Object to);
}
