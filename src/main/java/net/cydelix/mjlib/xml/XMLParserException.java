/*
 * Checked exception, so callers must catch or declare it; built from a message, a cause, or
 * nothing.
 */
package net.cydelix.mjlib.xml;

public class XMLParserException extends Exception {
	
	public XMLParserException(String message) {
		super(message);
	}

	public XMLParserException() {
		super();
	}

	/**
	 * The message becomes the cause's toString, or null when the cause is null.
	 */
	public XMLParserException(Throwable e) {
		super(e);
	}
	
}
