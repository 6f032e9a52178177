/*
 * Checked exception for a digit count below 1. The digits argument is not stored, and the message
 * is fixed.
 */
package caltanor.tools.exception;

public class DigitsLessThanOneException extends Exception {
	public DigitsLessThanOneException(int digits) {
		// Prints the stack trace as soon as the exception is constructed, whether or not it is
		// thrown.
		printStackTrace();
	}

	@Override
	public String getMessage() {
		return "digit(s) cannot be less than 1";
	}
}
