/*
 * Wraps a sub-inquiry in an EXISTS clause whose body is the inquiry's SQL or HQL text.
 */
package caltanor.tools.hibernate.constraint;

import java.util.Map;

import caltanor.tools.hibernate.Inquiry;
import caltanor.tools.hibernate.constraint.abs.SubInquiryConstraint;

public class ExistsConstraint extends SubInquiryConstraint {
    public ExistsConstraint(Inquiry inquiry) {
        this.inquiry = inquiry;
    }

    @Override
    public boolean isMatch(Map<String,Object> properties) {
        // In-memory matching always reports no match; the sub-inquiry is not run against the map.
        return false;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getExp(String otherName, boolean isSql, boolean print, int printLevel) throws NoSuchFieldException {
        StringBuilder sb = new StringBuilder();
        sb.append(EXISTS).append(" (");
        // The SQL branch calls getSql with no print settings, so only the HQL body receives the
        // deeper indent of three extra levels.
        if (isSql) {
            sb.append(inquiry.getSql());
        } else {
            sb.append(inquiry.getHql(false, print, printLevel + 3));
        }
        sb.append(")");
        return sb.toString();
    }
}
