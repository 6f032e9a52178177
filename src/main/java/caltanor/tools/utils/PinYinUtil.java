/*
 * Exposes a public, mutable static map that the static block below fills as soon as the class is
 * first used.
 */
package caltanor.tools.utils;

import java.util.HashMap;
import java.util.Map;

import caltanor.tools.utils.pinyin.A;
import caltanor.tools.utils.pinyin.E;
import caltanor.tools.utils.pinyin.L;
import caltanor.tools.utils.pinyin.O;
import caltanor.tools.utils.pinyin.T;

public class PinYinUtil {
	/**
	 * 特殊汉字的拼音，由 caltanor.tools.utils.pinyin 下各类的 init() 填入
	 */
	public static Map<String, String> specialMap = new HashMap<String, String>();

	static {
		// Static initializers run in source order, so the map already exists when these calls run;
		// above the field, the field's initializer would run afterwards and replace it.
		A.init();
		E.init();
		L.init();
		O.init();
		T.init();
	}
}
