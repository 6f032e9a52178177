/*
 * Strict greater-than constraint rendered with ">" and matched in memory through
 * ObjectUtil.compare.
 */
package caltanor.tools.hibernate.constraint;

import java.util.Map;

import caltanor.tools.hibernate.constraint.abs.GreatOrLessThanConstraint;
import caltanor.tools.utils.ObjectUtil;

public class GreatThanConstraint extends GreatOrLessThanConstraint {
    public GreatThanConstraint(String property, Object value) {
        super(property, ">", value);
    }

    @Override
    public boolean isMatch(Map<String, Object> properties) {
        // Two nulls count as a match and a single null as a miss; otherwise only a compare result
        // of exactly 1 passes, not just any positive value.
        Object value = properties.get(property);
        if (value == null && this.value == null) {
            return true;
        }
        if (value == null || this.value == null) {
            return false;
        }
        if (value != null) {
            return ObjectUtil.compare(value, this.value) == 1;
        }
        return false;
    }
}
