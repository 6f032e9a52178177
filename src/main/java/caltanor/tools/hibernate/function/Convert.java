/*
 * Builds the text of a SQL CONVERT call over one property and an encoding string; getText gives
 * the bare form and getExp qualifies the property with the caller's table alias.
 */
package caltanor.tools.hibernate.function;

public class Convert extends Function{
    private String encoding;
    private String property;

    public Convert(String property, String encoding) {
        this();
        this.property = property;
        this.encoding = encoding;
    }

    public Convert(){this.name="CONVERT";}

    @Override
    public String getText(){
        return this.name+"("+property+","+encoding+")";
    }

    @Override
    public String getExp(String otherName, boolean isSql, boolean print, int printLevel) throws NoSuchFieldException {
        // With alias user_0, property name and encoding utf8 this returns
        // CONVERT(user_0.name,utf8).
        return this.name+"("+otherName+"."+this.property+","+this.encoding+")";
    }

    @Override
    public String getDescription() {
        return null;
    }
}
