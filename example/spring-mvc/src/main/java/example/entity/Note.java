/*
 * JPA entity mapped to the note table, holding a generated integer id, text and creation time.
 */
package example.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "note")
public class Note {
	@Id
	@GeneratedValue
	private Integer id;
	private String text;
	private Date createTime;
}
