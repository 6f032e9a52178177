/*
 * Declares the ShortUrlUtil class, with no fields or methods.
 */
package caltanor.tools.utils;

public class ShortUrlUtil {
}
