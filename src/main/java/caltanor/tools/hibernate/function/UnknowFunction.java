/*
 * Renders a generic SQL function call name(arg, ...) for functions that have no class of their
 * own. A parameter that is already an inquiry element renders itself. Any other parameter is
 * turned into its trimmed string and treated as a property of the query class c.
 */
package caltanor.tools.hibernate.function;

import java.util.List;

import caltanor.tools.hibernate.Property;
import caltanor.tools.hibernate.constraint.InquiryElement;
import caltanor.tools.hibernate.join.NoIdFieldFoundException;
import caltanor.tools.hibernate.join.NoJoinFieldFoundException;

/**
 * 未单独实现的函数，写作 name(参数,...)，文本参数作为查询类的字段
 */
public class UnknowFunction extends Function {
    private List params;

    public UnknowFunction(String name, List params) {
        this.name = name;
        this.params = params;
    }

    @Override
    public String getExp(String otherName, boolean isSql, boolean print, int printLevel) throws NoSuchFieldException, NoIdFieldFoundException, NoJoinFieldFoundException {
        StringBuilder sb = new StringBuilder(name).append("(");
        // An empty parameter list renders as name().
        for (int i = 0; i < params.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            Object param = params.get(i);
            // Text parameters resolve against the class held in c at render time; a null parameter
            // fails at toString.
            InquiryElement element = param instanceof InquiryElement ? (InquiryElement) param : new Property(c, param.toString().trim());
            sb.append(element.getExp(otherName, isSql, print, printLevel));
        }
        return sb.append(")").toString();
    }

    @Override
    public String getDescription() {
        return null;
    }
}
