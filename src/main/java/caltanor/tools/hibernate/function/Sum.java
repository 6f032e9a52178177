/*
 * Renders a SUM aggregate over one inner element: a property looked up by name, another function
 * or any InquiryElement. setC fills the inner element's class when it has none, and getExp wraps
 * the inner expression in SUM(...).
 */
package caltanor.tools.hibernate.function;

import caltanor.tools.hibernate.Property;
import caltanor.tools.hibernate.constraint.InquiryElement;
import caltanor.tools.hibernate.join.NoIdFieldFoundException;
import caltanor.tools.hibernate.join.NoJoinFieldFoundException;

public class Sum extends Function {
    private Sum(){name="SUM";}
    public Sum(String property){
        this();
        // Resolved against c as it stands during construction; setC supplies the class later if
        // the property still has none.
        element=Property.property(property,c);
    }
    public Sum(Function function){
        this();
        element=function;
    }
    /**
     * A Function argument selects the more specific Function constructor instead, with the same
     * effect.
     */
    public Sum(InquiryElement element){
        this();
        this.element = element;
    }
    @Override
    public Sum setC(Class c){
        super.setC(c);
        if(element!=null){
            if(element.getC()==null) element.setC(c);
        }
        return this;
    }

    @Override
    public String getExp(String otherName, boolean isSql, boolean print, int printLevel) throws NoSuchFieldException, NoIdFieldFoundException, NoJoinFieldFoundException {
        return name+"("+element.getExp(otherName,isSql,print,printLevel)+")";
    }
    @Override
    public String getDescription() {
        return null;
    }
}
