/*
 * Builds HQL or SQL text for select, count, update and delete statements on one entity class by
 * collecting constraints, a projection, joins, a group-by and an order in a mutable builder, then
 * rendering them in a fixed clause order in getStr. Constraints enter through add(), which sends
 * each one to an open case-when, an open OR/AND group on a stack, a pending left join, or the main
 * AND list, depending on which of those states is active. The same constraints can also be checked
 * in memory against an object, whose private fields are flattened into a map of dotted paths.
 * Static helpers look up property names through the shared nameMapping and pad lists of time-count
 * beans.
 */
package caltanor.tools.hibernate;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.apache.log4j.Logger;

import caltanor.tools.hibernate.constraint.ExistsConstraint;
import caltanor.tools.hibernate.constraint.InquiryElement;
import caltanor.tools.hibernate.constraint.NotExistsConstraint;
import caltanor.tools.hibernate.constraint.NotInConstraint;
import caltanor.tools.hibernate.constraint.abs.Constraint;
import caltanor.tools.hibernate.function.Count;
import caltanor.tools.hibernate.function.DateFormat;
import caltanor.tools.hibernate.function.Function;
import caltanor.tools.hibernate.join.JoinElement;
import caltanor.tools.hibernate.join.LeftJoin;
import caltanor.tools.hibernate.join.NoIdFieldFoundException;
import caltanor.tools.hibernate.join.NoJoinFieldFoundException;
import caltanor.tools.hibernate.join.RightJoin;
import caltanor.tools.hibernate.others.TableName;
import caltanor.tools.hibernate.others.Where;
import caltanor.tools.hibernate.projection.CaseWhenProjection;
import caltanor.tools.hibernate.projection.CountProjection;
import caltanor.tools.hibernate.projection.FullFieldProjection;
import caltanor.tools.hibernate.projection.Projection;
import caltanor.tools.hibernate.projection.PropertySelectProjection;
import caltanor.tools.hibernate.projection.UpdateProjection;

/**
 * Mutable fluent builder: most mutators return this so calls chain, and state set by earlier calls
 * (projection, open groups, join mode) changes how later calls behave.
 */
public class Inquiry extends InquiryElement implements Cloneable,
		AddConstraintInter {
	/**
	 * Reads the static nameMapping, which the constructor sets to a DefaultPropertyNameMapping
	 * only if it is still null when an Inquiry is first built.
	 */
	public static String getChineseName(String property) {
		return nameMapping.getChineseName(property);
	}

	/**
	 * Joins the looked-up names with a bare comma, so {"a","b"} gives name(a)+","+name(b); an
	 * empty array gives an empty string.
	 */
	public static String getChineseName(String[] properties) {
		StringBuilder sb = new StringBuilder();
		for (String property : properties) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(nameMapping.getChineseName(property));
		}
		return sb.toString();
	}

	public static String getChineseName(String property, Object value) {
		return nameMapping.getChineseName(property, value);
	}

	/**
	 * Walks only the fields declared by obj's own runtime class, not its superclasses, and writes
	 * into the shared result map. Values of the listed simple types are stored as they are; any
	 * other non-null value is walked in turn with the field path as prefix, so a private field
	 * address holding a private city yields the key "address.city". Null fields are skipped, so
	 * they are absent from the map rather than mapped to null. A reflection error is printed, and
	 * the entries gathered so far are returned.
	 */
	private static Map<String, Object> getFieldAndValueMap(
			Map<String, Object> result, Object obj, String prefix) {
		// Only the top-level call passes null; recursive calls reuse this map so every path lands
		// in one result.
		if (result == null) {
			result = new HashMap<String, Object>();
		}
		Field[] fields = obj.getClass().getDeclaredFields();
		try {
			for (Field field : fields) {
				// Only private instance fields are read; public, protected, package and static
				// fields are ignored.
				if (!Modifier.isPrivate(field.getModifiers())
						|| Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				// Needed because the fields being read are private.
				field.setAccessible(true);
				Object fieldValue = field.get(obj);
				String fieldName = field.getName();
				// Top-level fields keep their bare name; nested ones are qualified by the parent
				// path.
				if (prefix == null || prefix.isEmpty()) {
					fieldName = field.getName();
				} else {
					fieldName = prefix + "." + field.getName();
				}
				if (fieldValue != null) {
					if (fieldValue instanceof Date
							|| fieldValue instanceof Integer
							|| fieldValue instanceof Boolean
							|| fieldValue instanceof Long
							|| fieldValue instanceof Double
							|| fieldValue instanceof Float
							|| fieldValue instanceof String
							|| fieldValue instanceof Character
							|| fieldValue instanceof Short) {
						result.put(fieldName, fieldValue);
					} else {
						// The same dotted path becomes the prefix for the nested object's fields.
						String p = null;
						if (prefix == null || prefix.isEmpty()) {
							p = field.getName();
						} else {
							p = prefix + "." + field.getName();
						}
						getFieldAndValueMap(result, fieldValue, p);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Renames flattened keys so they match constraint property names: each replaceMap key whose
	 * value in the map is non-null is moved to the mapped name. For example, {"owner.id" ->
	 * "ownerId"} turns owner.id=5 into ownerId=5. Keys that are missing or null are left alone,
	 * and a target name that already exists is overwritten.
	 */
	public static Map<String, Object> getFieldAndValueMap(Object object,
			Map<String, String> replaceMap) {
		Map<String, Object> map = getFieldAndValueMap(null, object, null);
		if (replaceMap != null) {
			for (String key : replaceMap.keySet()) {
				if (map.get(key) != null) {
					Object o = map.get(key);
					map.remove(key);
					map.put(replaceMap.get(key), o);
				}
			}
		}
		return map;
	}

	public static Map<String, Object> getFieldAndValueMap(Object object) {
		return getFieldAndValueMap(null, object, null);
	}

	/**
	 * Inserts filler beans between entries so the sequence has no gaps: before each bean after the
	 * first, it keeps appending a bean built from the last entry's getKeepUpTimeString(), with a
	 * null value and the same format, until isKeepUpWith accepts the bean against the last entry.
	 * The loop ends only once a filler satisfies isKeepUpWith. The first bean is copied without
	 * any check.
	 */
	public static void fixCountBeanList(List<TimeCountBean> list) {
		List<TimeCountBean> newList = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			TimeCountBean bean = list.get(i);
			if (i > 0) {
				while (!bean.isKeepUpWith(newList.get(newList.size() - 1))) {
					newList.add(new TimeCountBean(newList
							.get(newList.size() - 1).getKeepUpTimeString(),
							null, newList.get(newList.size() - 1).getFormat()));
				}
			}
			newList.add(bean);
		}
		// Rewrites the caller's list in place, so existing references to it see the padded
		// contents.
		list.clear();
		list.addAll(newList);
	}

	/**
	 * Marker strings pushed on orAndStack; popStack tells them apart from constraints because they
	 * are the only String values pushed.
	 */
	private static final String OR_START = "OS";
	private static final String AND_START = "AS";
	/**
	 * Shared by every instance; the constructor fills it only if it is null.
	 */
	public static IPropertyNameMapping nameMapping;
	/**
	 * Main WHERE constraints, rendered joined by AND and checked together by isMatch.
	 */
	protected List<Constraint> list;
	protected Order order;
	protected Projection projection;
	protected String customerClassName;
	/**
	 * SET assignments; addUpdate fills this list, and it is rendered only when the projection is
	 * an UpdateProjection.
	 */
	protected List<Constraint> updates;
	/**
	 * Rendered in insertion order; on() and endLeftJoin() always act on the last entry.
	 */
	List<JoinElement> joins;
	/**
	 * While this exists and is not ended, add() puts every constraint into it instead of the WHERE
	 * list.
	 */
	private CaseWhenProjection caseWhenProjection;
	/**
	 * Rebuilt from scratch on every createElements call.
	 */
	private List<InquiryElement> elements;
	/**
	 * Cleared whenever a CountProjection is set, so the order of count() and setGroupBy calls
	 * matters.
	 */
	private GroupBy groupby;
	/**
	 * Holds constraints captured between beginLeftJoin and endLeftJoin; it is null until the first
	 * beginLeftJoin.
	 */
	private List<Constraint> joinConstraints;

	/**
	 * 1 while inside beginLeftJoin/endLeftJoin, otherwise 0.
	 */
	private int joinState = 0;

	/**
	 * page and limit are only stored and returned; this class never renders them.
	 */
	private Integer limit;

	/**
	 * A non-empty stack means an OR/AND group is open; getStr refuses to render until every group
	 * is closed.
	 */
	private Stack<Object> orAndStack = new Stack<>();

	private Integer page;

	private boolean selectSequence = false;
	private String sequenceColumnName = null;

	protected Inquiry() {
		this.list = new ArrayList<Constraint>();
		this.updates = new ArrayList<Constraint>();
		this.joins = new ArrayList<JoinElement>();
		this.groupby = new GroupBy();
		// Installs the default mapping on first use, so the static lookups only work after some
		// Inquiry has been built or the field has been set directly.
		if (nameMapping == null) {
			nameMapping = new DefaultPropertyNameMapping();
		}
	}

	/**
	 * The alias is the lowercase simple class name plus "_" plus otherNameCount, so class User
	 * with a count of 0 gives "user_0". It is computed once, here.
	 */
	protected Inquiry(Class c) {
		this();
		this.c = c;
		this.otherName = c.getSimpleName().toLowerCase() + "_" + otherNameCount;
	}

	/**
	 * A single property string can resolve to several elements; they are copied into an array and
	 * passed to the element overload.
	 */
	public static Inquiry forProperty(Class c, String property) {
		List<InquiryElement> elements = InquiryElement.resolveStr(property, c);
		InquiryElement[] array = new InquiryElement[elements.size()];
		for (int i = 0; i < array.length; i++) {
			array[i] = elements.get(i);
		}
		return Inquiry.forProperty(c, array);
	}

	public static Inquiry forFullFields(Class clazz) {
		Inquiry inquiry = Inquiry.forClass(clazz);
		return inquiry.setProjection(new FullFieldProjection());
	}

	/**
	 * With no properties the projection is an empty property selection; otherwise every string is
	 * resolved against c and the results are concatenated in argument order.
	 */
	public static Inquiry forProperty(Class c, String... properties) {
		if (properties == null || properties.length <= 0) {
			return new Inquiry(c).setProjection(Projections.property());
		} else {
			List<InquiryElement> inquiryElements = new ArrayList<InquiryElement>();
			for (String p : properties) {
				inquiryElements.addAll(InquiryElement.resolveStr(p, c));
			}
			return Inquiry.forProperty(c, inquiryElements);
		}
	}

	private static Inquiry forProperty(Class c, List<InquiryElement> elements) {
		return new Inquiry(c).setProjection(Projections.property(elements));
	}

	/**
	 * Elements without a class are bound to the root class so they resolve against the queried
	 * entity.
	 */
	public static Inquiry forProperty(Class c, InquiryElement... elements) {
		for (InquiryElement element : elements) {
			if (element.getC() == null) {
				element.setC(c);
			}
		}
		return new Inquiry(c).setProjection(Projections.property(elements));
	}

	public static Inquiry forClass(Class c) {
		return new Inquiry(c);
	}

	public static Inquiry forDelete(Class c) {
		return new Inquiry(c).setProjection(Projections.delete());
	}

	/**
	 * Before rendering, addUpdate or update(...) must be called; createElements throws
	 * IllegalStateException if there are no assignments.
	 */
	public static Inquiry forUpdate(Class c) {
		return new Inquiry(c).setProjection(Projections.update());
	}

	/**
	 * Routing priority: an open case-when comes first, then an open OR/AND group, then left-join
	 * capture, then the main list. So a constraint added inside beginOr while a case is open goes
	 * to the case, not to the OR group. A constraint without a class is bound to the root class
	 * before it is routed.
	 */
	@Override
	public Inquiry add(Constraint constraint) {
		if (constraint.getC() == null) {
			constraint.setC(c);
		}
		if (caseWhenProjection != null && !caseWhenProjection.isEnded()) {
			caseWhenProjection.add(constraint);
		} else if (this.orAndStack.size() > 0) {
			this.orAndStack.push(constraint);
		} else if (this.joinState == 1) {
			this.joinConstraints.add(constraint);
		} else {
			this.list.add(constraint);
		}
		return this;
	}

	@Override
	public Inquiry addEq(String property, Object value) {
		return add(Constraints.eq(property, value));
	}

	@Override
	public Inquiry addNotIn(String property, Inquiry inquiry) {
		// Sets the subquery's alias counter one above this query's before the subquery is wrapped.
		inquiry.setOtherNameCount(getOtherNameCount() + 1);
		return add((new NotInConstraint(property, inquiry)));
	}

	@Override
	public Inquiry addGe(String property, Object value) {
		return add(Constraints.ge(property, value));
	}

	@Override
	public Inquiry addGt(String property, Object value) {
		return add(Constraints.gt(property, value));
	}

	@Override
	public Inquiry addIn(String property, Collection collection) {
		return add(Constraints.in(property, collection));
	}

	@Override
	public Inquiry addNotIn(String property, Collection collection) {
		return add(Constraints.notIn(property, collection));
	}

	@Override
	public Inquiry addNotIn(String property, Object... array) {
		return add(Constraints.notIn(property, array));
	}

	@Override
	public <T> Inquiry addIn(String property, Collection<T> collection,
			PropertyFilter<T> filter) {
		return add(Constraints.in(property, collection, filter));
	}

	@Override
	public Inquiry addIn(String property, Inquiry inquiry) {
		// Sets the subquery's alias counter one above this query's, as addNotIn does for
		// subqueries.
		inquiry.setOtherNameCount(getOtherNameCount() + 1);
		return add(Constraints.in(property, inquiry));
	}

	@Override
	public Inquiry addIn(String property, Object... objects) {
		return add(Constraints.in(property, objects));
	}

	@Override
	public Inquiry addIn(String property, Object[] value, PropertyFilter filter) {
		return add(Constraints.in(property, value, filter));
	}

	@Override
	public Inquiry addIsNull(String property) {
		return add(Constraints.isNull(property));
	}

	@Override
	public Inquiry addLe(String property, Object value) {
		return add(Constraints.le(property, value));
	}

	@Override
	public Inquiry addLike(String property, String value) {
		return add(Constraints.like(property, value));
	}

	@Override
	public Inquiry addLt(Object property, Object value) {
		return add(Constraints.lt(property, value));
	}

	@Override
	public Inquiry addNe(String property, Object value) {
		return add(Constraints.ne(property, value));
	}

	@Override
	public Inquiry addNotNull(String property) {
		return add(Constraints.notNull(property));
	}

	@Override
	public Inquiry addOr(InquiryElement... elements) {
		return add(Constraints.or(elements));
	}

	/**
	 * Boxes the ints into a list and reuses the Collection overload.
	 */
	@Override
	public Inquiry addNotIn(String property, int[] ints) {
		List<Integer> values = new ArrayList<>();
		for (int i : ints) {
			values.add(i);
		}
		return addNotIn(property, values);
	}

	@Override
	public Inquiry addBetween(String property, Object from, Object to) {
		return add(Constraints.between(property, from, to));
	}

	/**
	 * Wraps the subquery as an EXISTS constraint and sends it through the same routing as other
	 * constraints.
	 */
	private Inquiry addExists(Inquiry inquiry) {
		add(new ExistsConstraint(inquiry));
		return this;
	}

	private Inquiry addNotExists(Inquiry inquiry) {
		add(new NotExistsConstraint(inquiry));
		return this;
	}

	/**
	 * After this, add() pushes constraints onto the stack until endOr. Groups can nest: closing an
	 * inner group pushes the combined constraint back onto the stack, because the outer marker
	 * keeps the stack non-empty.
	 */
	public Inquiry beginOr() {
		this.orAndStack.add(OR_START);
		return this;
	}

	/**
	 * Elements come off the stack in reverse order, so beginOr, addEq(a), addEq(b), endOr yields
	 * or(b, a). The combined constraint then goes back through add().
	 */
	public Inquiry endOr() {
		List<InquiryElement> elements = this.popStack(OR_START);
		return this.addOr(elements.toArray(new InquiryElement[elements.size()]));
	}

	public Inquiry beginAnd() {
		this.orAndStack.push(AND_START);
		return this;
	}

	/**
	 * Same as endOr, but combines the popped elements with AND; it fails if the nearest marker
	 * belongs to an OR group.
	 */
	public Inquiry endAnd() {
		List<InquiryElement> elements = this.popStack(AND_START);
		return this.addAnd(elements.toArray(new InquiryElement[elements.size()]));
	}

	public Inquiry addAnd(InquiryElement... elements) {
		return add(Constraints.and(elements));
	}

	/**
	 * Pops constraints until it reaches a marker. A different marker, as in beginOr, beginAnd,
	 * endOr, throws IllegalArgumentException after that marker has already been popped. An empty
	 * stack returns an empty list without error.
	 */
	private List<InquiryElement> popStack(String marker) {
		List<InquiryElement> elements = new ArrayList<InquiryElement>();
		while (!this.orAndStack.empty()) {
			Object o = this.orAndStack.pop();
			if (o instanceof String) {
				if (!o.equals(marker)) {
					throw new IllegalArgumentException();
				} else {
					break;
				}
			}
			elements.add((InquiryElement) o);
		}
		return elements;
	}

	/**
	 * Every call switches the projection to an update, replacing any select. The assignment goes
	 * straight into updates, bypassing add(), so open OR groups or case-whens do not capture it.
	 */
	public Inquiry addUpdate(String property, Object value) {
		this.setProjection(Projections.update());
		Constraint constraint = Constraints.update(property, value);
		constraint.setC(c);
		updates.add(constraint);
		return this;
	}

	public Inquiry setForProperty(String property) {
		return this.setProjection(Projections.property(property).setC(c));
	}

	public Inquiry setForProperty(Object... objects) {
		this.setProjection(Projections.property(objects).setC(c));
		return this;
	}

	/**
	 * Appends to an existing property projection; otherwise it replaces the projection with one
	 * holding just o.
	 */
	public Inquiry addProperty(Object o) {
		if (this.projection instanceof PropertySelectProjection) {
			((PropertySelectProjection) this.projection).addProperty(o);
			return this;
		}
		return this.setProjection(Projections.property(o).setC(c));
	}

	public Inquiry setForProperty(String... properties) {
		this.setProjection(Projections.property(properties));
		return this;
	}

	private Inquiry setForProperty(InquiryElement... elements) {
		if (elements != null) {
			for (InquiryElement element : elements) {
				if (element.getC() == null) {
					element.setC(c);
				}
			}
		}
		this.setProjection(Projections.property(elements));
		return this;
	}

	/**
	 * If the string resolves to nothing, the existing group-by is kept, because the list overload
	 * skips empty input.
	 */
	public Inquiry setGroupBy(String groupby) {
		List<InquiryElement> elements = InquiryElement.resolveStr(groupby, c);
		return setGroupBy(elements);
	}

	/**
	 * Replaces the whole group-by with this one element and always overwrites the element's class.
	 */
	public Inquiry setGroupBy(InquiryElement element) {
		element.setC(c);
		groupby.clear().add(element);
		return this;
	}

	private Inquiry setGroupBy(List<InquiryElement> elements) {
		if (elements != null && elements.size() > 0) {
			for (InquiryElement el : elements) {
				el.setC(c);
			}
			this.groupby.clear().addAll(elements);
		}
		return this;
	}

	/**
	 * Only one order is held at a time: this replaces any earlier order, and null clears it.
	 */
	public Inquiry descOrder(String property) {
		if (property != null) {
			order = Order.desc(property, c);
		} else {
			order = null;
		}
		return this;
	}

	public List<Constraint> getConstraints() {
		return list;
	}

	private String getSqlExpression(boolean print, int printLevel)
			throws NoSuchFieldException, NoIdFieldFoundException,
			NoJoinFieldFoundException {
		return getExp(true, print, printLevel);
	}

	/**
	 * Builds the WHERE body. The main constraints are joined by "AND "; the first is rendered one
	 * print level deeper, and a space precedes each AND unless pretty-printing, where the indent
	 * appended after each constraint separates them. Each join's non-blank constraint text is then
	 * appended after " and ". The trimmed result is empty when there is nothing to add, and getStr
	 * then omits WHERE.
	 */
	public String getExp(boolean isSql, boolean print, int printLevel)
			throws NoSuchFieldException, NoIdFieldFoundException,
			NoJoinFieldFoundException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			Constraint condition = list.get(i);
			if (i == 0) {
				if (isSql) {
					sb.append(" ").append(
							condition.getSqlExpression(otherName, print,
									printLevel + 1));
				} else {
					sb.append(" ").append(
							condition.getExpression(otherName, print,
									printLevel + 1));
				}
			} else {
				if (isSql) {
					if (!print) {
						sb.append(" ");
					}
					sb.append("AND ").append(
							condition.getSqlExpression(otherName, print,
									printLevel));
				} else {
					if (!print) {
						sb.append(" ");
					}
					sb.append("AND ").append(
							condition.getExpression(otherName, print,
									printLevel));
				}
			}
			if (print) {
				sb.append(getIndent(printLevel));
			}
		}
		if (joins != null && joins.size() > 0) {
			for (JoinElement join : joins) {
				String joinConstraintsExp = join.getConstraintsExp(isSql, print,
						printLevel);
				if (joinConstraintsExp.trim().length() > 0) {
					if (sb.length() > 0) {
						sb.append(" and ");
					}
					sb.append(joinConstraintsExp);
				}
			}
		}
		return sb.toString().trim();
	}

	public String getExpression(boolean print, int printLevel)
			throws NoSuchFieldException, NoIdFieldFoundException,
			NoJoinFieldFoundException {
		return getExp(false, print, printLevel);
	}

	/**
	 * HQL with group-by and no pretty-printing.
	 */
	public String getHql() {
		return getHql(true, false, 0);
	}

	public String getHql(boolean withGroup, boolean print, int printLevel) {
		return getStr(withGroup, false, print, printLevel);
	}

	public String getSql(boolean print, int printLevel) {
		return getStr(true, true, print, printLevel);
	}

	/**
	 * Alternative renderer: builds an element list in the order projection, update assignments,
	 * table, joins, where marker, constraints, group-by, order, and concatenates each element's
	 * own rendering. Unlike getStr, it does not check for open OR/AND groups and does not store a
	 * default projection. It throws IllegalStateException for an update with no assignments.
	 */
	public String createElements(boolean withGroup, boolean isSql,
			boolean print, int printLevel) throws NoSuchFieldException,
			NoJoinFieldFoundException, NoIdFieldFoundException {
		elements = new ArrayList<>();
		if (this.projection == null) {
			elements.add(new PropertySelectProjection("*"));
		} else {
			elements.add(this.projection);
			if (this.projection instanceof UpdateProjection) {
				if (this.updates.isEmpty()) {
					throw new IllegalStateException(
							"no update property for update clause");
				}
				this.elements.addAll(updates);
			}
		}
		elements.add(new TableName(c));
		if (joins.size() > 0) {
			elements.addAll(joins);
		}
		elements.add(new Where());
		elements.addAll(list);
		if (withGroup) {
			if (groupby != null) {
				elements.add(groupby);
			}
		}
		// Order is left out for update and count statements.
		if (!(projection instanceof UpdateProjection)
				&& !(projection instanceof CountProjection)
				&& order != null) {
			elements.add(order);
		}
		StringBuilder stringBuilder = new StringBuilder();
		for (InquiryElement element : elements) {

			stringBuilder.append(element.getExp(otherName, isSql, print,
					printLevel));
		}
		return stringBuilder.toString();
	}

	/**
	 * Main renderer: projection, table and alias, SQL joins, SET list, WHERE, group-by, then
	 * order. An open OR/AND group throws IllegalStateException before the try block. Any other
	 * exception is printed and null is returned, so callers must expect null.
	 */
	public String getStr(boolean withGroup, boolean isSql, boolean print,
			int printLevel) {
		// Checked first, because constraints still on the stack have not reached the list and
		// would be silently left out.
		if (orAndStack.size() > 0) {
			throw new IllegalStateException(
					"'OR' or 'AND' operation is not correctly closed");
		}
		try {
			StringBuilder queryString = new StringBuilder();
			// The default projection is stored in the field, so it stays for later calls: "*" for
			// SQL, an empty property selection for HQL.
			if (this.projection == null) {
				if (isSql) {
					this.projection = new PropertySelectProjection("*");
				} else {
					this.projection = new PropertySelectProjection();
				}
				this.projection.setC(c);
			}
			if (this.projection != null) {
				if (isSql) {
					// The joins are passed to the projection so it can select columns from joined
					// tables as well as the root.
					if (this.projection instanceof PropertySelectProjection) {
						if (selectSequence) {
							((PropertySelectProjection) projection)
									.selectSequence(sequenceColumnName);
						}
						((PropertySelectProjection) this.projection)
								.setJoins(joins);
						queryString = new StringBuilder(
								((PropertySelectProjection) this.projection)
										.getExp(otherName, true, print,
												printLevel));
					} else {
						queryString = new StringBuilder(this.projection
								.getSqlExpression(print, printLevel));
					}
				} else {
					queryString = new StringBuilder(this.projection
							.getExpression(otherName, print, printLevel));
				}
			}
			// Update statements get a single space even when pretty-printing; other statements get
			// an indented line.
			if (this.projection != null
					&& this.projection instanceof UpdateProjection) {
				queryString.append(" ");
			} else {
				if (print) {
					queryString.append(getIndent(printLevel + 2));
				} else {
					queryString.append(" ");
				}
			}
			queryString.append(getTableName(isSql));
			// SQL writes "AS alias"; HQL puts the alias directly after a space, for example "
			// user_0".
			if (isSql) {
				queryString.append(" AS ");
			} else {
				queryString.append(" ");
			}
			queryString.append(otherName);
			if (isSql) {
				if (selectSequence) {
					queryString.append(",").append("(select @n:=0) AS n");
				}
			}

			// Join clauses are written only for SQL; HQL logs a warning and drops them, although
			// getExp still adds the join constraints to WHERE.
			if (joins.size() > 0) {
				if (isSql) {
					if (print) {
						queryString.append(getIndent(printLevel));
					} else {
						queryString.append(" ");
					}
					for (JoinElement element : joins) {
						if (!print) {
							queryString.append(" ");
						} else {
							queryString.append(getIndent(printLevel));
						}
						queryString.append(element.getExp(otherName, true,
								print, printLevel));
					}
				} else {
					Logger.getLogger(Inquiry.class).warn(
							"join on is not supported for HQL");
				}
			}
			if (this.projection instanceof UpdateProjection) {
				if (print) {
					queryString.append(getIndent(printLevel));
				} else {
					queryString.append(" ");
				}
				queryString.append("set ");
				// Assignments are comma-separated, with an indent between them when
				// pretty-printing but none after the last.
				for (int i = 0; i < updates.size(); i++) {
					Constraint constraint = updates.get(i);
					if (isSql) {
						if (i > 0) {
							queryString.append(",").append(
									(constraint.getSqlExpression(otherName,
											print, printLevel)));
						} else {
							queryString.append(constraint.getSqlExpression(
									otherName, print, printLevel));
						}
					} else {
						if (i > 0) {
							queryString.append(",").append(
									(constraint.getExpression(otherName, print,
											printLevel)));
						} else {
							queryString.append(constraint.getExpression(
									otherName, print, printLevel));
						}
					}
					if (print) {
						if (i != updates.size() - 1) {
							queryString.append(getIndent(printLevel));
						}
					}
				}
			}
			String constraintsClause = null;
			if (isSql) {
				// One level deeper so the WHERE body is indented under the WHERE keyword.
				constraintsClause = getSqlExpression(print, printLevel + 1);
			} else {
				constraintsClause = getExpression(print, printLevel + 1);
			}
			if (constraintsClause.trim().length() > 0) {
				if (!print) {
					queryString.append(" ");
				} else {
					queryString.append(getIndent(printLevel));
				}
				queryString.append("WHERE ");
				if (print) {
					// With several constraints the body starts two levels in, with one constraint
					// it starts one level in.
					if (list.size() > 1) {
						queryString.append(getIndent(printLevel + 2));
					} else {
						queryString.append(getIndent(printLevel + 1));
					}
				}
				queryString.append(constraintsClause);
			}
			if (withGroup) {
				if (groupby != null) {
					queryString.append(groupby.getExp(otherName, isSql, print,
							printLevel));
				}
			}

			// This clears the stored order for good, so switching back to a select later renders
			// no order.
			if (this.projection != null
					&& (this.projection instanceof UpdateProjection || this.projection instanceof CountProjection)) {
				order = null;
			}
			if (!(projection instanceof UpdateProjection)
					&& !(projection instanceof CountProjection)) {
				if (order != null) {
					queryString.append(getIndent(print, printLevel + 2));
					queryString.append(order.getExp(otherName, isSql, print,
							printLevel + 3));
				}
			}
			return queryString.toString().trim();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Opens a case-when; from now on add() puts constraints into it until endCase.
	 */
	public Inquiry startCase(String byname, String elseName) {
		this.caseWhenProjection = new CaseWhenProjection(byname, elseName);
		return this;
	}

	public Inquiry startCase(String byname) {
		return this.startCase(byname, null);
	}

	/**
	 * Requires startCase first, since caseWhenProjection is null before that; it closes the
	 * current branch and starts a new one.
	 */
	public Inquiry startWhen(String name) {
		this.caseWhenProjection.endWhen();
		this.caseWhenProjection.startWhen(name);
		return this;
	}

	/**
	 * Attaches the case to the current property projection, or installs a new one, then marks it
	 * ended so add() goes back to normal routing.
	 */
	public Inquiry endCase() {
		PropertySelectProjection propertySelectProjection = null;
		if (projection != null && projection instanceof PropertySelectProjection) {
			propertySelectProjection = (PropertySelectProjection) projection;
		} else {
			propertySelectProjection = Projections.property();
			this.setProjection(propertySelectProjection);
		}
		propertySelectProjection.setCaseWhen(caseWhenProjection);
		caseWhenProjection.ended();
		return this;
	}

	public String getSql() {
		return getStr(true, true, false, 0);
	}

	public Projection getProjection() {
		return projection;
	}

	/**
	 * The projection must not be null. It is bound to the root class and alias, and property
	 * elements without a class get the root class. A CountProjection clears the group-by, so
	 * calling count() after setGroupBy drops the grouping, while setGroupBy after count() keeps
	 * it.
	 */
	public Inquiry setProjection(Projection projection) {
		projection.setC(c).setOtherName(otherName);
		if (projection instanceof PropertySelectProjection) {
			List<InquiryElement> elements = ((PropertySelectProjection) projection)
					.getElements();
			if (elements != null) {
				for (InquiryElement e : elements) {
					if (e.getC() == null) {
						e.setC(c);
					}
				}
			}
		}
		if (projection instanceof CountProjection) {
			this.groupby.clear();
		}
		this.projection = projection;
		return this;
	}

	/**
	 * Only the main list counts; all its constraints must match, and an empty list matches any
	 * map.
	 */
	public boolean isMatch(Map<String, Object> map) {
		for (Constraint constraint : list) {
			if (!constraint.isMatch(map)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Requires exactly the query class, so subclass instances never match. A Matchable supplies a
	 * rename map so its flattened field paths line up with the constraint property names.
	 */
	public boolean isMatch(Object object) {
		if (!c.equals(object.getClass())) {
			return false;
		}
		if (object instanceof Matchable) {
			Matchable matchable = (Matchable) object;
			return this.isMatch(getFieldAndValueMap(object,
					matchable.getReplaceMap()));
		}
		return this.isMatch(getFieldAndValueMap(object));
	}

	public Inquiry order(String property) {
		if (property != null) {
			order = Order.asc(property, c);
		} else {
			order = null;
		}
		return this;
	}

	public void setCustomerClassName(String customerClassName) {
		this.customerClassName = customerClassName;
	}

	public Inquiry setPropertyProjection(String property) {
		this.setProjection(Projections.property(property));
		return this;
	}

	@Override
	public String toString() {
		// isSupportHql renders the SQL once just to decide, so this method renders twice.
		if (this.isSupportHql()) {
			return getHql();
		} else {
			return getSql();
		}
	}

	public String print() {
		return getHql(true, true, 0);
	}

	public String printSql() {
		return getStr(true, true, true, 0);
	}

	/**
	 * Lets an Inquiry act as an element, for example a subquery, by rendering only its condition
	 * clause with its own alias; the otherName argument is ignored.
	 */
	@Override
	public String getExp(String otherName, boolean isSql, boolean print,
			int printLevel) throws NoSuchFieldException, NoIdFieldFoundException,
			NoJoinFieldFoundException {
		return getExp(isSql, print, printLevel);
	}

	@Override
	public Inquiry setOtherName(String otherName) {
		super.setOtherName(otherName);
		return this;
	}

	@Override
	public Inquiry setC(Class c) {
		// Only the class changes; the alias built in the constructor is kept.
		this.c = c;
		return this;
	}

	/**
	 * Builds a readable summary: the projection's description or a fixed default prefix, then the
	 * class name, any SET assignments, the conditions joined by AND, and the order. Like getStr,
	 * it clears the stored order for update and count projections.
	 */
	@Override
	public String getDescription() {
		String queryString = "";
		if (projection != null) {
			queryString = projection.getDescription() + " " + getClassName();
		} else {
			queryString = "选择 " + getClassName();
		}
		if (projection instanceof UpdateProjection) {
			queryString += " set ";
			for (int i = 0; i < updates.size(); i++) {
				Constraint constraint = updates.get(i);
				if (i > 0) {
					queryString += ("," + constraint.getDescription());
				} else {
					queryString += (constraint.getDescription());
				}
			}
		}
		if (list.size() > 0) {
			queryString += " 条件";
		}
		for (int i = 0; i < list.size(); i++) {
			Constraint condition = list.get(i);
			if (i == 0) {
				queryString += " " + condition.getDescription();
			} else {
				queryString += " AND " + condition.getDescription();
			}
		}
		if (projection != null
				&& (projection instanceof UpdateProjection || projection instanceof CountProjection)) {
			order = null;
		}
		if (!(projection instanceof UpdateProjection)
				&& !(projection instanceof CountProjection)) {
			if (order != null) {
				queryString += (" " + order.getDescription());
			}
		}
		return queryString.trim();
	}

	@Override
	public Inquiry clone() {
		return (Inquiry) super.clone();
	}

	@Override
	public void setPath(String path) {
		// Only the main constraints get the path; join constraints and update assignments do not.
		this.path = path;
		for (Constraint constraint : list) {
			constraint.setPath(path);
		}
	}

	/**
	 * Joins are rendered through a property projection, so any count, update or delete projection
	 * is replaced by an empty property selection. The join class defaults to the root class.
	 */
	public Inquiry addJoin(JoinElement join) {
		if (projection == null) {
			setProjection(Projections.property());
		} else {
			if (!(projection instanceof PropertySelectProjection)) {
				setProjection(Projections.property());
			}
		}
		if (join.getJoinClass() == null) {
			join.setJoinClass(c);
		}
		joins.add(join);
		return this;
	}

	public Inquiry on(String from, String to) {
		// Applies to the most recently added join and throws IndexOutOfBoundsException when there
		// are no joins.
		joins.get(joins.size() - 1).on(from, to);
		return this;
	}

	public Inquiry addJoin(Class<?> c, Object... properties) {
		if (projection == null) {
			setProjection(Projections.property());
		} else {
			if (!(projection instanceof PropertySelectProjection)) {
				setProjection(Projections.property());
			}
		}
		joins.add(new LeftJoin(c, this.c, properties));
		return this;
	}

	/**
	 * Opens capture mode: until endLeftJoin, add() sends constraints to joinConstraints unless a
	 * case-when or OR/AND group is open. A second call before endLeftJoin starts a fresh list and
	 * drops any captured constraints.
	 */
	public Inquiry beginLeftJoin(Class<?> c, Object... properties) {
		joinConstraints = new ArrayList<>();
		joinState = 1;
		if (projection == null) {
			setProjection(Projections.property());
		} else {
			if (!(projection instanceof PropertySelectProjection)) {
				setProjection(Projections.property());
			}
		}
		joins.add(new LeftJoin(c, this.c, properties));
		return this;
	}

	/**
	 * Needs an earlier beginLeftJoin, because joinConstraints is null until then. The captured
	 * constraints go to the last join in the list, which is a different join if another one was
	 * added in between.
	 */
	public Inquiry endLeftJoin() {
		joinState = 0;
		for (Constraint constraint : joinConstraints) {
			joins.get(joins.size() - 1).add(constraint);
		}
		joinConstraints.clear();
		return this;
	}

	public Inquiry addRightJoin(Class<?> c, Object... properties) {
		if (projection == null) {
			setProjection(Projections.property());
		} else {
			if (!(projection instanceof PropertySelectProjection)) {
				setProjection(Projections.property());
			}
		}
		joins.add(new RightJoin(c, this.c, properties));
		return this;
	}

	/**
	 * Returns null for any projection that is not a property selection.
	 */
	public Properties getProperties() {
		if (projection instanceof PropertySelectProjection) {
			return ((PropertySelectProjection) projection)
					.getProperties(joins);
		}
		return null;
	}

	/**
	 * When the group-by is a single DateFormat, as groupCount sets up, rows are turned into
	 * time-count entities using that format. Otherwise they are mapped onto the projection's
	 * properties. Failures are printed and null is returned.
	 */
	public List buildEntity(List list) {
		if (groupby != null && groupby.size() == 1
				&& groupby.get(0) instanceof DateFormat) {
			return EntityBuilder.buildTimeCountEntities(
					((DateFormat) groupby.get(0)).getFormat(), list);
		}
		try {
			return EntityBuilder.buildEntities(getProperties(), list);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public List buildMap(List list) {
		try {
			return EntityBuilder.buildMap(getProperties(), list);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Groups by the date property formatted to the period's pattern and selects that formatted
	 * value with count(*). For example, month uses "yyyy-MM", so each row holds one year-month key
	 * and its count.
	 */
	public void groupCount(String property, Period period) {
		try {
			switch (period) {
			case year:
				this.setGroupBy(Function.dateFormat(property, "yyyy"));
				this.setForProperty(Function.dateFormat(property, "yyyy"),
						new Count("*"));
				break;
			case month:
				this.setGroupBy(Function.dateFormat(property, "yyyy-MM"));
				this.setForProperty(Function.dateFormat(property, "yyyy-MM"),
						new Count("*"));
				break;
			case day:
				this.setGroupBy(Function.dateFormat(property, "yyyy-MM-dd"));
				this.setForProperty(Function.dateFormat(property, "yyyy-MM-dd"),
						new Count("*"));
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public Integer getPage() {
		return page;
	}

	public void setPage(Integer page) {
		this.page = page;
	}

	public Integer getLimit() {
		return limit;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}

	public Inquiry count() {
		return this.setProjection(Projections.count());
	}

	public Inquiry count(String property) {
		return this.setProjection(Projections.count(property));
	}

	public Inquiry update() {
		return this.setProjection(Projections.update());
	}

	/**
	 * Takes alternating property and value arguments: update("name", "x", "age", 3) adds two
	 * assignments. The index advances twice per iteration, and an odd number of arguments throws
	 * before any assignment is added.
	 */
	public Inquiry update(Object... array) {
		if (array == null || array.length == 0) {
			return this.setProjection(Projections.update());
		}
		if (array.length % 2 != 0) {
			throw new IllegalArgumentException(
					"number of arguments should be a multiple of 2");
		}
		for (int i = 0; i < array.length; i++) {
			String s = array[i].toString();
			addUpdate(s, array[++i]);
		}

		return this.setProjection(Projections.update());
	}

	public Inquiry delete() {
		return this.setProjection(Projections.delete());
	}

	public Inquiry selectSequence(String sequenceColumnName) {
		this.selectSequence = true;
		this.sequenceColumnName = sequenceColumnName;
		return this;
	}

	public Inquiry addEqProperty(String property, String otherProperty) {
		this.add(Constraints.eqProperty(property, otherProperty));
		return this;
	}

	public Inquiry addLtProperty(String property, String otherProperty) {
		return add(Constraints.ltProperty(property, otherProperty));
	}

	public List<Constraint> getList() {
		return list;
	}

	public Order getOrder() {
		return order;
	}

	/**
	 * The order must not be null; it is rebound to the root class before being stored.
	 */
	public Inquiry setOrder(Order order) {
		order.setC(c);
		this.order = order;
		return this;
	}

	/**
	 * Renders the SQL and, after lowercasing it, treats left, right or inner joins or
	 * "count(distinct(" as unsupported in HQL. A failed render (null) also counts as unsupported.
	 */
	public boolean isSupportHql() {
		String sql = getSql();
		if (sql == null) {
			return false;
		}
		sql = sql.toLowerCase();
		return !(sql.contains("left join") || sql.contains("right join")
				|| sql.contains("inner join") || sql
					.contains("count(distinct("));
	}

	public enum Period {
		year, month, week, season, day
	}
}
