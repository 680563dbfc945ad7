/*
 * Process-wide registry of table descriptions, held in one static list.
 */
package ixlerel.cloud.framework.data.db.dao.metadata;

import java.util.ArrayList;
import java.util.List;

public class DbTablesManager {

	private static List<DbTable> Tables = new ArrayList<DbTable>();
	
	public static List<DbTable> getTables(){
		// Returns the live list itself, so any change made through it changes the registry.
		return Tables;
	}

	/**
	 * No duplicate check: registering the same table twice stores it twice.
	 */
	public static void registTable(DbTable table){
		Tables.add(table);
	}
}
