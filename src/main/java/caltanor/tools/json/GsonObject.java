/*
 * Static JSON parsing helpers around one shared Jackson ObjectMapper. The mapper binds fields of
 * any visibility and ignores unknown properties, and both overloads wrap any parse failure in
 * IllegalArgumentException.
 */
package caltanor.tools.json;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON解析，字段不论可见性都可读取，忽略未知属性
 */
public class GsonObject {
	private static final ObjectMapper mapper = new ObjectMapper()
			.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	/**
	 * A TypeReference keeps generic types such as a List of a bean type, which a Class cannot
	 * express.
	 */
	public static <T> T parse(String json, TypeReference<T> type) {
		try {
			return mapper.readValue(json, type);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static <T> T parse(String json, Class<T> clazz) {
		try {
			return mapper.readValue(json, clazz);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
}
