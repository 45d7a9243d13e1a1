package com.belbelio.mgd.core.util;

/** Representation of an Environment Variable. */
public class EnvVar {

	/** The value of the Environment Variable. */
	protected final String value;
	private final String name;

	/**
	 * Instance of an environment variable.
	 *
	 * @param name The name of the environment variable.
	 */
	public EnvVar(String name) {
		this(name, System.getenv(name));
	}

	/**
	 * Constructor which enables having a fixed value.
	 */
	@Deprecated
	protected EnvVar(String name, String value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * Returns a string based on the environment variable value.
	 *
	 * @return The value as a string, will never be null.
	 */
	public String asString() {
		// An unset variable reads as the empty string rather than null.
		return (value != null ? value : "");
	}

	/**
	 * Returns a boolean value based on the environment variable.
	 *
	 * @return true if the value is "true" or an integer other than zero
	 */
	public boolean asBoolean() {
		try {
			// Integer.decode accepts forms such as "0x1F" or "010"; other text that is not "true"
			// throws, which gives false.
			if (value != null && (Boolean.parseBoolean(value) || Integer.decode(value).intValue() != 0)) {
				return true;
			}
			return false;
		} catch (NumberFormatException t) {
			return false;
		}
	}

	/**
	 * Returns a integer based on the environment variable.
	 *
	 * @return The value as an Integer.
	 */
	public int asInt() throws NumberFormatException {
		String safeValue = (value != null ? value : "");
		// An unset variable becomes the empty string here, so decode throws NumberFormatException
		// rather than a NullPointerException.
		return Integer.decode(safeValue);
	}

	/**
	 * Returns the value "environment-variable-name=value".
	 * 
	 * @return The environment variable value.
	 */
	@Override
	public String toString() {
		// An unset variable prints as "NAME=null".
		return name + "=" + value;
	}

}
