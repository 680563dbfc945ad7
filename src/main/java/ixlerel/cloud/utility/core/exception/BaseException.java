package ixlerel.cloud.utility.core.exception;

/**
 * Checked exception carrying an error code, so callers can branch on the code.
 */
public class BaseException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * An error code and its description.
	 */
	public static class BaseExceptionCode {
		private String code;
		private String desc;

		public BaseExceptionCode(String code) {
			this.code = code;
		}

		public BaseExceptionCode(String code, String desc) {
			this.code = code;
			this.desc = desc;
		}

		public String getCode() {
			return code;
		}

		public String getDesc() {
			return desc;
		}
	}

	private BaseExceptionCode errorCode;

	public BaseException(String msg, BaseExceptionCode errorCode) {
		super(msg);
		this.errorCode = errorCode;
	}

	public BaseException(Throwable e, BaseExceptionCode errorCode) {
		super(e);
		this.errorCode = errorCode;
	}

	public BaseException(String msg, Throwable e, BaseExceptionCode errorCode) {
		super(msg, e);
		this.errorCode = errorCode;
	}

	/**
	 * Gets the error code.
	 * 
	 * @return the error code
	 */
	public BaseExceptionCode getErrorCode() {
		return errorCode;
	}
}
