/*
 * Builds a SQL CASE expression for a select list. startWhen opens a branch named by its THEN
 * label, add appends constraints to the most recently opened branch, and getExp joins each
 * branch's constraints with AND. Call order matters: add fails before any startWhen, and startWhen
 * throws if the previous branch was not closed with endWhen. An optional else label and the alias
 * close the expression.
 */
package caltanor.tools.hibernate.projection;

import java.util.ArrayList;
import java.util.List;

import caltanor.tools.hibernate.constraint.abs.Constraint;
import caltanor.tools.hibernate.join.NoIdFieldFoundException;
import caltanor.tools.hibernate.join.NoJoinFieldFoundException;

public class CaseWhenProjection extends Projection {
	private String elseName;
	private String byname;
	private List<WhenCondition> whenConditions;
	/**
	 * Set to 1 while a branch is open and to 0 otherwise; only startWhen and endWhen change it.
	 */
	private int whenState=0;
	/**
	 * Set by ended() and read through isEnded; getExp ignores it.
	 */
	private boolean ended=false;
	
	private class WhenCondition {
		private List<Constraint> conditions;
		private String name;
		
		public WhenCondition(String name) {
			this.name=name;
			this.conditions=new ArrayList<Constraint>();
		}
		public void addCondition(Constraint constraint) {
			conditions.add(constraint);
		}
	}
	
	private CaseWhenProjection() {
		whenConditions=new ArrayList<>();
	}

	public CaseWhenProjection(String byname, String elseName) {
		this();
		this.byname=byname;
		this.elseName = elseName;
	}
	
	public CaseWhenProjection ended() {
		endWhen();
		ended=true;
		return this;
	}

	public CaseWhenProjection add(Constraint constraint) {
		// Targets the last branch only. With no branch yet, the index is -1 and the get throws.
		whenConditions.get(whenConditions.size()-1).addCondition(constraint);
		return this;
	}

	/**
	 * CASE
	 *     WHEN (SQL> URL_name) LIKE '%hello%' THEN 'Yes'
	 *     WHEN (SQL> URL_name) LIKE '%java%' THEN 'Yes'
	 *     ELSE 'No'
	 *     END AS programs
	 */
	@Override
	public String getExp(String otherName, boolean isSql, boolean print,
						 int printLevel) throws NoSuchFieldException, NoIdFieldFoundException, NoJoinFieldFoundException {
		StringBuilder s=new StringBuilder();
		s.append(getIndent(print,printLevel));
		s.append("CASE");
		for(WhenCondition when : whenConditions) {
			s.append(getIndent(print,printLevel));
			s.append("WHEN");
			for(int j=0;j<when.conditions.size();j++) {
				Constraint constraint=when.conditions.get(j);
				s.append(getIndent(print,printLevel+1));
				// Only the second and later constraints get the AND prefix. For example, two
				// constraints render as WHEN c1 AND c2.
				if(j>0) {
					s.append("\tAND ");
					s.append(getIndent(print,printLevel+1));
				}
				// Each constraint is trimmed so that its own padding does not double the
				// indentation added here.
				s.append(constraint.getExp(otherName,isSql,print,printLevel).trim());
			}
			s.append(getIndent(print,printLevel+2));
			s.append("THEN '"+when.name+"'");
		}
		// When elseName is null the ELSE branch is left out, so rows that match no WHEN get SQL
		// NULL.
		if(elseName!=null) {
			s.append(getIndent(print,printLevel));
			s.append("ELSE '"+elseName+"'");
		}
		s.append(getIndent(print,printLevel));
		s.append("END AS "+byname);
		return s.toString();
	}

	@Override
	public String getDescription() {
		return null;
	}
	
	public CaseWhenProjection startWhen(String name) {
		// Refuses to open a new branch while one is still open, so every branch must be closed
		// with endWhen first.
		if(whenState==1)throw new IllegalStateException("please call endWhen before start another");
		whenState=1;
		whenConditions.add(new WhenCondition(name));
		return this;
	}
	
	public CaseWhenProjection endWhen() {
		whenState=0;
		return this;
	}

	public boolean isEnded() {
		return ended;
	}
}
