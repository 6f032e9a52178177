/*
 * Checks that s is only ASCII digits with a length from minLength to maxLength inclusive; matches
 * needs the whole string, and a null s throws.
 */
package caltanor.tools.utils;

public class RegUtils {

	public static boolean matchNumber(String s, int minLength, int maxLength) {
		return s.matches("[0-9]{" + minLength + "," + maxLength + "}");
	}

}
