/*
 * Returns the same delete from prefix whatever the arguments, so the table reference must follow
 * it.
 */
package caltanor.tools.hibernate.projection;

public class DeleteProjection extends Projection {

	@Override
	public String getDescription() {
		return "删除";
	}

	@Override
	public String getExp(String otherName, boolean isSql, boolean print,
						 int printLevel) throws NoSuchFieldException {
		return "delete from";
	}

}
