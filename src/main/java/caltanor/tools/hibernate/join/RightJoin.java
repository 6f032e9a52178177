/*
 * Renders a RIGHT JOIN for an entity and its selected properties, with the ON condition from
 * JoinElement's reflective lookup in the SQL form only. Unlike LeftJoin it always goes through
 * getTableName, adds no print indentation and does not trim the result. Two private helpers
 * resolve column names directly from annotations.
 */
package caltanor.tools.hibernate.join;

import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Transient;

import caltanor.tools.hibernate.annotation.Join;

/**
 * 表示需要右外连接的字段
 */
public class RightJoin extends JoinElement{

    public RightJoin(Class c,Class joinClass,Object ... properties){
        this.c = c;
        this.joinClass = joinClass;
        this.properties = properties;
        // Alias built from otherNameCount at construction; setC and setOtherNameCount rebuild it.
        otherName = c.getSimpleName().toLowerCase()+"_"+otherNameCount;
        joinElements=new ArrayList<>();

    }
    /**
     * 获取连接表达式<br>
     * 比如：RIGHT JOIN user AS user_0 ON ...
     * @return 返回用于语句生成的表达式
     * */
    @Override
    public String getExp(String otherName,boolean isSql, boolean print, int printLevel) throws NoSuchFieldException, NoIdFieldFoundException, NoJoinFieldFoundException {
        StringBuilder sb = new StringBuilder();
        // getTableName receives isSql, so the non-SQL form also goes through it rather than the
        // class name.
        sb.append(RIGHT_JOIN+" "+getTableName(isSql)+" "+AS+" "+this.otherName);
        if(isSql) {
            // Only the SQL form gets an ON clause, using the outer alias for the joinClass side.
            sb.append(" ON " + getOnConditionStr(otherName));
        }
        if(joinElements!=null&&joinElements.size()>0){
            for(JoinElement je : joinElements){
                // Nested joins use this join's alias as their outer alias.
                sb.append(" "+je.getExp(this.otherName,isSql,print,printLevel));
            }
        }

        return sb.toString();
    }

    @Override
    public String getDescription() {
        return null;
    }


    private String getIdColumnName(){
        Field[] fields = joinClass.getDeclaredFields();
        for(Field f :fields){
            if(joinProperty!=null){
                if(f.getName().equals(joinProperty)) return getSqlName(f);
            }else if(f.getAnnotation(Id.class)!=null)   return getSqlName(f);
        }
        return null;
    }
    private String getJoinColumnName(){
        Field matchedClassField = null;
        Field[] fields = c.getDeclaredFields();
        for(Field f: fields) {
            Join join = f.getAnnotation(Join.class);
            if (join != null) {
                if (join.target() == joinClass) {
                    Column column = f.getAnnotation(Column.class);
                    // A missing or blank @Column name falls back to the field name.
                    if (column != null && column.name() != null && column.name().trim().length() > 0) {
                        return column.name();
                    }
                    return f.getName();
                }
            }
        }
        if(matchedClassField!=null){
            if(matchedClassField.getAnnotation(Transient.class)!=null){
                new NoJoinFieldFoundException().printStackTrace();
                return null;
            }else{
                return getSqlName(matchedClassField);
            }
        }else{
            return null;
        }
    }
}
