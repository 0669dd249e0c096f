package com.fensaro.util.config;

/**
 * The base class for all configuration exceptions.
 */
public class ConfigException extends Exception {
	/**
	 * Instantiates a ConfigException with a generic message.
	 */
	public ConfigException() {
		super("ConfigException");
	}

	/**
	 * Instantiates a ConfigException with your message.
	 * 
	 * @param msg
	 *            your message
	 */
	public ConfigException(String msg) {
		// Every message is prefixed so the source is clear in logs.
		super(new StringBuffer("ConfigException: ").append(msg).toString());
	}
}
