/*
 * Test entity with no Table annotation, so the SQL text uses Person as the table name, while
 * birthday maps to column birth_day.
 */
package caltanor.tools.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity
public class Person {
	@Id
	@GeneratedValue
	private Integer id;
	private String name;
	private Integer age;
	@Column(name = "birth_day")
	private Date birthday;

	/**
	 * JPA needs a no-argument constructor, and declaring the two-argument one removes the implicit
	 * default, so it must stay.
	 */
	public Person() {
	}

	public Person(String name, Integer age) {
		this.name = name;
		this.age = age;
	}

	public String getName() {
		return name;
	}

	public Integer getAge() {
		return age;
	}
}
