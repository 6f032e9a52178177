/*
 * Static factory that turns each query condition into a new constraint object: equality,
 * comparisons with a value or with another property, IN and NOT IN over lists or subqueries, null
 * checks, LIKE, BETWEEN, and AND/OR groups. It keeps no state. Except in(String, Object[],
 * PropertyFilter), array arguments are wrapped with Arrays.asList and passed to the
 * collection-taking constructors, so array and collection overloads build the same constraint
 * type.
 */
package caltanor.tools.hibernate;

import java.util.Arrays;
import java.util.Collection;

import caltanor.tools.hibernate.constraint.AndConstraint;
import caltanor.tools.hibernate.constraint.BetweenConstraint;
import caltanor.tools.hibernate.constraint.ComparePropertyConstraint;
import caltanor.tools.hibernate.constraint.EqPropertyConstraint;
import caltanor.tools.hibernate.constraint.EqualConstraint;
import caltanor.tools.hibernate.constraint.GreatOrEqualThanConstraint;
import caltanor.tools.hibernate.constraint.GreatThanConstraint;
import caltanor.tools.hibernate.constraint.InConstraint;
import caltanor.tools.hibernate.constraint.InquiryElement;
import caltanor.tools.hibernate.constraint.IsNullConstraint;
import caltanor.tools.hibernate.constraint.LessOrEqualThanConstraint;
import caltanor.tools.hibernate.constraint.LessThanConstraint;
import caltanor.tools.hibernate.constraint.LikeConstraint;
import caltanor.tools.hibernate.constraint.NotEqualConstraint;
import caltanor.tools.hibernate.constraint.NotInConstraint;
import caltanor.tools.hibernate.constraint.NotNullConstraint;
import caltanor.tools.hibernate.constraint.OrConstraint;
import caltanor.tools.hibernate.constraint.abs.CombinedConstraint;
import caltanor.tools.hibernate.constraint.abs.Constraint;

public class Constraints {
	public static Constraint and(InquiryElement... conditions) {
		return new AndConstraint(conditions);
	}

	/**
	 * Creates a CombinedConstraint directly from a collection, whereas and/or take arrays and
	 * build AndConstraint or OrConstraint.
	 */
	public static Constraint combined(Collection<Constraint> condition) {
		return new CombinedConstraint(condition);
	}

	public static Constraint eq(String property, Object value) {
		return new EqualConstraint(property, value);
	}

	/**
	 * Compares two properties with each other rather than a property with a value.
	 */
	public static Constraint eqProperty(String property1, String property2) {
		return new EqPropertyConstraint(property1, property2);
	}

	public static Constraint ltProperty(String property1, String property2) {
		return new ComparePropertyConstraint(property1, property2, "<");
	}

	public static Constraint ge(String property, Object value) {
		return new GreatOrEqualThanConstraint(property, value);
	}

	public static Constraint gt(String property, Object value) {
		return new GreatThanConstraint(property, value);
	}

	public static Constraint in(String property, Collection<?> collection) {
		return new InConstraint(property, collection);
	}

	public static Constraint notIn(String property, Collection<?> collection) {
		return new NotInConstraint(property, collection);
	}

	public static Constraint notIn(String property, Inquiry inquiry) {
		return new NotInConstraint(property, inquiry);
	}

	public static Constraint in(String property, Inquiry inquiry) {
		return new InConstraint(property, inquiry);
	}

	public static Constraint in(String property, Object[] objects) {
		// Arrays.asList returns a fixed-size list backed by the array, so later changes to the
		// array's elements show through the constraint's list.
		return new InConstraint(property, Arrays.asList(objects));
	}

	public static Constraint isNull(String property) {
		return new IsNullConstraint(property);
	}

	public static Constraint le(String property, Object value) {
		return new LessOrEqualThanConstraint(property, value);
	}

	public static Constraint like(String property, String value) {
		return new LikeConstraint(property, value);
	}

	public static Constraint lt(Object min, Object max) {
		// Unlike the other comparisons, neither operand is taken here as a property name; both are
		// passed on in the given order.
		return new LessThanConstraint(min, max);
	}

	public static Constraint ne(String property, Object value) {
		return new NotEqualConstraint(property, value);
	}

	public static Constraint notIn(String property, Object... objects) {
		// As varargs, a single Object[] argument is used as the array itself. An int[] is not
		// spread and becomes the only element of the array.
		return new NotInConstraint(property, Arrays.asList(objects));
	}

	public static Constraint notNull(String property) {
		return new NotNullConstraint(property);
	}

	/**
	 * These three overloads all build an OrConstraint, from InquiryElement, Constraint or Inquiry
	 * arrays. Java picks one at compile time from the static type of the arguments.
	 */
	public static Constraint or(InquiryElement... conditions) {
		return new OrConstraint(conditions);
	}
	public static Constraint or(Constraint ...constraints){
		return new OrConstraint(constraints);
	}
	public static Constraint or(Inquiry[] inquiries) {
		return new OrConstraint(inquiries);
	}

	/**
	 * Builds the same EqualConstraint as eq, so the two give identical results here.
	 */
	public static Constraint update(String property, Object value) {
		return new EqualConstraint(property, value);
	}

	public static Constraint in(String property, Object[] value, PropertyFilter filter) {
		// Passes the array and filter straight to InConstraint, without the list conversion that
		// in(String, Object[]) applies.
		return new InConstraint(property, value, filter);
	}

	public static Constraint in(String property, Collection collection, PropertyFilter filter) {
		return new InConstraint(property, collection, filter);
	}

	public static Constraint between(String property, Object from, Object to) {
		return new BetweenConstraint(property, from, to);
	}
}
