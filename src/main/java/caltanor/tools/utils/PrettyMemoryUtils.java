/*
 * Formats a byte count in 1024-based units from B up to PB.
 */
package caltanor.tools.utils;

public class PrettyMemoryUtils {

	/**
	 * 缩放单位
	 */
	private static final int UNIT = 1024;

	public static String prettyByteSize(Long byteSize, String def) {
		// A null count returns def unchanged.
		if (byteSize == null)
			return def;
		double size = 1.0 * byteSize;
		String type = "B";
		// Each step divides by 1024 once more and stops when the value is below 1024, e.g. 1536
		// bytes gives 1.5 and "1.5KB".
		if ((int) (Math.floor(size / UNIT)) <= 0) {
			type = "B";
			return format(size, type);
		}

		size = size / UNIT;
		if ((int) (Math.floor(size / UNIT)) <= 0) {
			type = "KB";
			return format(size, type);
		}

		size = size / UNIT;
		if ((int) (Math.floor(size / UNIT)) <= 0) {
			type = "MB";
			return format(size, type);
		}

		size = size / UNIT;
		if ((int) (Math.floor(size / UNIT)) <= 0) {
			type = "GB";
			return format(size, type);
		}

		size = size / UNIT;
		if ((int) (Math.floor(size / UNIT)) <= 0) {
			type = "TB";
			return format(size, type);
		}

		size = size / UNIT;
		if ((int) (Math.floor(size / UNIT)) <= 0) {
			type = "PB";
			return format(size, type);
		}
		// 1024 PB or more gives the fixed text ">PB".
		return ">PB";
	}

	private static String format(double size, String type) {
		// Uses the fewest decimals, up to three, that keep nonzero digits: 1.25 gives 1250 % 10 =
		// 0, then 125 % 10 = 5, so two decimals; String.format rounds further digits and uses the
		// default locale's decimal separator.
		int precision = 0;
		if ((size * 1000d) % 10 > 0)
			precision = 3;
		else if ((size * 100d) % 10 > 0)
			precision = 2;
		else if ((size * 10d) % 10 > 0)
			precision = 1;
		else
			precision = 0;
		String formatStr = "%." + precision + "f";
		if ("KB".equals(type))
			return String.format(formatStr, size) + "KB";
		else if ("MB".equals(type))
			return String.format(formatStr, size) + "MB";
		else if ("GB".equals(type))
			return String.format(formatStr, size) + "GB";
		else if ("TB".equals(type))
			return String.format(formatStr, size) + "TB";
		else if ("PB".equals(type))
			return String.format(formatStr, size) + "PB";
		return String.format(formatStr, size) + "B";
	}
}
