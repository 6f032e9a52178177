/*
 * Renders a MySQL DATE_FORMAT call over one property. The pattern is stored in SimpleDateFormat
 * form and converted to MySQL specifiers only when the expression is built. A pattern given in
 * MySQL form is translated to the Java form in the constructor.
 */
package caltanor.tools.hibernate.function;

import caltanor.tools.hibernate.Property;
import caltanor.tools.hibernate.join.NoIdFieldFoundException;
import caltanor.tools.hibernate.join.NoJoinFieldFoundException;

/**
 * MySQL的DATE_FORMAT函数，format为SimpleDateFormat的格式（如yyyy-MM），也可以是MySQL的格式（如%Y-%m）
 */
public class DateFormat extends Function {
    /**
     * Pairs of Java pattern and MySQL specifier; the table is applied in order in both directions.
     */
    private static final String[][] FORMATS = {{"yyyy", "%Y"}, {"MM", "%m"}, {"dd", "%d"}, {"HH", "%H"}, {"mm", "%i"}, {"ss", "%s"}};
    private String format;

    public DateFormat(String property, String format) {
        name = "DATE_FORMAT";
        element = new Property(property.trim());
        // Quotes are stripped, so a pattern passed as a SQL literal such as '%Y-%m' becomes %Y-%m
        // and then yyyy-MM.
        this.format = format.trim().replace("'", "");
        if (this.format.contains("%")) {
            for (String[] f : FORMATS) {
                this.format = this.format.replace(f[1], f[0]);
            }
        }
    }

    @Override
    public DateFormat setC(Class c) {
        super.setC(c);
        // The wrapped property receives the same class, so it resolves its field against it when
        // rendered.
        element.setC(c);
        return this;
    }

    /**
     * SimpleDateFormat的格式
     */
    public String getFormat() {
        return format;
    }

    private String getSqlFormat() {
        String result = format;
        // For example, yyyy-MM-dd becomes %Y-%m-%d; MM is replaced before mm, so month and minute
        // stay distinct.
        for (String[] f : FORMATS) {
            result = result.replace(f[0], f[1]);
        }
        return result;
    }

    @Override
    public String getExp(String otherName, boolean isSql, boolean print, int printLevel) throws NoSuchFieldException, NoIdFieldFoundException, NoJoinFieldFoundException {
        // The element is rendered with the same alias and flags, and the MySQL pattern is added as
        // a quoted literal.
        return name + "(" + element.getExp(otherName, isSql, print, printLevel) + ",'" + getSqlFormat() + "')";
    }

    @Override
    public String getDescription() {
        return null;
    }
}
