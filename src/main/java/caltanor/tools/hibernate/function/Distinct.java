/*
 * Renders DISTINCT around one property, resolved by name against the class field c at
 * construction. It is used nested: Function.countDistinct wraps it in Count to give
 * COUNT(DISTINCT(...)).
 */
package caltanor.tools.hibernate.function;

import caltanor.tools.hibernate.Property;
import caltanor.tools.hibernate.constraint.InquiryElement;
import caltanor.tools.hibernate.join.NoIdFieldFoundException;
import caltanor.tools.hibernate.join.NoJoinFieldFoundException;

public class Distinct extends Function{
    /**
     * This field hides Function's inherited element, so every method here reads and writes this
     * one and the inherited field stays null.
     */
    private InquiryElement element;
    public Distinct() {
        name="DISTINCT";
    }
    public Distinct(String property){
        this();
        element=Property.property(property,c);
    }
    @Override
    public Distinct setC(Class c){
        super.setC(c);
        if(element!=null){
            if(element.getC()==null) element.setC(c);
        }
        return this;
    }
    @Override
    public String getText(){
        // Unlike getExp, this text uses lowercase distinct and the unqualified property name, and
        // adds no AS alias.
        if(element instanceof Property){
            return "distinct("+((Property) element).getName()+")";
        }else if(element instanceof Function){
            return "distinct("+((Function)element).getText()+")";
        }else{
            return null;
        }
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
