/*
 * Renders a COUNT aggregate around one inner element, either a property looked up by name or
 * another function such as Distinct. setC passes the class down to the inner element when it has
 * none, and getExp wraps the inner element's expression in COUNT(...).
 */
package caltanor.tools.hibernate.function;

import caltanor.tools.hibernate.Property;
import caltanor.tools.hibernate.join.NoIdFieldFoundException;
import caltanor.tools.hibernate.join.NoJoinFieldFoundException;

public class Count extends Function{
    private Count(){
        name="COUNT";
    }
    public Count(String property){
        this();
        // The property is resolved against c before any setC call, so setC later fills its class
        // if it is still unset.
        element= Property.property(property,c);
    }
    public Count(Function function){
        this();
        element=function;
    }
    @Override
    public Count setC(Class c){
        super.setC(c);
        if(element!=null){
            if(element.getC()==null) element.setC(c);
        }
        return this;
    }
    @Override
    public String getText(){
        String str;
        // The inherited getText returns null when the element is neither a Property nor a
        // Function, and then the fallback COUNT(*) is used.
        if((str = super.getText()) != null){
            return str;
        }

        return name+"(*)";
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
