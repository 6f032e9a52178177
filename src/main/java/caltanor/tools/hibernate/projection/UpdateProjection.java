/*
 * Returns the bare update keyword whatever the arguments.
 */
package caltanor.tools.hibernate.projection;

public class UpdateProjection extends Projection{

	@Override
	public String getDescription() {
		return "更新";
	}

	@Override
	public String getExp(String otherName, boolean isSql, boolean print,
						 int printLevel) throws NoSuchFieldException {
		return "update";
	}

}
