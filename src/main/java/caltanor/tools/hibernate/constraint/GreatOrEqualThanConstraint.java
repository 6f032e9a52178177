/*
 * Greater-or-equal constraint rendered with ">=" and matched in memory through ObjectUtil.compare.
 */
package caltanor.tools.hibernate.constraint;

import java.util.Map;

import caltanor.tools.hibernate.constraint.abs.GreatOrLessThanConstraint;
import caltanor.tools.utils.ObjectUtil;

public class GreatOrEqualThanConstraint extends GreatOrLessThanConstraint {
    public GreatOrEqualThanConstraint(String property, Object value) {
        super(property, ">=", value);
    }


    @Override
    public boolean isMatch(Map<String, Object> properties) {
        // Two nulls count as a match and a single null as a miss; otherwise any compare result of
        // zero or above passes.
        Object value = properties.get(property);
        if (value == null && this.value == null) {
            return true;
        }
        if (value == null || this.value == null) {
            return false;
        }
        if (value != null) {
            return ObjectUtil.compare(value, this.value) >= 0;
        }
        return false;
    }

}
