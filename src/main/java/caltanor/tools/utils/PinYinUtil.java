package caltanor.tools.utils;

import java.util.HashMap;
import java.util.Map;

public class PinYinUtil {
	/**
	 * 特殊汉字的拼音，由 caltanor.tools.utils.pinyin 下各类的 init() 填入
	 */
	public static Map<String, String> specialMap = new HashMap<String, String>();
}
