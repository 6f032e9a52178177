package caltanor.tools.utils.pinyin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import caltanor.tools.utils.PinYinUtil;

public class PinyinTest {
	@Test
	public void initFillsTheSpecialMap() {
		assertEquals("a", PinYinUtil.specialMap.get("吖"));
		assertEquals("ai", PinYinUtil.specialMap.get("爱"));
		assertEquals("ai", PinYinUtil.specialMap.get("癌"));
		assertEquals("e", PinYinUtil.specialMap.get("萼"));
		assertEquals("o", PinYinUtil.specialMap.get("喔"));
		assertEquals("ta", PinYinUtil.specialMap.get("她"));
		// 了 is put as "le", then as "liao": the later entry stands
		assertEquals("liao", PinYinUtil.specialMap.get("了"));
	}
}
