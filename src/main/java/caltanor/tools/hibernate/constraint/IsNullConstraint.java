/*
 * Single-property constraint that hands the IS NULL keyword to its superclass and exposes the
 * property name.
 */
package caltanor.tools.hibernate.constraint;

import caltanor.tools.hibernate.constraint.abs.SingleKeyConstraint;

public class IsNullConstraint extends SingleKeyConstraint {
    public IsNullConstraint(String property) {
        super(property, IS_NULL);
    }

    public String getProperty() {
        return property;
    }
}
