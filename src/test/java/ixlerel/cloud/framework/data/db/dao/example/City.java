package ixlerel.cloud.framework.data.db.dao.example;

import javax.persistence.Entity;
import javax.persistence.Id;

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

	@Override
	public String toString() {
		return name + " " + country;
	}
}
