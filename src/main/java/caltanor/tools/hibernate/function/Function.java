/*
 * Abstract base for SQL function wrappers, with static factories that build them from a name and
 * an argument list. Each wrapper holds a name, an optional inner element and an optional alias
 * (byname). getText renders name(inner) from the inner element's plain name or text and appends
 * the alias, while subclasses supply getExp for the alias-qualified SQL form.
 */
package caltanor.tools.hibernate.function;

import java.util.List;

import caltanor.tools.hibernate.BaseProperty;
import caltanor.tools.hibernate.Property;
import caltanor.tools.hibernate.constraint.InquiryElement;

public abstract class Function extends BaseProperty{
    protected InquiryElement element;
    protected String byname;

    public static DateFormat dateFormat(String property, String format){
        return new DateFormat(property, format);
    }
    public static Count count(String property){
        return new Count(property);
    }
    /**
     * Yields Count wrapping Distinct, which renders as COUNT(DISTINCT(...)).
     */
    public static Count countDistinct(String property){
        return new Count(new Distinct(property));
    }
    /**
     * Dispatches on the exact lowercase function name; arguments are taken by position, so
     * date_format and convert need at least two entries and count at least one.
     */
    public static InquiryElement createFunction(String fnName, List fnProperties){
        if(fnName.equals("date_format")){
            return new DateFormat(fnProperties.get(0).toString(),fnProperties.get(1).toString());
        }else if(fnName.equals("count")){
            // A string argument becomes a counted property, a Function is wrapped directly, and
            // any other type falls back to counting *.
            if(fnProperties.get(0) instanceof String){
                return Function.count((String) fnProperties.get(0));
            }else if(fnProperties.get(0) instanceof Function){
                return new Count((Function) fnProperties.get(0));
            }else{
                return Function.count("*");
            }
        }else if(fnName.equals("convert")){
            return new Convert(fnProperties.get(0).toString(),fnProperties.get(1).toString());
        }else{
            // Any other name, including known names in another case, goes to UnknowFunction with
            // the raw argument list.
            return new UnknowFunction(fnName,fnProperties);
        }

    }
    public static Sum sum(InquiryElement element){
        return new Sum(element);
    }
    protected String name;

    @Override
    public Function setC(Class c){
        // Only sets this wrapper's class; subclasses that hold an inner element override this to
        // pass the class down.
        this.c=c;
        return this;
    }
    @Override
    public String getByname(){
        return byname;
    }
    @Override
    public Function setByname(String byName) {
        this.byname = byName;
        return this;
    }
    /**
     * For sql SUM(price) and byname total this returns SUM(price) AS 'total'; with no byname the
     * text is returned unchanged.
     */
    protected String appendByname(String sql){
        if(this.byname!=null)
            return sql+" AS '"+this.byname+"'";
        return sql;
    }
    /**
     * Returns null when there is no inner element or it is another kind of InquiryElement.
     */
    public String getText(){
        if(element instanceof Property){
            return appendByname(name+"("+((Property) element).getName()+")");
        }else if(element instanceof Function){
            return appendByname(name+"("+((Function)element).getText()+")");
        }else{
            return null;
        }
    }
}
