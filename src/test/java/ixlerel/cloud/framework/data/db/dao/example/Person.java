/*
 * Hibernate entity for a person keyed by an Integer id, with table() giving the DbTable
 * description that DbAdmin turns into the Person table.
 */
package ixlerel.cloud.framework.data.db.dao.example;

import javax.persistence.Entity;
import javax.persistence.Id;

import ixlerel.cloud.framework.data.db.dao.metadata.DbTable;
import ixlerel.cloud.framework.data.db.dao.metadata.TableField;
import ixlerel.cloud.framework.data.db.dao.metadata.TableFieldType;

/**
 * An entity of the caller's kind: a person who lives in a city.
 */
@Entity
public class Person {
	@Id
	public Integer id;
	public String name;
	public Integer age;
	public String city;

	public Person() {
	}

	public Person(Integer id, String name, Integer age, String city) {
		this.id = id;
		this.name = name;
		this.age = age;
		this.city = city;
	}

	/**
	 * The description of this entity's table.
	 */
	public static DbTable table() {
		DbTable table = new DbTable();
		table.TableName = "Person";
		table.Fields.add(new TableField("id", "", TableFieldType.DBInteger, 10, 0, true, false, false, "", ""));
		// DbAdminTest expects a repeated id, a repeated name or a null name to be rejected with
		// code 403.
		table.Fields.add(new TableField("name", "", TableFieldType.DBString, 40, 0, false, true, false, "", ""));
		table.Fields.add(new TableField("age", "", TableFieldType.DBInteger, 10, 0, false, false, true, "", ""));
		// The "City", "name" pair ties city to City's key column; inserting a person whose city
		// has no City row fails with 403.
		table.Fields.add(new TableField("city", "", TableFieldType.DBString, 40, 0, false, false, true, "City", "name"));
		return table;
	}

	@Override
	public String toString() {
		return id + " " + name + " " + age + " " + city;
	}
}
