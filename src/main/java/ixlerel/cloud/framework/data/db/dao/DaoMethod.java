package ixlerel.cloud.framework.data.db.dao;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Mapping of a member of a database entity class to the data access object
 * read/write method.
 */
@Documented
@Target(ElementType.FIELD)
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface DaoMethod {

	/**
	 * The name of the object to be mapped.
	 */
	String objectName();

	/**
	 * The name of the property to be mapped.
	 */
	String propertyName();
}
