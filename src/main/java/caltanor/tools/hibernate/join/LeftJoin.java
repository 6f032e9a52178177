/*
 * Renders a LEFT JOIN for an entity and its selected properties. The SQL form uses the table name,
 * this join's alias and an ON condition from JoinElement's reflective lookup; the non-SQL form
 * uses the class name and has no ON clause. Nested joins follow, each joined against this join's
 * alias.
 */
package caltanor.tools.hibernate.join;

import java.util.ArrayList;

/**
 * 表示需要左外连接的字段
 */
public class LeftJoin extends JoinElement {
    public LeftJoin(Class c,Class joinClass,Object ... properties){
        this.c = c;
        this.joinClass = joinClass;
        // The alias uses otherNameCount as it is at construction; setOtherNameCount and setC
        // rebuild it.
        otherName = c.getSimpleName().toLowerCase()+ "_" +otherNameCount;
        joinElements=new ArrayList<>();
        this.properties=properties;
    }
    /**
     * Leaves joinClass unset, so setJoinClass must be called before the ON condition can be built.
     */
    public LeftJoin(Class c,String ... properties){
        this.c = c;
        this.properties=properties;
        otherName = c.getSimpleName().toLowerCase()+ "_" +otherNameCount;
        joinElements=new ArrayList<>();
    }
    /**
     * Shortcut for the class-and-names constructor; joinClass is still unset.
     */
    public static JoinElement forJoin(Class joinClass,String ... properties){
        return new LeftJoin(joinClass,properties);
    }

    /**
     * 获取连接表达式<br>
     * 比如：LEFT JOIN user AS user_0 ON ...
     * @return 返回用于语句生成的表达式
     * */
    @Override
    public String getExp(String otherName, boolean isSql, boolean print, int printLevel) throws NoSuchFieldException, NoIdFieldFoundException, NoJoinFieldFoundException {
        StringBuilder sb=new StringBuilder();
        if(!isSql) {
            sb.append(LEFT_JOIN);
            if(print){
                // In print mode an indent one level deeper replaces the single space.
                sb.append(getIndent(printLevel+1));
            }else{
                sb.append(" ");
            }
            sb.append(getClassName() + " " + AS + " " + this.otherName);
        }else{
            sb.append(LEFT_JOIN);
            if(print){
                sb.append(getIndent(printLevel+1));
            }else{
                sb.append(" ");
            }
            sb.append(getTableName(isSql)+" " + AS + " " + this.otherName);
            if(print){
                sb.append(getIndent(printLevel));
            }else{
                sb.append(" ");
            }
            sb.append(ON);
            if(print){
                sb.append(getIndent(printLevel+1));
            }else{
                sb.append(" ");
            }
            // Uses the outer alias passed in, not this.otherName, for the joinClass side.
            sb.append(getOnConditionStr(otherName));
        }
        if(joinElements!=null&&joinElements.size()>0){
            for(JoinElement je : joinElements){
                // Nested joins get this join's alias as their outer alias.
                sb.append(" "+je.getExp(this.otherName,isSql,print,printLevel));
            }
        }

        return sb.toString().trim();
    }


    @Override
    public String getDescription() {
        return null;
    }

}
