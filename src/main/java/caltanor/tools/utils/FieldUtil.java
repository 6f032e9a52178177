package caltanor.tools.utils;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;

import sun.reflect.generics.reflectiveObjects.ParameterizedTypeImpl;

public class FieldUtil {

	public static boolean isRawType(Field f){
		return f.getGenericType().getClass() == ParameterizedTypeImpl.class;
	}
	
	public static Class getClass(Field f){
		Class c = f.getType();
		if(f.getGenericType().getClass() == ParameterizedTypeImpl.class){
			ParameterizedType parameterizedType  = (ParameterizedType) f.getGenericType();
			c = (Class) parameterizedType.getActualTypeArguments()[0];
		}
		return c;
	}
	
	
}
