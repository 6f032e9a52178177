/*
 * Key-value constraint with the operator fixed to "=", with an optional join element, matched in
 * memory by equality.
 */
package caltanor.tools.hibernate.constraint;

import java.util.Map;

import caltanor.tools.hibernate.join.JoinElement;

public class EqualConstraint extends KeyValueConstraint {
    public EqualConstraint(String property, Object value) {
        super(property, "=", value);
    }

    public EqualConstraint(String property, Object value,JoinElement joinElement) {
        super(property, "=", value,joinElement);
    }


    @Override
    public boolean isMatch(Map<String, Object> properties) {
        // A missing key reads as null, so a null expected value matches an absent property; if
        // only one side is null the match fails, otherwise equals decides.
        Object value = properties.get(property);
        if (value == null && this.value == null) {
            return true;
        }
        if (value == null || this.value == null) {
            return false;
        }
        if (value != null) {
            return value.equals(this.value);
        }
        return false;
    }
}
