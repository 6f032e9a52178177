/*
 * Builds the show full fields from prefix that lists a table's columns, ending at from so a table
 * reference can follow. It ignores isSql and otherName.
 */
package caltanor.tools.hibernate.projection;

import caltanor.tools.hibernate.join.NoIdFieldFoundException;
import caltanor.tools.hibernate.join.NoJoinFieldFoundException;

/**
 * 获取表的所有字段信息，生成的语句类似于：
 * 
 * 				show  -- ①执行的是 SQL 中的 SHOW 语句
 * 				FULL  -- ②表示的是需要列出所有的字段信息
 * 				FIELDS -- ③表示的是需要返回字段列表
 * 				FROM `hd_user`;  ④之后接的是具体哪张表
 * 
 */
public class FullFieldProjection extends Projection {

	@Override
	public String getExp(String otherName, boolean isSql, boolean print,
			int printLevel) throws NoSuchFieldException, NoIdFieldFoundException, NoJoinFieldFoundException {
		StringBuilder sb=new StringBuilder();
		sb.append("show");
		// The words are separated only by getIndent(print, printLevel), so the spacing between
		// them depends on what that returns for these arguments.
		sb.append(getIndent(print, printLevel));
		sb.append("full fields");
		sb.append(getIndent(print, printLevel));
		sb.append("from");
		return sb.toString();
	}

	@Override
	public String getDescription() {
		return null;
	}

}
