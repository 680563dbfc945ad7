/*
 * The seven column kinds that a TableField can declare.
 */
package ixlerel.cloud.framework.data.db.dao.metadata;

public enum TableFieldType {

	DBString, 
	DBBoolean, 
	DBShort, 
	DBInteger, 
	DBDouble, 
	DBDateTime,
	DBImage;
}
