/*
 * Shared base for the greater and less comparison conditions; it only forwards to
 * KeyValueConstraint and narrows getProperty to return a String.
 */
package caltanor.tools.hibernate.constraint.abs;

import caltanor.tools.hibernate.constraint.KeyValueConstraint;
import caltanor.tools.hibernate.join.JoinElement;

public abstract class GreatOrLessThanConstraint extends KeyValueConstraint
{
    public GreatOrLessThanConstraint(Object property, String operation, Object value){
        super(property, operation, value);
    }

    public GreatOrLessThanConstraint(String property, String operation, Object value, JoinElement joinElement){
        super(property, operation, value, joinElement);
    }

    @Override
    public String getProperty(){
        // A String property comes back as is; an InquiryElement property is turned into text by
        // its toString.
        return property.toString();
    }
}
