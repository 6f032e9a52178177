/*
 * Compares two properties of the same entity with an operator, rendering them as HQL or SQL text
 * and also testing them against an in-memory property map. getExp maps each property through
 * getPropertyName and then qualifies it with the alias, and getDescription reads both names
 * through Inquiry's name mapping.
 */
package caltanor.tools.hibernate.constraint;

import java.util.Map;

import caltanor.tools.hibernate.Inquiry;
import caltanor.tools.hibernate.constraint.abs.Constraint;

public class ComparePropertyConstraint extends Constraint {
    private String operator;
    private String property1;
    private String property2;

    public ComparePropertyConstraint(String property1, String property2, String operator) {
        this.property1 = property1;
        this.property2 = property2;
        this.operator = operator;
    }

    @Override
    public String getExp(String otherName, boolean isSql, boolean print, int printLevel) throws NoSuchFieldException {
        // In SQL mode each property is first turned into its column name, then prefixed with the
        // alias unless it already holds a dot; print mode only adds an indent one level deeper in
        // front.
        if (print) {
            return getIndent(printLevel + 1) + appendOtherName(otherName, getPropertyName(property1, isSql)) + " " + operator + " " + appendOtherName(otherName, getPropertyName(property2, isSql));
        } else {
            return appendOtherName(otherName, getPropertyName(property1, isSql)) + " " + operator + " " + appendOtherName(otherName, getPropertyName(property2, isSql));
        }
    }

    @Override
    public ComparePropertyConstraint setC(Class clazz) {
        c = clazz;
        return this;
    }

    /**
     * Dotted paths such as "dept.id" are kept, while a bare "id" with alias "u" becomes "u.id".
     */
    private String appendOtherName(String otherName, String property) {
        if (property.contains(".")) {
            return property;
        } else {
            return otherName + "." + property;
        }
    }

    @Override
    public boolean isMatch(Map<String, Object> properties) {
        Object value1 = properties.get(property1);
        Object value2 = properties.get(property2);
        if (value1 == null && value2 == null) {
            return true;
        }
        if (value1 != null) {
            return value1.equals(value2);
        }
        return value2.equals(value1);
    }

    @Override
    public String getDescription() {
        // The description always joins the two mapped names with "=".
        return Inquiry.nameMapping.getChineseName(property1) + "=" + Inquiry.nameMapping.getChineseName(property2);
    }
}
