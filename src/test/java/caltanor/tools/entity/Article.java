/*
 * Test entity on table article with a create_time column and an author_id that the Join annotation
 * links to Person; the Inquiry tests use it for month grouping and joins.
 */
package caltanor.tools.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import caltanor.tools.hibernate.annotation.Join;

@Entity
@Table(name = "article")
public class Article {
	@Id
	@GeneratedValue
	private Integer id;
	private String title;
	private Integer views;
	@Column(name = "create_time")
	private Date createTime;
	/**
	 * The join tests expect ON article_0.author_id = person_0.id to come from this annotation.
	 */
	@Join(target = Person.class)
	@Column(name = "author_id")
	private Integer authorId;

	public String getTitle() {
		return title;
	}

	public Integer getViews() {
		return views;
	}
}
