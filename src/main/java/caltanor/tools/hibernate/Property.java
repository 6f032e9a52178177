/*
 * Represents one named property in a generated query, optionally bound to a class and a join
 * class. getExp emits the name raw when it is marked by name, is a star or matches
 * CONSTRUCTOR_PATTERN. Otherwise it maps the name through getPropertyName and prefixes the alias
 * unless a dot is present. Keywords are quoted unless a mapped name is used with an alias.
 */
package caltanor.tools.hibernate;

import caltanor.tools.hibernate.join.NoIdFieldFoundException;
import caltanor.tools.hibernate.join.NoJoinFieldFoundException;

public class Property extends BaseProperty {
	private String name;
	private boolean isByname;
	private Class joinClass;

	/**
	 * Unlike the two-string constructor, this one also calls byname(), so getExp returns the name
	 * unqualified.
	 */
	public Property(Class clazz, String name, String byname) {
		this(clazz, name);
		this.byname = byname;
		byname();
	}

	public Property(String name) {
		this.name = name;
	}

	/**
	 * Stores byname but leaves isByname false, so getExp still aliases and quotes the name.
	 */
	public Property(String name, String byname) {
		this(name);
		this.byname = byname;
	}

	public Property(Class clazz, String name) {
		this.c = clazz;
		this.name = name;
	}

	/**
	 * 当属性来源于未建立的连接时，若外连接到该表，则有效，否则无效
	 */
	public Property(Class c, String name, Class joinClass) {
		this(c, name);
		this.joinClass = joinClass;
	}

	public static Property property(String property, Class c) {
		return new Property(c, property);
	}

	public static Property property(String property, boolean isByname) {
		return isByname ? new Property(property).byname() : new Property(property);
	}

	@Override
	public Property setC(Class clazz) {
		this.c = clazz;
		return this;
	}

	@Override
	public String getExp(String otherName, boolean isSql, boolean mutipleLine,
			int indentLevel) throws NoSuchFieldException, NoIdFieldFoundException, NoJoinFieldFoundException {
		if (isByname) {
			return this.name;
		}
		if (this.name.equals("*")) {
			return this.name;
		} else if (this.name.matches(CONSTRUCTOR_PATTERN)) {
			return this.name;
		}
		// With alias t and no mapping, age gives t.age, while a.b is returned as is. With a
		// mapping, the mapped name is used and is not passed through appendQuotes.
		if (otherName != null) {
			if (getPropertyName(this.name, isSql) == null) {
				return appendOtherName(otherName, appendQuotes(this.name));
			} else {
				return appendOtherName(otherName, getPropertyName(this.name, isSql));
			}
		} else {
			if (getPropertyName(this.name, isSql) == null) {
				return appendQuotes(this.name);
			} else {
				return appendQuotes(getPropertyName(this.name, isSql));
			}
		}
	}

	@Override
	public String getDescription() {
		return null;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// An unbound property prints as class null:age.
		return "class " + (c == null ? null : c.getName()) + ":" + this.name;
	}

	private String appendOtherName(String otherName, String s) {
		if (s.contains(".")) {
			return s;
		}
		return otherName + "." + s;
	}

	private String appendQuotes(String name) {
		if (isKeyword(name)) {
			return "'" + name + "'";
		} else {
			return name;
		}
	}

	public Class getJoinClass() {
		return joinClass;
	}

	public Property byname() {
		this.isByname = true;
		return this;
	}
}
