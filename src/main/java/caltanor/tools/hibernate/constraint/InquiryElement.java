/*
 * Base of every query element: it holds the entity class, alias and path, the HQL keyword
 * constants, and the helpers subclasses use to turn property names into HQL or SQL text.
 * resolveStr parses a property list with nested function calls into Property and Function
 * elements, getField and getSqlName walk the entity class by reflection to find column names, and
 * getPropertyName applies that mapping inside function text. Subclasses implement getExp, setC and
 * getDescription, while getExpression and getSqlExpression only choose HQL or SQL mode. The class
 * c must be set before any reflective helper, table-name lookup or setOtherNameCount runs, since
 * each of them dereferences it.
 */
package caltanor.tools.hibernate.constraint;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Table;
import javax.persistence.Transient;

import caltanor.tools.hibernate.Property;
import caltanor.tools.hibernate.constraint.abs.Constraint;
import caltanor.tools.hibernate.function.Function;
import caltanor.tools.hibernate.join.NoIdFieldFoundException;
import caltanor.tools.hibernate.join.NoJoinFieldFoundException;
import caltanor.tools.utils.ArrayUtil;

public abstract class InquiryElement implements Cloneable, Serializable {
    //HQL keywords
    public static final String AND = "AND";
    public static final String OR = "OR";
    protected static final String AS = "AS";
    protected static final String BETWEEN = "BETWEEN";
    protected static final String CASE = "CASE";
    protected static final String DESC = "DESC";
    protected static final String ELSE = "ELSE";
    protected static final String END = "END";
    protected static final String EXISTS = "EXISTS";
    protected static final String FROM = "FROM";
    protected static final String GROUP_BY = "GROUP BY";
    protected static final String IN = "IN";
    protected static final String INNER_JOIN = "INNER JOIN";
    protected static final String IS = "IS";
    protected static final String IS_NOT_NULL = "IS NOT NULL";
    protected static final String IS_NULL = "IS NULL";
    protected static final String JOIN = "JOIN";
    protected static final String LEFT_JOIN = "LEFT JOIN";
    protected static final String LIKE = "LIKE";
    protected static final String NOT = "NOT";
    protected static final String NOT_IN = "NOT IN";
    protected static final String NULL = "NULL";
    protected static final String ON = "ON";
    protected static final String ORDER_BY = "ORDER BY";
    protected static final String RIGHT_JOIN = "RIGHT JOIN";
    protected static final String SELECT = "SELECT";
    protected static final String THEN = "THEN";
    protected static final String WHERE = "WHERE";
    protected static final String WHEN ="WHEN";
    /**
     * Used with String.matches, so the whole input must fit: "new", one whitespace character, a
     * word and an opening bracket, with the lazy tail accepting the rest.
     */
    protected static final String CONSTRUCTOR_PATTERN = "new\\s\\w+\\(.*?";
    /**
     * Sequence number for the alias; setOtherNameCount also rebuilds otherName from it.
     */
    protected int otherNameCount = 0;
    protected Class c;
    protected String otherName;
    protected String path;

    /**
     * 解析属性
     *
     * @param s 属性名,多个时以,分隔
     */
    public static List<InquiryElement> resolveStr(String s, Class c) {
        List<InquiryElement> result = new ArrayList<>();
        s = s.trim();
        // A constructor expression is kept whole as one Property rather than split on its brackets
        // and commas.
        if (s.matches(CONSTRUCTOR_PATTERN)) {
            result.add(new Property(c, s));
        } else {
            // Splits on '(', ')' and ',', keeping each delimiter as its own token and any spaces
            // inside tokens, so "max(a),b" gives ["max", "(", "a", ")", "", ",", "b"], with an
            // empty token between adjacent delimiters.
            char[] array = s.toCharArray();
            List splits = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            for (char a : array) {
                if (a == '(' || a == ')' || a == ',') {
                    splits.add(sb.toString());
                    splits.add(a + "");
                    sb = new StringBuilder();
                } else {
                    sb.append(a);
                }
            }
            if (sb.length() > 0) {
                splits.add(sb.toString());
            }
            String find = null;
            List newList = null;
            // replace the innermost bracket pair and its name with a function until none is left
            while ((find = findMinBrace(splits)) != null) {
                // findMinBrace returns "left|right" indexes, and the token just before the left
                // bracket is read as the function name.
                int min = Integer.valueOf(find.split("\\|")[0]);
                int max = Integer.valueOf(find.split("\\|")[1]);
                String fnName = splits.get(min - 1).toString();
                // The arguments are the tokens between the brackets minus commas; any that are
                // already built elements, such as inner functions from earlier rounds, get the
                // class set before use.
                List sub = splits.subList(min + 1, max);
                List params = new ArrayList<>();
                for (Object ss : sub) {
                    if (!ss.equals(",")) {
                        if (ss instanceof InquiryElement) {
                            ((InquiryElement) ss).setC(c);
                        }
                        params.add(ss);
                    }
                }
                // Rebuilds the token list with the name, the brackets and the arguments replaced
                // by one Function, so "max(a),b" becomes [Function, "", ",", "b"] with min 1 and
                // max 3.
                newList = new ArrayList<>();
                // When the name is the first token (min is 1), nothing precedes it and no prefix
                // is copied.
                if (min > 1) {
                    newList.addAll(splits.subList(0, min - 1));
                }
                newList.add(Function.createFunction(fnName, params));
                // Tokens after the closing bracket are copied only when that bracket is not the
                // last token.
                if (max != splits.size() - 1) {
                    newList.addAll(splits.subList(max + 1, splits.size()));
                }
                splits = newList;
            }
            // Remaining string tokens become properties, skipping commas and the empty tokens left
            // by adjacent delimiters; Function objects pass through as they are.
            for (Object o : splits) {
                if (o instanceof String) {
                    if (o.equals(",")) {
                        continue;
                    }
                    if (o.toString().length() <= 0) {
                        continue;
                    }
                    result.add(Property.property(o.toString(), c));
                } else {
                    result.add((InquiryElement) o);
                }
            }
        }
        return result;
    }

    /**
     * Returns the last '(' before the first ')', which is the innermost pair; for ["f", "(", "g",
     * "(", "a", ")", ")"] it gives "3|5", and it returns null when no '(' precedes the first ')'
     * or none exists, which ends the resolveStr loop.
     */
    private static String findMinBrace(List splits) {
        int leftIndex = -1;
        int rightIndex = -1;
        for (int i = 0; i <= splits.size() - 1; i++) {
            if (splits.get(i).equals("(")) {
                leftIndex = i;
            } else if (splits.get(i).equals(")")) {
                rightIndex = i;
                break;
            }
        }
        if (leftIndex < 0) {
            return null;
        }
        return leftIndex + "|" + rightIndex;
    }

    /**
     * The HQL and SQL entry points differ only in the isSql flag passed on to getExp.
     */
    public String getExpression(String otherName, boolean print, int printLevel) throws NoSuchFieldException, NoIdFieldFoundException, NoJoinFieldFoundException {
        return getExp(otherName, false, print, printLevel);
    }

    public String getSqlExpression(String otherName, boolean print, int printLevel) throws NoSuchFieldException, NoIdFieldFoundException, NoJoinFieldFoundException {
        return getExp(otherName, true, print, printLevel);
    }

    public abstract String getExp(String otherName, boolean isSql, boolean print, int printLevel) throws NoSuchFieldException, NoIdFieldFoundException, NoJoinFieldFoundException;

    public InquiryElement setOtherName(String otherName) {
        this.otherName = otherName;
        return this;
    }

    /**
     * Finds fields with getDeclaredField only, so fields inherited from a superclass are not
     * found; a dotted path walks declared field types, so "dept.name" looks up dept on c and then
     * name on dept's type, and any miss returns null.
     */
    public Field getField(String str) {
        str = str.trim();
        if (!str.contains(".")) {
            try {
                return c.getDeclaredField(str);
            } catch (Exception e) {
                return null;
            }
        } else {
            String[] strings = str.split("\\.");
            Class current = c;
            Field field = null;
            for (String s : strings) {
                try {
                    field = current.getDeclaredField(s);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                    return null;
                }
                current = field.getType();
            }
            return field;
        }
    }

    /**
     * Null means the property could not be resolved on c.
     */
    public String getSqlName(String name) throws NoSuchFieldException {
        Field field = getField(name);
        if (field == null) {
            return null;
        }
        return getSqlName(field);
    }

    protected String getSqlName(Field field) {
        try {
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                if (column.name() != null && column.name().length() > 0) {
                    return column.name();
                }
                return field.getName();
            }
            JoinColumn joinColumn = field.getAnnotation(JoinColumn.class);
            if (joinColumn != null) {
                if (joinColumn.name() != null && joinColumn.name().length() > 0) {
                    return joinColumn.name();
                }
                return field.getName();
            }
            return field.getName();
        } catch (Exception e) {
            e.printStackTrace();
            return field.getName();
        }
    }

    public String getPropertyName(String property, boolean isSql) throws NoSuchFieldException {
        if (!isSql || property.equals("*")) {
            return property;
        } else {
            if (property.contains(".")) {
                return property;
            } else {
                String realProperty = null;
                if (property.contains("*")) {
                    return property;
                }
                if (property.contains("(") && property.contains(")")) {
                    //取出第一个()以内的内容
                    Pattern pattern = Pattern.compile("\\(((\\w+,)*\\w+)\\)");
                    Matcher matcher = pattern.matcher(property);
                    if (matcher.find()) {
                        realProperty = matcher.group(1);
                    }
                } else {
                    realProperty = property;
                }
                // realProperty stays null when no bracket pair holds only comma-separated word
                // characters, such as "f(a, b)" with its space, and the text is then returned
                // unchanged.
                if (realProperty == null) {
                    return property;
                }
                // Each listed name is mapped separately and the list rebuilt, so "concat(a,b)"
                // becomes "concat(col_a,col_b)" when both fields carry those column names;
                // String.replace swaps every occurrence of the list text.
                if (realProperty.contains(",")) {
                    String[] strs = realProperty.split(",");
                    String result = "";
                    for (String str : strs) {
                        if (result.isEmpty()) {
                            result += getSqlName(str);
                        } else {
                            result += "," + getSqlName(str);
                        }
                    }
                    return property.replace(realProperty, result);
                } else {
                    String sqlName = getSqlName(realProperty);
                    // An unresolved single name leaves the original text untouched.
                    if (sqlName == null) {
                        return property;
                    }
                    return property.replace(realProperty, sqlName);
                }
            }
        }
    }


    /**
     * In print mode a new line starts with one tab plus one tab per level, so level 2 gives a
     * newline and three tabs; otherwise a single space separates tokens.
     */
    public String getIndent(boolean print, int printLevel) {
        if (print) {
            StringBuilder result = new StringBuilder("\n\t");
            for (int i = 0; i < printLevel; i++) {
                result.append("\t");
            }
            return result.toString();
        } else {
            return " ";
        }
    }

    /**
     * Always starts a new line: -1 gives a bare newline, and other levels give a tab plus four
     * spaces per level, so level 1 gives a newline, a tab and four spaces; other negative levels
     * add no spaces.
     */
    public String getIndent(int printLevel) {
        if (printLevel == -1) {
            return "\n";
        }
        String result = "\n\t";
        for (int i = 0; i < printLevel; i++) {
            result += "    ";
        }
        return result;
    }

    protected String getTableName(boolean isSql) {
        if (isSql) {
            Table table = (Table) c.getAnnotation(Table.class);
            if (table != null && table.name() != null && table.name().length() > 0) {
                return table.name();
            }
            Entity entity = (Entity) c.getAnnotation(Entity.class);
            if (entity != null && entity.name() != null && entity.name().length() > 0) {
                return entity.name();
            }
            return c.getSimpleName();
        } else {
            return c.getName();
        }

    }

    protected String getClassName() {
        return c.getName();
    }

    public Class getC() {
        return c;
    }

    public abstract InquiryElement setC(Class c);


    //解析全部字段
    protected String[] resolvePropertiesFromClass() {
        // Keeps only fields whose modifiers are exactly private, so private static or private
        // final fields are left out, and skips @Transient fields; the order is that of
        // getDeclaredFields, which the JVM does not guarantee.
        List<String> list = new ArrayList<>();
        Field[] fields = c.getDeclaredFields();
        for (Field field : fields) {
            if (field.getModifiers() == Modifier.PRIVATE && field.getAnnotation(Transient.class) == null) {
                list.add(field.getName());
            }
        }
        String[] result = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    //解析全部字段
    protected InquiryElement[] resolveElementsFromClass() {
        // Uses the same field filter as resolvePropertiesFromClass but wraps each name in a
        // Property bound to c.
        List<InquiryElement> list = new ArrayList<>();
        Field[] fields = c.getDeclaredFields();
        for (Field field : fields) {
            if (field.getModifiers() == Modifier.PRIVATE && field.getAnnotation(Transient.class) == null) {
                list.add(new Property(c, field.getName()));
            }
        }
        InquiryElement[] result = new InquiryElement[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i);
        }
        return result;
    }


    /**
     * A plain cast, so calling it on an element that is not a Constraint throws
     * ClassCastException.
     */
    public Constraint asConstraint() {
        return (Constraint) this;
    }


    /**
     * 获取描述文本
     */
    public abstract String getDescription();

    /**
     * Object.clone makes a shallow copy, so the class, alias, path and keyword array are shared
     * with the original.
     */
    @Override
    public InquiryElement clone() {
        try {
            return (InquiryElement) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getOtherNameCount() {
        return otherNameCount;
    }

    public void setOtherNameCount(int otherNameCount) {
        this.otherNameCount = otherNameCount;
        // Also rewrites the alias as the lower-cased simple class name plus the count, so class
        // User with count 2 gives "user_2".
        otherName = c.getSimpleName().toLowerCase() + "_" + otherNameCount;
    }

    /**
     * Lower-case words that isKeyword looks up through ArrayUtil.contains; each instance gets its
     * own array.
     */
    private String[] keywords = new String[]{"select", "from", "where", "group", "by", "in", "when", "case", "else", "index"};


    protected boolean isKeyword(String name) {
        return ArrayUtil.contains(keywords, name);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
