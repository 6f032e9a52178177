/*
 * Rounds a to b decimal places by scaling with 10^b, rounding and scaling back.
 */
package caltanor.tools.utils;

import caltanor.tools.exception.DigitsLessThanOneException;

public class DoubleUtil {
	public static double digits(double a,int b){
		if (b<1)
			new DigitsLessThanOneException(b);
		double s = Math.pow(10.0, b);
		// For example digits(3.14159, 2): 314.159 rounds to 314, giving 3.14.
		return Math.round(a*s)/s;
	}
}
