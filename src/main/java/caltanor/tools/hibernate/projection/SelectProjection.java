/*
 * Marks projections that open a select statement and adds nothing to Projection.
 */
package caltanor.tools.hibernate.projection;

public abstract class SelectProjection extends Projection{

}
