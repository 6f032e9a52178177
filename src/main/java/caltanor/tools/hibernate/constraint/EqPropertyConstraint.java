/*
 * Property-to-property comparison with the operator fixed to "=".
 */
package caltanor.tools.hibernate.constraint;

public class EqPropertyConstraint extends ComparePropertyConstraint {
    public EqPropertyConstraint(String property1, String property2) {
        super(property1,property2,"=");
    }
}
