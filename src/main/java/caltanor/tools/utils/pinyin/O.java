/*
 * Adds a fixed set of one-character keys with romanized values ("o", "oes", "ol", "on" or "ou") to
 * the shared static PinYinUtil.specialMap when init() is called. The class holds no state of its
 * own. These entries exist in the map only after some caller has run init.
 */
package caltanor.tools.utils.pinyin;

import caltanor.tools.utils.PinYinUtil;

public class O {
	/**
	 * Only writes to the map and never reads it, so calling it again just puts the same key and
	 * value pairs a second time.
	 */
	public static void init() {
		// Each key is a single character given as a Unicode escape, and each value is a lowercase
		// syllable with no tone mark.
		PinYinUtil.specialMap.put("\u54e6", "o");
		PinYinUtil.specialMap.put("\u5594", "o");
		PinYinUtil.specialMap.put("\u5662", "o");
		PinYinUtil.specialMap.put("\u7b7d", "o");
		PinYinUtil.specialMap.put("\u591e", "oes");
		PinYinUtil.specialMap.put("\u4e6f", "ol");
		PinYinUtil.specialMap.put("\u6637", "on");
		PinYinUtil.specialMap.put("\u97b0", "on");
		// Every entry from here on maps to "ou". Some keys appear more than once in this list,
		// each time with the same value.
		PinYinUtil.specialMap.put("\u5076", "ou");
		PinYinUtil.specialMap.put("\u5455", "ou");
		PinYinUtil.specialMap.put("\u6b27", "ou");
		PinYinUtil.specialMap.put("\u85d5", "ou");
		PinYinUtil.specialMap.put("\u9e25", "ou");
		PinYinUtil.specialMap.put("\u533a", "ou");
		PinYinUtil.specialMap.put("\u6ca4", "ou");
		PinYinUtil.specialMap.put("\u6bb4", "ou");
		PinYinUtil.specialMap.put("\u6004", "ou");
		PinYinUtil.specialMap.put("\u74ef", "ou");
		PinYinUtil.specialMap.put("\u8bb4", "ou");
		PinYinUtil.specialMap.put("\u8026", "ou");
		PinYinUtil.specialMap.put("\u533a", "ou");
		PinYinUtil.specialMap.put("\u5418", "ou");
		PinYinUtil.specialMap.put("\u543d", "ou");
		PinYinUtil.specialMap.put("\u5455", "ou");
		PinYinUtil.specialMap.put("\u5878", "ou");
		PinYinUtil.specialMap.put("\u6004", "ou");
		PinYinUtil.specialMap.put("\u62a0", "ou");
		PinYinUtil.specialMap.put("\u63e1", "ou");
		PinYinUtil.specialMap.put("\u62a0", "ou");
		PinYinUtil.specialMap.put("\u657a", "ou");
		PinYinUtil.specialMap.put("\u6ad9", "ou");
		PinYinUtil.specialMap.put("\u6b27", "ou");
		PinYinUtil.specialMap.put("\u6bb4", "ou");
		PinYinUtil.specialMap.put("\u6e25", "ou");
		PinYinUtil.specialMap.put("\u6ca4", "ou");
		PinYinUtil.specialMap.put("\u6fab", "ou");
		PinYinUtil.specialMap.put("\u71b0", "ou");
		PinYinUtil.specialMap.put("\u74ef", "ou");
		PinYinUtil.specialMap.put("\u7ea1", "ou");
		PinYinUtil.specialMap.put("\u7ea1", "ou");
		PinYinUtil.specialMap.put("\u8162", "ou");
		PinYinUtil.specialMap.put("\u8192", "ou");
		PinYinUtil.specialMap.put("\u84f2", "ou");
		PinYinUtil.specialMap.put("\u8545", "ou");
		PinYinUtil.specialMap.put("\u85f2", "ou");
		PinYinUtil.specialMap.put("\u8bb4", "ou");
		PinYinUtil.specialMap.put("\u9047", "ou");
		PinYinUtil.specialMap.put("\u91a7", "ou");
		PinYinUtil.specialMap.put("\u93c2", "ou");
		PinYinUtil.specialMap.put("\u9d0e", "ou");
		PinYinUtil.specialMap.put("\u9e25", "ou");
		PinYinUtil.specialMap.put("\u9f75", "ou");
	}
}
