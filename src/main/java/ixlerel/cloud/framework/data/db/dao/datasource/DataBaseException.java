/*
 * Defines the exception declared by the session, factory and admin interfaces, plus a fixed set of
 * database error codes. Each constructor forwards its message, its cause or both, together with a
 * code, unchanged to BaseException.
 */
package ixlerel.cloud.framework.data.db.dao.datasource;

import ixlerel.cloud.utility.core.exception.BaseException;

public class DataBaseException extends BaseException {

	private static final long serialVersionUID = -7920779797756759564L;

	/**
	 * Adds no state of its own; both constructors only pass the code and the optional description
	 * on to BaseExceptionCode.
	 */
	public static class DataBaseExceptionCode extends BaseExceptionCode {
		public DataBaseExceptionCode(String code) {
			super(code);
		}

		public DataBaseExceptionCode(String code, String desc) {
			super(code, desc);
		}
	}

	/**
	 * Codes 401 to 407 are each built once when the class loads and then shared, each carrying a
	 * fixed English description as its second argument.
	 */
	public static final DataBaseExceptionCode _401 = new DataBaseExceptionCode("401",
			"Session is Null or isn't open.");
	public static final DataBaseExceptionCode _402 = new DataBaseExceptionCode("402", "Parameters is null.");
	public static final DataBaseExceptionCode _403 = new DataBaseExceptionCode("403", "Database return exception.");

	public static final DataBaseExceptionCode _404 = new DataBaseExceptionCode("404", "Unsuport expression.");
	public static final DataBaseExceptionCode _405 = new DataBaseExceptionCode("405", "Can't find property object.");
	public static final DataBaseExceptionCode _406 = new DataBaseExceptionCode("406", "Unsuport method.");
	public static final DataBaseExceptionCode _407 = new DataBaseExceptionCode("407",
			"Not find Id field or Id field is null.");

	public DataBaseException(String msg, BaseExceptionCode errorCode) {
		super(msg, errorCode);
	}

	public DataBaseException(Throwable e, BaseExceptionCode errorCode) {
		super(e, errorCode);
	}

	public DataBaseException(String msg, Throwable e, BaseExceptionCode errorCode) {
		super(msg, e, errorCode);
	}
}
