/*
 * Three-way compares two values of the same boxed numeric, Date or Boolean type, returning -1, 0
 * or 1, with null ordered before any non-null value.
 */
package caltanor.tools.utils;

import java.util.Date;

public class ObjectUtil {

	public static int compare(Object a, Object b) {
		if (a == null && b == null) {
			return 0;
		}
		if (a == null || b == null) {
			return a == null ? -1 : 1;
		} else {
			// The type of a alone picks the comparison and b is cast to it, so a b of another type
			// throws ClassCastException; an unlisted type of a, such as String, always gives -1.
			if (a instanceof Integer) {
				return compareInt((Integer) a, (Integer) b);
			} else if (a instanceof Long) {
				return compareLong((Long) a, (Long) b);
			} else if (a instanceof Short) {
				return compareShort((Short) a, (Short) b);
			} else if (a instanceof Double) {
				return compareDouble((Double) a, (Double) b);
			} else if (a instanceof Float) {
				return compareFloat((Float) a, (Float) b);
			} else if(a instanceof Byte) {
				return compareByte((Byte)a,(Byte)b);
			} else if(a instanceof Date){
				// Dates compare by millisecond timestamp.
				return compareLong(((Date)a).getTime(), ((Date)b).getTime());
			} else if(a instanceof Boolean){
				// false maps to 0 and true to 1, so false sorts first.
				return compareInt(((Boolean)a)?1:0, ((Boolean)b)?1:0);
			}
		}
		return -1;
	}

	private static int compareByte(Byte a, Byte b) {
		if(a>b) return 1;
		else if(a<b) return -1;
		else return 0;
	}

	private static int compareFloat(Float a, Float b) {
		if(a>b) return 1;
		else if(a<b) return -1;
		else return 0;
	}

	/**
	 * Uses > and < on unboxed values, so NaN against anything, including NaN, gives 0.
	 */
	private static int compareDouble(Double a, Double b) {
		if(a>b) return 1;
		else if(a<b) return -1;
		else return 0;
	}

	private static int compareShort(Short a, Short b) {
		if(a>b) return 1;
		else if(a<b) return -1;
		else return 0;
	}

	private static int compareInt(Integer a, Integer b) {
		if(a>b) return 1;
		else if(a<b) return -1;
		else return 0;
	}

	private static int compareLong(Long a, Long b) {
		if(a>b) return 1;
		else if(a<b) return -1;
		else return 0;
	}

}
