/*
 * Renders an IN test of one property against either a fixed value collection or a sub-inquiry, and
 * mirrors that test for in-memory matching and descriptions. The constructors fill either
 * collection or inquiry, and getExp branches on whether inquiry is null, collapsing empty and
 * single-value collections into simpler expressions. The inherited element supplies the left-hand
 * side of every expression.
 */
package caltanor.tools.hibernate.constraint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import caltanor.tools.hibernate.Inquiry;
import caltanor.tools.hibernate.PropertyFilter;
import caltanor.tools.hibernate.constraint.abs.SubInquiryConstraint;
import caltanor.tools.hibernate.join.NoIdFieldFoundException;
import caltanor.tools.hibernate.join.NoJoinFieldFoundException;

public class InConstraint extends SubInquiryConstraint {
    public InConstraint(String property) {
        super(property);
    }

    public InConstraint(String property, Collection<?> collection) {
        this(property);
        // Stores the caller's collection reference directly, so later changes to it show up in the
        // rendered query.
        this.collection = collection;
    }

    public InConstraint(String property, Inquiry inquiry) {
        this(property);
        this.inquiry = inquiry;
    }

    /**
     * Null entries are dropped, so {1, null, 2} is stored as [1, 2].
     */
    public InConstraint(String property, Object[] array) {
        this(property);
        List<Object> collection = new ArrayList<>();
        for (Object o : array) {
            if (o != null) {
                collection.add(o);
            }
        }
        this.collection = collection;
    }

    /**
     * Each item is mapped through the getter first; unlike the plain array constructor, nulls are
     * not filtered from either the input or the getter's output.
     */
    public InConstraint(String property, Object[] value, PropertyFilter getter) {
        this(property);
        List<Object> collection = new ArrayList<>();
        for (Object o : value) {
            collection.add(getter.getValue(o));
        }
        this.collection = collection;
    }

    public InConstraint(String property, Collection list, PropertyFilter getter) {
        this(property);
        List<Object> collection = new ArrayList<>();
        for (Object o : list) {
            collection.add(getter.getValue(o));
        }
        this.collection = collection;
    }

    @Override
    public String getExp(String otherName, boolean isSql, boolean print, int printLevel) throws NoSuchFieldException, NoIdFieldFoundException, NoJoinFieldFoundException {
        String result = "";
        // Collection path: an empty collection yields the always-false "1 = 0", and one non-array
        // value becomes an equality, so ["a"] gives "<left> = 'a'" instead of an IN list.
        if (inquiry == null) {
            if (print) {
                result += getIndent(printLevel + 1);
            }
            if (collection.isEmpty()) {
                return result + "1 = 0";
            }
            if (collection.size() == 1) {
                Object o = collection.iterator().next();
                // A lone array value is not collapsed and falls through to the IN form.
                if (o == null || !o.getClass().isArray()) {
                    result += element.getExp(otherName, isSql, print, printLevel) + " = " + getValueString(o);
                    return result;
                }
            }
            result += element.getExp(otherName, isSql, print, printLevel) + " " + IN + " (" + getCollectionString(collection) + ")";
        } else {
            if (print) {
                result += getIndent(printLevel + 1);
            }
            // Sub-inquiry path: in print mode the keyword, the bracket and the nested query each
            // get their own indent, and the nested query is rendered three levels deeper than this
            // constraint.
            result += element.getExp(otherName, isSql, print, printLevel) + " " + IN + " ";
            if (print) {
                result += getIndent(printLevel + 1);
            }
            result += "(";
            if (print) {
                result += getIndent(printLevel + 2);
            }
            if (isSql) {
                result += inquiry.getSql(print, printLevel + 3);
            } else {
                // HQL for the nested query is requested with its first flag set to false.
                result += inquiry.getHql(false, print, printLevel + 3);
            }
            if (print) {
                result += getIndent(printLevel + 1);
            }
            result += ")";
        }
        return result;
    }

    /**
     * Strings are quoted with any inner apostrophe doubled, so it's becomes 'it''s'; other values
     * use String.valueOf, which gives "null" for null.
     */
    private String getValueString(Object o) {
        if (o instanceof String) {
            return "'" + ((String) o).replace("'", "''") + "'";
        } else {
            return String.valueOf(o);
        }
    }

    @Override
    public boolean isMatch(Map<String, Object> properties) {
        // A missing or null property never matches; with a sub-inquiry the whole property map goes
        // to that inquiry's isMatch instead of a membership check, otherwise equals against each
        // collection item decides.
        Object value = properties.get(property);
        if (value == null) {
            return false;
        }
        if (inquiry != null) {
            return inquiry.isMatch(properties);
        } else {
            for (Object o : collection) {
                if (value.equals(o)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public String getDescription() {
        // The value list is described through Inquiry.getChineseName applied to the collection,
        // and a sub-inquiry through its own description.
        if (inquiry == null) {
            return Inquiry.getChineseName(property) + " in " + "(" + Inquiry.getChineseName(property, collection) + ")";
        }
        return Inquiry.getChineseName(property) + " in " + "(" + inquiry.getDescription() + ")";
    }

    public Inquiry getInquiry() {
        return inquiry;
    }

    public Collection getCollection() {
        return collection;
    }

    public void setCollection(Collection collection) {
        this.collection = collection;
    }

    public String getProperty() {
        return property;
    }
}
