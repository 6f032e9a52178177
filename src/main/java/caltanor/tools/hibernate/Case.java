/*
 * Builds the text of a SQL CASE expression from an ordered list of When branches. beginWhen starts
 * each branch with an alias, and the add methods fill it with conditions. beginWhen must come
 * before any add, because every add goes to the most recently started branch. By default getExp
 * renders one CASE that yields the alias of the first matching branch, or the else name. After
 * multi() it renders one SUM(CASE ... THEN 1 ELSE 0 END) column per branch, which counts matching
 * rows under each alias. print and printLevel control indentation through getIndent.
 */
package caltanor.tools.hibernate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import caltanor.tools.hibernate.constraint.InquiryElement;
import caltanor.tools.hibernate.constraint.abs.Constraint;
import caltanor.tools.hibernate.join.NoIdFieldFoundException;
import caltanor.tools.hibernate.join.NoJoinFieldFoundException;

public class Case extends Property implements AddConstraintInter {
	/**
	 * 1 renders a single CASE and 2, set by multi, renders one SUM column per branch. Any other
	 * value produces an empty string.
	 */
	private int type = 1;
	/**
	 * When null, the single CASE has no ELSE, so rows matching no branch yield SQL NULL. The multi
	 * form never uses this value.
	 */
	private String elseName;
	private List<When> whens = new ArrayList<When>();

	public Case() {
		super(null);
	}

	public Case(String elseName, String byname) {
		super(null, null, byname);
		this.elseName=elseName;
	}

	public Case(String byname) {
		super(null, null, byname);
	}

	/**
	 * Mutates this Case; the branches added so far are kept.
	 */
	public Case multi() {
		type = 2;
		return this;
	}

	@Override
	public String getExp(String otherName, boolean isSql, boolean print, int printLevel) throws NoSuchFieldException,
			NoIdFieldFoundException, NoJoinFieldFoundException {
		StringBuilder sb = new StringBuilder();
		if (type == 1) {
			sb.append("CASE");
			for (int i = 0; i < whens.size(); i++) {
				sb.append(getIndent(print, printLevel + 1));
				When when = whens.get(i);
				sb.append(when.getExp(otherName, isSql, print, printLevel + 1));
				// Each branch is When.getExp's text followed by its alias as a quoted literal. For
				// example, branches a and b with else name c render as CASE ... THEN 'a' ... THEN
				// 'b' ELSE 'c' END.
				sb.append("\t\tTHEN '" + when.getByname() + "'");
			}
			sb.append(getIndent(print, printLevel));
			if (elseName != null) {
				sb.append("ELSE '" + this.elseName + "' ");
			}
			sb.append("END");
		}else if(type==2){
			sb.append(getIndent(print, printLevel));
			for (int i = 0; i < whens.size(); i++) {
				sb.append("SUM(");
				sb.append("CASE");
				sb.append(getIndent(print, printLevel + 1));
				When when = whens.get(i);
				sb.append(when.getExp(otherName, isSql, print, printLevel + 1));
				// A row adds 1 to this branch's sum when the branch matches and 0 otherwise, so
				// the column counts matching rows.
				sb.append("THEN 1 ELSE 0 END");
				sb.append(")");
				sb.append(" AS '" + when.getByname() + "'");
				// The comma goes only between columns, so two branches give SUM(...) AS 'x',
				// SUM(...) AS 'y' with no trailing comma.
				if(i !=whens.size()-1){
					sb.append(","+getIndent(print, printLevel));
				}
			}
		}
		return sb.toString();
	}

	public Case beginWhen(String byname) {
		whens.add(new When(byname));
		return this;
	}

	@Override
	public Case add(Constraint constraint) {
		// Attaches the condition to the last branch. Before any beginWhen the index is -1, and
		// ArrayList.get throws IndexOutOfBoundsException.
		whens.get(whens.size() - 1).add(constraint);
		return this;
	}

	@Override
	public Case addEq(String property, Object value) {
		// Each addXxx below builds its condition with the matching Constraints factory, passes it
		// to add, and returns this Case for chaining.
		return add(Constraints.eq(property, value));
	}

	@Override
	public Case addNotIn(String property, Inquiry inquiry) {
		return add(Constraints.notIn(property, inquiry));
	}

	@Override
	public Case addGe(String property, Object less) {
		return add(Constraints.ge(property, less));
	}

	@Override
	public Case addGt(String property, Object less) {
		return add(Constraints.gt(property, less));
	}

	@Override
	public Case addIn(String property, Collection c) {
		return add(Constraints.in(property, c));
	}

	@Override
	public Case addNotIn(String property, Collection c) {
		return add(Constraints.notIn(property, c));
	}

	@Override
	public Case addNotIn(String property, Object... objects) {
		return add(Constraints.notIn(property, objects));
	}

	@Override
	public <T> Case addIn(String property, Collection<T> collection, PropertyFilter<T> filter) {
		return add(Constraints.in(property, collection, filter));
	}

	@Override
	public Case addIn(String property, Inquiry inquiry) {
		return add(Constraints.in(property, inquiry));
	}

	@Override
	public Case addIn(String property, Object[] objects) {
		return add(Constraints.in(property, objects));
	}

	@Override
	public Case addIn(String property, Object[] objects, PropertyFilter filter) {
		return add(Constraints.in(property, objects, filter));
	}

	@Override
	public Case addIsNull(String property) {
		return add(Constraints.isNull(property));
	}

	@Override
	public Case addLe(String property, Object less) {
		return add(Constraints.le(property, less));
	}

	@Override
	public Case addLike(String property, String value) {
		return add(Constraints.like(property, value));
	}

	@Override
	public Case addLt(Object less, Object greater) {
		return add(Constraints.lt(less, greater));
	}

	@Override
	public Case addNe(String property, Object notEqualValue) {
		return add(Constraints.ne(property, notEqualValue));
	}

	@Override
	public Case addNotNull(String property) {
		return add(Constraints.notNull(property));
	}

	@Override
	public Case addOr(InquiryElement... constraint) {
		return add(Constraints.or(constraint));
	}

	@Override
	public Case addNotIn(String property, int[] ints) {
		return add(Constraints.notIn(property, new Object[] { ints }));
	}

	@Override
	public Case addBetween(String property, Object from, Object to) {
		return add(Constraints.between(property, from, to));
	}
}
