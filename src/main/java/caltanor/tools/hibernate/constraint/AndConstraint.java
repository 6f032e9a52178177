/*
 * Builds a constraint that joins its elements with the AND keyword, from nothing, an existing list
 * or varargs.
 */
package caltanor.tools.hibernate.constraint;

import java.util.List;

import caltanor.tools.hibernate.constraint.abs.CombinedConstraint;

public class AndConstraint extends CombinedConstraint {
    public AndConstraint() {
        super(AND);
    }

    public AndConstraint(List<InquiryElement> list) {
        this();
        // Keeps the caller's list itself, not a copy, so later edits to that list change this
        // constraint.
        this.list = list;
    }

    public AndConstraint(InquiryElement... condition) {
        this();
        for (InquiryElement c : condition) {
            list.add(c);
        }
    }
}
