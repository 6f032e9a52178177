/*
 * Returns a random UUID string of 36 characters with dashes, or 32 without.
 */
package caltanor.tools.utils;

import java.util.UUID;

public class UUIDUtil {
	public static String getUUID(boolean withDash) {
		String uuid = UUID.randomUUID().toString();
		return withDash ? uuid : uuid.replace("-", "");
	}
}
