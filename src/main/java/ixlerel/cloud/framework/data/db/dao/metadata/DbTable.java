/*
 * Plain mutable description of one table: its name, its alias and its list of fields.
 */
package ixlerel.cloud.framework.data.db.dao.metadata;

import java.util.ArrayList;
import java.util.List;

public class DbTable {
	
	public String TableName = "";
	public String TableAlias = "";
	public List<TableField> Fields = new ArrayList<TableField>();
}
