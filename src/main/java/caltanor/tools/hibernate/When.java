/*
 * Groups constraints into a WHEN clause. getExp renders WHEN followed by each constraint's
 * expression, separated by a tab-indented AND, with an indent after each one.
 */
package caltanor.tools.hibernate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import caltanor.tools.hibernate.constraint.abs.Constraint;
import caltanor.tools.hibernate.join.NoIdFieldFoundException;
import caltanor.tools.hibernate.join.NoJoinFieldFoundException;

public class When extends Constraint {
	private String byname;
	private List<Constraint> constraints;

	public When(String byname) {
		this.byname = byname;
		this.constraints = new ArrayList<Constraint>();
	}

	public When add(Constraint constraint) {
		this.constraints.add(constraint);
		return this;
	}

	@Override
	public When setC(Class clazz) {
		this.c = clazz;
		return this;
	}

	@Override
	public String getExp(String otherName, boolean isSql, boolean mutipleLine,
			int indentLevel) throws NoSuchFieldException, NoIdFieldFoundException, NoJoinFieldFoundException {
		StringBuilder sb = new StringBuilder();
		// An empty constraint list yields just WHEN and a space.
		sb.append("WHEN");
		sb.append(" ");
		for (int i = 0; i < constraints.size(); i++) {
			Constraint constraint = constraints.get(i);
			if (i > 0) {
				sb.append("\t\tAND ");
			}
			sb.append(constraint.getExp(otherName, isSql, mutipleLine,
					indentLevel));
			sb.append(getIndent(mutipleLine, indentLevel));
		}
		return sb.toString();
	}

	@Override
	public boolean isMatch(Map<String, Object> map) {
		return false;
	}

	@Override
	public String getDescription() {
		return null;
	}

	/**
	 * The byname given to the constructor is exposed here but not used in getExp.
	 */
	public String getByname() {
		return byname;
	}

}
