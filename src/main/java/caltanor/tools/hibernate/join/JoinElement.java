/*
 * Shared state and SQL generation for outer joins. c is the entity the join brings in, aliased
 * otherName (lowercased simple name, underscore, otherNameCount), and joinClass is the entity on
 * the other side of the ON condition, whose alias the caller passes to getExp. A join carries
 * selected properties, nested joins rendered after it, and constraints added through the addXxx
 * shortcuts, each bound to c and rendered against the alias. The ON condition is found by
 * reflection: getJoinField looks for a relation field in joinClass and then in c, getJoinIdField
 * picks the key field on the opposite class, and on() overrides either lookup by field name.
 */
package caltanor.tools.hibernate.join;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

import caltanor.tools.hibernate.AddConstraintInter;
import caltanor.tools.hibernate.Constraints;
import caltanor.tools.hibernate.Inquiry;
import caltanor.tools.hibernate.Property;
import caltanor.tools.hibernate.PropertyFilter;
import caltanor.tools.hibernate.annotation.Join;
import caltanor.tools.hibernate.constraint.InquiryElement;
import caltanor.tools.hibernate.constraint.NotInConstraint;
import caltanor.tools.hibernate.constraint.abs.Constraint;
import caltanor.tools.hibernate.function.Function;

/**
 * 用来给左外连接和右外连接提供一些共有的属性
 * 的公共类
 * */
public abstract class JoinElement extends InquiryElement implements AddConstraintInter {
    /**
     * Nested joins; their ON conditions use this join's alias as the outer alias, and their
     * selections follow this join's in getSelectedProperties.
     */
    protected List<JoinElement> joinElements;
    protected Class joinClass;
    /**
     * Selected entries: String field names, Function and Property objects are rendered; entries of
     * other types are skipped.
     */
    protected Object[] properties;
    /**
     * 人为指定的连接字段名,为null时使用带@Id注解的字段
     * */
    protected String joinProperty;
    /**
     * 通过on()指定的连接字段名
     * */
    protected String from;
    /**
     * Names a field of c: getJoinField matches it against c's fields and getJoinIdField takes it
     * as c's key, while from plays the same part for joinClass.
     */
    protected String to;
    /**
     * Constraints for this join, rendered by getConstraintsExp against the alias.
     */
    private List<Constraint> list = new ArrayList<>();

    public Class getJoinClass() {
        return joinClass;
    }

    public void setJoinClass(Class joinClass) {
        this.joinClass = joinClass;
    }

    @Override
    public JoinElement setC(Class c) {
        this.c = c;
        // Only constraints with no class yet are given c, unlike addConstraint, which overwrites
        // it.
        if(list!=null) {
            for (Constraint cst : list) {
                if (cst.getC() == null) cst.setC(c);
            }
        }
        // The alias follows c, so it is rebuilt here; for class UserInfo and count 2 it becomes
        // userinfo_2.
        otherName = c.getSimpleName()
                .toLowerCase()
                + "_"
                + otherNameCount;
        return this;
    }
    @Override
    public void setOtherNameCount(int count){
        // c must already be set, since the alias is rebuilt from its simple name.
        this.otherNameCount = count;
        this.otherName = c.getSimpleName()
                .toLowerCase()
                + "_"
                + otherNameCount;
    }

    public Object[] getProperties(){
        return properties;
    }
    /**
     * Builds the comma-separated select list for this join and, recursively, for every nested
     * join.
     */
    public String getSelectedProperties(boolean print,int printLevel) throws NoSuchFieldException, NoIdFieldFoundException, NoJoinFieldFoundException {

        StringBuilder sb = new StringBuilder();
        for (Object o : properties) {
            if (sb.length() != 0) {
                sb.append(",");
            }
            // The comma was appended just before, so this test is false only for the first entry
            // and the indent goes between entries.
            if(print&&sb.length()>0){
                sb.append(getIndent(printLevel));
            }
            if(o instanceof String){
                String propertyName = getPropertyName((String)o,true);
                // With alias user_0 and resolved name email this appends user_0.email as
                // user_0_email, a column label unique per alias.
                sb.append(otherName
                        +"."
                        +propertyName
                                +" as "+otherName
                                +"_"+propertyName
                );
            }else if(o instanceof Function){
                sb.append(((Function) o).getExp(otherName,true,print,printLevel));
                // The Function getExp methods shown do not add the alias, so the AS clause is
                // appended here; Property entries get the same treatment below.
                if(((Function) o).getByname()!=null){
                    sb.append(" AS '"+((Function) o).getByname()+"'");
                }
            }else if(o instanceof Property){
                sb.append(((Property) o).getExp(otherName,true,print,printLevel));
                if(((Property) o).getByname()!=null){
                    sb.append(" AS '"+((Property) o).getByname()+"'");
                }
            }
        }
        if(joinElements!=null){
            for(JoinElement element: joinElements) {
                // Each nested join lists its own columns under its own alias.
                sb.append("," + element.getSelectedProperties(print,printLevel));
            }
        }

        return sb.toString();
    }

    /**
     * Relies on the subclass constructor having created joinElements.
     */
    public JoinElement addJoin(JoinElement join) {
        joinElements.add(join);
        return this;
    }

    public Class getSourceClass() {
        return c;
    }


    /**
     * get all PropertyElement in JoinElement
     * PropertyElement: Property and Function
     */
    public List<InquiryElement> getPropertyElements(){
        // Flattens this join's selection and all nested joins' selections, depth first, into one
        // list.
        List<InquiryElement> result = new ArrayList<>();
        for(Object o: properties){
            if(o instanceof String) {
                // A bare field name becomes a Property bound to c and joinClass.
                result.add(new Property(getSourceClass(), (String)o, joinClass));
            }else if(o instanceof InquiryElement){
                result.add((InquiryElement)o);
            }
        }
        if(joinElements!=null&&joinElements.size()>0){
            for(JoinElement jeIt : joinElements){
                result.addAll(jeIt.getPropertyElements());
            }
        }
        return result;
    }

    public JoinElement addConstraint(Constraint cst) {
        // The constraint's class is always overwritten with c, so constraints built without a
        // class still resolve fields on the joined entity.
        cst.setC(c);
        list.add(cst);
        return this;
    }

    /**
     * Returns the constraints as one condition joined with and, or an empty string when there are
     * none; for constraints a and b the result is a and b.
     */
    public String getConstraintsExp(boolean isSql, boolean print, int printLevel) throws NoSuchFieldException, NoIdFieldFoundException, NoJoinFieldFoundException {
        StringBuilder sb = new StringBuilder();
        if(list!=null&&list.size()>0){
            for(Constraint cst : list){
                if(sb.length()>0){
                    sb.append("and ");
                }
                // The trailing space separates entries and is trimmed from the last one at the
                // end.
                sb.append(cst.getExp(otherName,isSql,print,printLevel)+" ");
            }
        }
        return sb.toString().trim();
    }

    public String getOtherName(){
        return otherName;
    }

    @Override
    public JoinElement add(Constraint c) {
        // Every addXxx shortcut passes through here, so each constraint is bound to c.
        addConstraint(c);
        return this;
    }

    @Override
    public JoinElement addEq(String property, Object value) {
        return add(Constraints.eq(property, value));
    }
    @Override
    public JoinElement addNotIn(String property, Inquiry inquiry){
        return add(new NotInConstraint(property, inquiry));
    }

    @Override
    public JoinElement addGe(String property, Object value) {
        return add(Constraints.ge(property, value));
    }

    @Override
    public JoinElement addGt(String property, Object value) {
        return add(Constraints.gt(property, value));
    }

    @Override
    public JoinElement addIn(String property, Collection collection) {
        return add(Constraints.in(property,collection));
    }
    @Override
    public JoinElement addNotIn(String property, Collection collection){
        return add(Constraints.notIn(property,collection));
    }
    @Override
    public JoinElement addNotIn(String property, Object ... value){
        return add(Constraints.notIn(property,value));
    }
    @Override
    public <T> JoinElement addIn(String property, Collection<T> collection, PropertyFilter<T> propertyFilter){
        return add(Constraints.in(property,collection,propertyFilter));
    }

    @Override
    public JoinElement addIn(String property, Inquiry inquiry) {
        return add(Constraints.in(property, inquiry));
    }

    @Override
    public JoinElement addIn(String property, Object[] value) {
        return add(Constraints.in(property, value));
    }

    @Override
    public JoinElement addIn(String property, Object[] value, PropertyFilter propertyFilter) {
        return add(Constraints.in(property, value, propertyFilter));
    }

    @Override
    public JoinElement addIsNull(String property) {
        return add(Constraints.isNull(property));
    }

    @Override
    public JoinElement addLe(String property, Object value) {
        return add(Constraints.le(property, value));
    }

    @Override
    public JoinElement addLike(String property, String value) {
        return add(Constraints.like(property, value));
    }

    @Override
    public JoinElement addLt(Object property, Object value) {
        return add(Constraints.lt(property, value));
    }

    @Override
    public JoinElement addNe(String property, Object value) {
        return add(Constraints.ne(property, value));
    }

    @Override
    public JoinElement addNotNull(String property) {
        return add(Constraints.notNull(property));
    }

    @Override
    public JoinElement addOr(InquiryElement... cs) {
        return add(Constraints.or(cs));
    }
    @Override
    public JoinElement addNotIn(String property, int []value){
        // Boxes the primitive array so the Collection overload of addNotIn builds the constraint.
        List<Integer> list = new ArrayList<>();
        for(int i : value){
            list.add(i);
        }
        return addNotIn(property,list);
    }
    @Override
    public JoinElement addBetween(String property,Object v1, Object v2){
        return add(Constraints.between(property,v1,v2));
    }

    public String getJoinProperty() {
        return joinProperty;
    }

    public void setJoinProperty(String joinProperty) {
        this.joinProperty = joinProperty;
    }

    protected Field getJoinIdField() throws NoJoinFieldFoundException, NoIdFieldFoundException {
        Field joinField = getJoinField();
        if(joinField == null){
            // Both a missing relation field and a missing key field end in
            // NoJoinFieldFoundException.
            throw new NoJoinFieldFoundException();
        }
        if(joinField.getDeclaringClass() == joinClass){
            for(Field f :c.getDeclaredFields()){
                if(to != null){
                    if(to.equals(f.getName())) return f;
                }else{
                    if (f.getAnnotation(Id.class)!=null)   return f;
                }
            }
        }else if(joinField.getDeclaringClass() == c){
            for(Field f :joinClass.getDeclaredFields()){
                if(from != null){
                if(from.equals(f.getName())) return f;
                }else{
                    if (f.getAnnotation(Id.class)!=null)   return f;
                }
            }
        }
        throw new NoJoinFieldFoundException();
    }
    /**
     * Finds the relation field, scanning joinClass first so its fields win over c's, and returns
     * null when neither class has one.
     */
    protected Field getJoinField(){
        Field[] joinClassFields = joinClass.getDeclaredFields();
        Field[] classFields = c.getDeclaredFields();
        for(Field f:joinClassFields){
            // When from is set only a name match counts on joinClass; with no match the scan still
            // moves on to c.
            if(from != null){
                if(from.equals(f.getName()))    return f;
            }else {
                // Without from, the first field whose @Join target or JPA relation points at c is
                // taken, by targetEntity or by the field's own type; a collection-typed field can
                // match only through targetEntity.
                if (f.getAnnotation(Join.class) != null) {
                    if (f.getAnnotation(Join.class).target() == c) return f;
                }
                if (f.getAnnotation(ManyToOne.class) != null) {
                    if (f.getAnnotation(ManyToOne.class).targetEntity() == c || f.getType() == c)
                        return f;
                }
                if (f.getAnnotation(OneToMany.class) != null) {
                    if (f.getAnnotation(OneToMany.class).targetEntity() == c || f.getType() == c)
                        return f;
                }
                if (f.getAnnotation(OneToOne.class) != null) {
                    if (f.getAnnotation(OneToOne.class).targetEntity() == c || f.getType() == c)
                        return f;
                }
                if (f.getAnnotation(ManyToMany.class) != null) {
                    if (f.getAnnotation(ManyToMany.class).targetEntity() == c || f.getType() == c)
                        return f;
                }
            }
        }
        // Same checks on c, now for fields that point at joinClass, with to in place of from.
        for(Field f:classFields){
            if(to != null){
                if(to.equals(f.getName())) return f;
            }else {
                if (f.getAnnotation(Join.class) != null) {
                    if (f.getAnnotation(Join.class).target() == joinClass) return f;
                }
                if (f.getAnnotation(ManyToOne.class) != null) {
                    if (f.getAnnotation(ManyToOne.class).targetEntity() == joinClass || f.getType() == joinClass)
                        return f;
                }
                if (f.getAnnotation(OneToMany.class) != null) {
                    if (f.getAnnotation(OneToMany.class).targetEntity() == joinClass || f.getType() == joinClass)
                        return f;
                }
                if (f.getAnnotation(OneToOne.class) != null) {
                    if (f.getAnnotation(OneToOne.class).targetEntity() == joinClass || f.getType() == joinClass)
                        return f;
                }
                if (f.getAnnotation(ManyToMany.class) != null) {
                    if (f.getAnnotation(ManyToMany.class).targetEntity() == joinClass || f.getType() == joinClass)
                        return f;
                }
            }
        }
        return null;
    }
    /**
     * Builds the ON equality between the outer alias passed in, which belongs to joinClass, and
     * this join's own alias on c.
     */
    protected String getOnConditionStr(String otherName) throws NoIdFieldFoundException, NoJoinFieldFoundException {
        // The key lookup runs first because it throws when no relation field exists, so joinField
        // below is never null.
        Field idField = getJoinIdField();
        Field joinField = getJoinField();
        if(joinField.getDeclaringClass() == joinClass){
            // Relation field on joinClass: for a field on Order pointing at User, if getSqlName
            // gives user_id and id, this yields order_0.user_id = user_0.id.
            return otherName
                    + "."
                    + getSqlName(joinField)
                    + " "
                    + "="
                    + " "
                    + this.otherName
                    + "."
                    + getSqlName(idField);
        }else{
            // Relation field on c: the outer side supplies the key and this side the relation
            // column, so the two sides swap.
            return otherName
                    + "."
                    + getSqlName(idField)
                    + " "
                    + "="
                    + " "
                    + this.otherName
                    + "."
                    + getSqlName(joinField);
        }
    }
public JoinElement on(String from, String to){
        this.from=from;
        this.to=to;
        return this;
}
}
