/*
 * Mutable column description used in DbTable.Fields and passed to IDbAdmin.addField, with public
 * fields preset to defaults.
 */
package ixlerel.cloud.framework.data.db.dao.metadata;

public class TableField {

	public String name = "";
	public String alias = "";
	/**
	 * With the no-argument constructor, a field starts as a nullable-false, non-key, non-unique
	 * DBString column of length 500 and decimalLength 8.
	 */
	public TableFieldType type = TableFieldType.DBString;
	public Integer length = 500;
	public Integer decimalLength = 8;
	public Boolean isPrimaryKey = false;
	public Boolean isUnique = false;
	public Boolean isNull = false;
	public String foreignTableName = "";
	public String foreignFieldName = "";
	
	public TableField(){
		
	}
	
	/**
	 * Copies every argument as given, nulls included, so each default is replaced even when the
	 * caller passes null.
	 */
	public TableField(String name,String alias,TableFieldType type,Integer length,Integer decimalLength,Boolean isPrimaryKey,Boolean isUnique,Boolean isNull,String foreignTableName,String foreignFieldName){
		this.name = name;
		this.alias = alias;
		this.type = type;
		this.length = length;
		this.decimalLength = decimalLength;
		this.isPrimaryKey = isPrimaryKey;
		this.isUnique = isUnique;
		this.isNull = isNull;
		this.foreignTableName = foreignTableName;
		this.foreignFieldName = foreignFieldName;
	}
}
