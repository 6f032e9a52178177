/*
 * Inspects a reflected field's generic type.
 */
package caltanor.tools.utils;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;

public class FieldUtil {

	public static boolean isRawType(Field f){
		// True when the field's declared type is parameterized.
		return f.getGenericType() instanceof ParameterizedType;
	}
	
	/**
	 * For List<String> returns String, otherwise the field's own class; a wildcard or
	 * type-variable argument fails the Class cast.
	 */
	public static Class getClass(Field f){
		Class c = f.getType();
		if(f.getGenericType() instanceof ParameterizedType){
			ParameterizedType parameterizedType  = (ParameterizedType) f.getGenericType();
			c = (Class) parameterizedType.getActualTypeArguments()[0];
		}
		return c;
	}
	
	
}
