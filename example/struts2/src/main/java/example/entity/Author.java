/*
 * JPA entity for an author: a generated integer id and a name.
 */
package example.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity
public class Author {
	@Id
	@GeneratedValue
	private Integer id;
	private String name;
}
