/*
 * JPA entity mapped to the tag table, holding a generated integer id and a name.
 */
package example.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "tag")
public class Tag {
	@Id
	@GeneratedValue
	private Integer id;
	private String name;
}
