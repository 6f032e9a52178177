/*
 * Turns raw query result rows into objects or maps, where each row is an array and column i
 * matches element i of a Properties list. buildEntities creates one main-class instance per row
 * plus one instance of every other class named in the properties. It fills their fields by
 * reflection through setValue and links them through @Join, @Id and default-named fields. Rows
 * whose main entity shares an id are folded into the List fields of the entity already built.
 * buildMap and buildTimeCountEntities produce lighter results from the same row arrays.
 */
package caltanor.tools.hibernate;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.Id;
import javax.persistence.Transient;

import caltanor.tools.hibernate.annotation.Join;
import caltanor.tools.hibernate.constraint.InquiryElement;
import caltanor.tools.hibernate.function.Function;
import caltanor.tools.hibernate.join.NoIdFieldFoundException;

public class EntityBuilder {

	/**
	 * Rows are read with Array.get, so each element of list must be an array with at least
	 * properties.size() entries. The result keeps row order, except for rows merged into an
	 * earlier entity.
	 */
	public static List buildEntities(Properties properties, List list)
			throws IllegalAccessException, InstantiationException,
			NoIdFieldFoundException {
		Class mainClass = properties.getMainClass();
		int colCount = properties.size();
		List result = new ArrayList();
		Field[] mainFields = mainClass.getDeclaredFields();
		Map<String, Field> mainFieldMap = new HashMap<>();
		for (Field f : mainFields)
			mainFieldMap.put(f.getName(), f);
		Set<Class> subClasses = properties.getSubClasses();
		for (Object o : list) {
			// Fresh instances are made for every row, so newInstance needs an accessible
			// no-argument constructor on the main class and on each sub class.
			Object entity = mainClass.newInstance();
			Map<Class, Object> subEntityMap = new HashMap<>();
			for (Class c : subClasses) {
				subEntityMap.put(c, c.newInstance());
			}
			for (int i = 0; i < colCount; i++) {
				Object value = Array.get(o, i);
				if (value == null) {
					continue;
				}
				InquiryElement property = properties.getProperty(i);
				String propertyName = getPropertyName(property);
				if (property.getC() == mainClass) {
					Field field = null;
					// A COUNT(*) column is written only to a field named count that carries
					// @Transient; otherwise the value is dropped.
					if (propertyName.equals("COUNT(*)")) {
						if (mainFieldMap.get("count") != null
								&& mainFieldMap.get("count").getAnnotation(
										Transient.class) != null) {
							field = mainFieldMap.get("count");
						}
					} else {
						// Lookup covers only fields declared on the main class itself. A name with
						// no matching field yields null and the column is ignored.
						field = mainFieldMap.get(propertyName);
					}
					if (field != null) {
						field.setAccessible(true);
						setValue(field, entity, value);
					}
				} else {
					Class subClass = property.getC();
					Object subEntity = subEntityMap.get(subClass);
					Field[] subFields = subClass.getDeclaredFields();
					for (Field subField : subFields) {
						if (subField.getName().equals(propertyName)) {
							subField.setAccessible(true);
							try {
								setValue(subField, subEntity, value);
							} catch (Exception e) {
								System.out.println(propertyName + "类型不匹配>>"
										+ subField + "\t" + value.getClass()
										+ "\t" + value);
							}
							// When the column is the sub class's @Id, the same value is also
							// copied into every main-class field whose @Join target is that sub
							// class.
							if (subField.getAnnotation(Id.class) != null) {
								for (Field mainField : mainFields) {
									if (mainField.getAnnotation(Join.class) != null
											&& mainField.getAnnotation(
													Join.class).target() == subClass) {
										setValue(mainField, entity, value);
									}
								}
							}
						}
					}
					// A Property whose join class is not the main class gets its sub entity
					// attached to the join class's instance. It goes into the field typed as
					// subClass and named by getDefaultSubClassFieldName. A null join class finds
					// no instance in subEntityMap and is skipped.
					if (property instanceof Property
							&& ((Property) property).getJoinClass() != mainClass) {
						Object et = subEntityMap.get(((Property) property)
								.getJoinClass());
						if (et != null) {
							for (Field f : et.getClass().getDeclaredFields()) {
								if (f.getType() == subClass
										&& isClassNameMatch(f.getType(),
												f.getName())) {
									setValue(f, et, subEntity);
									break;
								}
							}
						}
					}
				}
			}
			// rows sharing the main entity's id are merged into its list fields
			boolean merged = false;
			// Each List field whose type argument is one of the sub classes gets this row's sub
			// entity appended. It goes to an entity already in result with an equal @Id value, or
			// else to this row's entity. merged then keeps this row's entity out of result.
			for (Field field : mainFields) {
				// getListTypeParameterClass casts the generic type to ParameterizedType, so List
				// fields of the main class are expected to declare a type argument.
				if (field.getType() == List.class
						&& getListTypeParameterClass(field) != null
						&& subClasses.contains(getListTypeParameterClass(field))) {
					Object existMainEntity = findMainEntityById(
							getId(entity), result);
					if (existMainEntity != null) {
						setListValue(field, existMainEntity, subEntityMap.get(getListTypeParameterClass(field)));
						merged = true;
					} else {
						setListValue(field, entity,
								subEntityMap.get(getListTypeParameterClass(field)));
					}
				}
				// A single-valued field typed as a sub class and named after it, such as orderItem
				// for OrderItem, receives this row's sub entity directly.
				if (subClasses.contains(field.getType())
						&& isClassNameMatch(field.getType(), field.getName())) {
					field.setAccessible(true);
					field.set(entity, subEntityMap.get(field.getType()));
				}
			}
			if (!merged)
			result.add(entity);
		}
		return result;
	}

	private static Object findMainEntityById(Object id, List result) throws NoIdFieldFoundException, IllegalAccessException {
		for (Object o : result) {
			if (getId(o).equals(id)) {
				return o;
			}
		}
		return null;
	}

	private static Object getId(Object entity) throws NoIdFieldFoundException, IllegalAccessException {
		Field idField = null;
		for (Field field : entity.getClass().getDeclaredFields()) {
			if (field.getAnnotation(Id.class) != null) {
				idField = field;
			}
		}
		if (idField == null) {
			throw new NoIdFieldFoundException();
		} else {
			idField.setAccessible(true);
			return idField.get(entity);
		}
	}

	@SuppressWarnings("unchecked")
	private static List setListValue(Field f, Object entity, Object subEntity) throws IllegalAccessException {
		f.setAccessible(true);
		List list = (List) f.get(entity);
		if (list == null) {
			list = new ArrayList();
		}
		list.add(subEntity);
		f.set(entity, list);
		return list;
	}

	private static Type getListTypeParameterClass(Field f) {
		ParameterizedType parameterizedType = (ParameterizedType) f.getGenericType();
		return parameterizedType.getActualTypeArguments().length > 0 ? parameterizedType.getActualTypeArguments()[0] : null;
	}

	/**
	 * A Property gives its name, a Function its text, and any other element falls back to
	 * toString. That string is the key for field lookup and map keys.
	 */
	private static String getPropertyName(InquiryElement property) {
		if (property instanceof Property) {
			return ((Property) property).getName();
		} else if (property instanceof Function) {
			return ((Function) property).getText();
		} else {
			return property.toString();
		}
	}

	private static boolean isClassNameMatch(Class type, String name) {
		return getDefaultSubClassFieldName(type).equals(name);
	}

	private static String getDefaultSubClassFieldName(Class subClass) {
		return subClass.getSimpleName().substring(0, 1).toLowerCase()
				+ subClass.getSimpleName().substring(1);
	}

	/**
	 * Converts through the value's string form into the field's numeric, Boolean or String type,
	 * and assigns any other type unchanged. A BigInteger 5 into a long field becomes 5L.
	 * Boolean.valueOf yields true only for the text true, ignoring case, so a numeric 1 becomes
	 * false. 3.0 into an int field throws NumberFormatException, which is caught and printed,
	 * leaving the field unchanged.
	 */
	private static void setValue(Field field, Object entity, Object value) {
		field.setAccessible(true);
		Object v = value;
		try {
			if (field.getType() == Integer.class || field.getType() == int.class) {
				v = Integer.valueOf(value.toString());
			} else if (field.getType() == Long.class || field.getType() == long.class) {
				v = Long.valueOf(value.toString());
			} else if (field.getType() == Double.class || field.getType() == double.class) {
				v = Double.valueOf(value.toString());
			} else if (field.getType() == Float.class || field.getType() == float.class) {
				v = Float.valueOf(value.toString());
			} else if (field.getType() == Boolean.class || field.getType() == boolean.class) {
				v = Boolean.valueOf(value.toString());
			} else if (field.getType() == String.class) {
				v = value.toString();
			}
			field.set(entity, v);
		} catch (Exception e) {
			System.out.println("类型不匹配：无法将" + v.getClass() + "(" + v + ")," + "赋值给"
					+ field.getType() + "(" + field.getName() + ","
					+ field.getDeclaringClass() + ")");
		}
	}

	/**
	 * Expects the time in column 0 and, in column 1, a count whose string form parses as an int. A
	 * null column or a non-integer count throws.
	 */
	public static List<TimeCountBean> buildTimeCountEntities(String format, List list) {
		List<TimeCountBean> result = new ArrayList<>();
		for (Object o : list) {
			String time = Array.get(o, 0).toString();
			int count = Integer.parseInt(Array.get(o, 1).toString());
			result.add(new TimeCountBean(time, count, format));
		}
		return result;
	}

	/**
	 * Builds one map per row. Main-class columns are keyed by property name; the others are keyed
	 * by the sub class's default field name, a dot and the property name, e.g. customer.name. Null
	 * columns get no entry.
	 */
	public static List buildMap(Properties properties, List list) {
		Class mainClass = properties.getMainClass();
		int colCount = properties.size();
		List<Map<String,Object>> result = new ArrayList<>();
		for (Object o : list) {
			Map<String, Object> map = new HashMap<>();
			for (int i = 0; i < colCount; i++) {
				Object value = Array.get(o, i);
				if (value == null) {
					continue;
				}
				InquiryElement property = properties.getProperty(i);
				if (property.getC() == mainClass) {
					map.put(getPropertyName(property), value);
				} else {
					map.put(getDefaultSubClassFieldName(property.getC()) + "." + getPropertyName(property), value);
				}
			}
			result.add(map);

		}
		return result;
	}

}
