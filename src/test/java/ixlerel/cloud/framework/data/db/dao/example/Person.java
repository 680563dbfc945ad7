package ixlerel.cloud.framework.data.db.dao.example;

import javax.persistence.Entity;
import javax.persistence.Id;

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

	@Override
	public String toString() {
		return id + " " + name + " " + age + " " + city;
	}
}
