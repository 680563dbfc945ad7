/*
 * Hibernate entity for a city keyed by its name, paired with table(), a hand-built DbTable with
 * the same two columns that DbAdmin uses to create the table before the entity can be stored.
 */
package ixlerel.cloud.framework.data.db.dao.example;

import javax.persistence.Entity;
import javax.persistence.Id;

import ixlerel.cloud.framework.data.db.dao.metadata.DbTable;
import ixlerel.cloud.framework.data.db.dao.metadata.TableField;
import ixlerel.cloud.framework.data.db.dao.metadata.TableFieldType;

/**
 * An entity of the caller's kind: a city of a country.
 */
@Entity
public class City {
	@Id
	public String name;
	public String country;

	public City() {
	}

	public City(String name, String country) {
		this.name = name;
		this.country = country;
	}

	/**
	 * The description of this entity's table.
	 */
	public static DbTable table() {
		DbTable table = new DbTable();
		table.TableName = "City";
		table.Fields.add(new TableField("name", "", TableFieldType.DBString, 40, 0, true, false, false, "", ""));
		table.Fields.add(new TableField("country", "", TableFieldType.DBString, 40, 0, false, false, false, "", ""));
		return table;
	}

	@Override
	public String toString() {
		// DbAdminTest compares this text, as "Oslo Norway", so its format is part of a test.
		return name + " " + country;
	}
}
