package caltanor.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import caltanor.tools.stubs.BaiduTranslateStub;

/**
 * TranslateUtil against the stand-in translation server of stubs/.
 */
public class TranslateUtilTest {
	private static BaiduTranslateStub stub;

	@BeforeClass
	public static void start() throws Exception {
		stub = new BaiduTranslateStub("secret").start(0);
		TranslateUtil.url = "http://127.0.0.1:" + stub.getPort() + BaiduTranslateStub.PATH;
		TranslateUtil.api = "app";
		TranslateUtil.key = "secret";
	}

	@AfterClass
	public static void stop() {
		stub.stop();
	}

	@Test
	public void oneString() {
		assertEquals("hello world", TranslateUtil.zhToEn("你好世界"));
		assertEquals("你好世界", TranslateUtil.enToZh("hello world"));
	}

	@Test
	public void aListOfTwoLines() {
		assertEquals(Arrays.asList("我爱你", "苹果"), TranslateUtil.enToZh(Arrays.asList("I love you", "apple")));
	}

	@Test
	public void aWrongKeyGivesNull() {
		TranslateUtil.key = "wrong";
		try {
			assertNull(TranslateUtil.zhToEn("你好"));
			assertNull(TranslateUtil.enToZh(Arrays.asList("apple")));
		} finally {
			TranslateUtil.key = "secret";
		}
	}
}
