/*
 * Fills the shared static table PinYinUtil.specialMap with pinyin readings. Each key is a string
 * written as a Unicode escape, and each value is a lowercase syllable without tone marks. The
 * single method, init, makes one put per entry and returns nothing, so these readings are in the
 * table only after init has run. The entries cover the syllables a, ai, an, ang and ao, loosely
 * grouped by reading. Several keys are put more than once, but both puts always carry the same
 * value, so neither the order of the lines nor a second call to init changes what the map ends up
 * holding.
 */
package caltanor.tools.utils.pinyin;

import caltanor.tools.utils.PinYinUtil;

/**
 * Keeps no state of its own; all of its data goes into the map owned by PinYinUtil.
 */
public class A {

    /**
     * Static and without arguments, so it can run before any instance exists. Nothing here clears
     * the map first, so any entries already in it that are not listed below are left in place.
     */
    public static void init() {
        // Unlike every other key here, this one is two characters long: a zero-width no-break
        // space followed by A. It therefore equals only a string holding exactly that pair, and a
        // plain A on its own does not match it.
        PinYinUtil.specialMap.put("\uFEFFA", "a");// ZERO WIDTH NO-BREAK SPACE followed by A
        PinYinUtil.specialMap.put("\u554A", "a");// 啊
        PinYinUtil.specialMap.put("\u963F", "a");// 阿
        PinYinUtil.specialMap.put("\u5475", "a");// 呵
        PinYinUtil.specialMap.put("\u5416", "a");// 吖
        PinYinUtil.specialMap.put("\u55C4", "a");// 嗄
        PinYinUtil.specialMap.put("\u814C", "a");// 腌
        PinYinUtil.specialMap.put("\u9515", "a");// 锕
        // Puts the same key and value as the line above, so the map still holds just one entry for
        // it.
        PinYinUtil.specialMap.put("\u9515", "a"); // 锕

        // Starts the ai readings. 爱 is put here and again further down with the same value, so the
        // second write changes nothing.
        PinYinUtil.specialMap.put("\u7231", "ai");// 爱
        PinYinUtil.specialMap.put("\u55F3", "ai");// 嗳
        PinYinUtil.specialMap.put("\u58D2", "ai");// 壒
        PinYinUtil.specialMap.put("\u7125", "ai");
        PinYinUtil.specialMap.put("\u9602", "ai");// 阂

        // Four an entries come first. The ai list then resumes below and runs down to 阂 before the
        // main an list begins.
        PinYinUtil.specialMap.put("\u6309", "an");// 按
        PinYinUtil.specialMap.put("\u4F92", "an");
        PinYinUtil.specialMap.put("\u76E6", "an");// 盦
        PinYinUtil.specialMap.put("\u6697", "an");// 暗
        // Every value from here down to 阂 is "ai". Keys already set above, such as 爱 and 嗳, are
        // written again with that same value, so no earlier reading is replaced by a different
        // one.
        PinYinUtil.specialMap.put("\u77EE", "ai");// 矮
        PinYinUtil.specialMap.put("\u953F", "ai");
        PinYinUtil.specialMap.put("\u5947", "ai");// 奇
        PinYinUtil.specialMap.put("\u7477", "ai");
        PinYinUtil.specialMap.put("\u9628", "ai");
        PinYinUtil.specialMap.put("\u6328", "ai");// 挨
        PinYinUtil.specialMap.put("\u972D", "ai");
        PinYinUtil.specialMap.put("\u5A2D", "ai");
        PinYinUtil.specialMap.put("\u7691", "ai");// 皑
        PinYinUtil.specialMap.put("\u9638", "ai");
        PinYinUtil.specialMap.put("\u54CE", "ai");// 哎
        PinYinUtil.specialMap.put("\u4E42", "ai");// 乂
        PinYinUtil.specialMap.put("\u5A3E", "ai");
        PinYinUtil.specialMap.put("\u76A7", "ai");
        PinYinUtil.specialMap.put("\u9691", "ai");
        PinYinUtil.specialMap.put("\u788D", "ai");
        PinYinUtil.specialMap.put("\u4E43", "ai");// 乃
        PinYinUtil.specialMap.put("\u5AD2", "ai");// 嫒
        PinYinUtil.specialMap.put("\u77B9", "ai");
        PinYinUtil.specialMap.put("\u972D", "ai");
        PinYinUtil.specialMap.put("\u764C", "ai");// 癌
        PinYinUtil.specialMap.put("\u4F0C", "ai");
        PinYinUtil.specialMap.put("\u5D66", "ai");
        PinYinUtil.specialMap.put("\u784B", "ai");
        PinYinUtil.specialMap.put("\u9749", "ai");
        PinYinUtil.specialMap.put("\u827E", "ai");// 艾
        PinYinUtil.specialMap.put("\u50FE", "ai");
        PinYinUtil.specialMap.put("\u7231", "ai");// 爱
        PinYinUtil.specialMap.put("\u78D1", "ai");
        PinYinUtil.specialMap.put("\u9932", "ai");
        PinYinUtil.specialMap.put("\u5509", "ai"); // 唉
        PinYinUtil.specialMap.put("\u5117", "ai");
        PinYinUtil.specialMap.put("\u61D3", "ai");
        PinYinUtil.specialMap.put("\u788D", "ai");
        PinYinUtil.specialMap.put("\u99A4", "ai");
        PinYinUtil.specialMap.put("\u54C0", "ai"); // 哀
        PinYinUtil.specialMap.put("\u51D2", "ai");
        PinYinUtil.specialMap.put("\u61DD", "ai");
        PinYinUtil.specialMap.put("\u7D60", "ai");
        PinYinUtil.specialMap.put("\u5446", "ai"); // 呆
        PinYinUtil.specialMap.put("\u853C", "ai"); // 蔼
        PinYinUtil.specialMap.put("\u5240", "ai");
        PinYinUtil.specialMap.put("\u6571", "ai");
        PinYinUtil.specialMap.put("\u8586", "ai");
        PinYinUtil.specialMap.put("\u9BE6", "ai");
        PinYinUtil.specialMap.put("\u9698", "ai");
        PinYinUtil.specialMap.put("\u5240", "ai");
        PinYinUtil.specialMap.put("\u6573", "ai");
        PinYinUtil.specialMap.put("\u853C", "ai"); // 蔼
        PinYinUtil.specialMap.put("\u9C6B", "ai");
        PinYinUtil.specialMap.put("\u57C3", "ai"); // 埃
        PinYinUtil.specialMap.put("\u53C6", "ai"); // 叆
        PinYinUtil.specialMap.put("\u6639", "ai");
        PinYinUtil.specialMap.put("\u8AF0", "ai");
        PinYinUtil.specialMap.put("\u9D31", "ai");
        PinYinUtil.specialMap.put("\u7691", "ai"); // 皑
        PinYinUtil.specialMap.put("\u5443", "ai"); // 呃
        PinYinUtil.specialMap.put("\u66A7", "ai"); // 暧
        PinYinUtil.specialMap.put("\u8B6A", "ai");
        PinYinUtil.specialMap.put("\u5D16", "ai"); // 崖
        PinYinUtil.specialMap.put("\u5446", "ai"); // 呆
        PinYinUtil.specialMap.put("\u545D", "ai");
        PinYinUtil.specialMap.put("\u6B2C", "ai");
        PinYinUtil.specialMap.put("\u8B7A", "ai");
        PinYinUtil.specialMap.put("\u55CC", "ai"); // 嗌
        PinYinUtil.specialMap.put("\u5540", "ai");
        PinYinUtil.specialMap.put("\u6B38", "ai"); // 欸
        PinYinUtil.specialMap.put("\u8CF9", "ai");
        PinYinUtil.specialMap.put("\u5AD2", "ai"); // 嫒
        PinYinUtil.specialMap.put("\u560A", "ai");
        PinYinUtil.specialMap.put("\u6BD0", "ai");
        PinYinUtil.specialMap.put("\u8EB7", "ai");
        PinYinUtil.specialMap.put("\u7477", "ai");
        PinYinUtil.specialMap.put("\u566B", "ai"); // 噫
        PinYinUtil.specialMap.put("\u6EB0", "ai");
        PinYinUtil.specialMap.put("\u91B7", "ai");
        PinYinUtil.specialMap.put("\u66A7", "ai"); // 暧
        PinYinUtil.specialMap.put("\u55F3", "ai"); // 嗳
        PinYinUtil.specialMap.put("\u6EBE", "ai");
        PinYinUtil.specialMap.put("\u9384", "ai");
        PinYinUtil.specialMap.put("\u6371", "ai"); // 捱
        PinYinUtil.specialMap.put("\u5828", "ai");
        PinYinUtil.specialMap.put("\u6FED", "ai");
        PinYinUtil.specialMap.put("\u9440", "ai");
        PinYinUtil.specialMap.put("\u7839", "ai");
        PinYinUtil.specialMap.put("\u5867", "ai");
        PinYinUtil.specialMap.put("\u70E0", "ai");
        PinYinUtil.specialMap.put("\u9602", "ai"); // 阂
        // Begins the main an group, where each key maps to "an". Repeated keys such as 庵, 谙, 鹌, 铵
        // and 钳 store the same value on their second put as on their first.
        PinYinUtil.specialMap.put("\u5B89", "an"); // 安
        PinYinUtil.specialMap.put("\u5111", "an");
        PinYinUtil.specialMap.put("\u76EB", "an");
        PinYinUtil.specialMap.put("\u9634", "an"); // 阴
        // 暗 was already put with "an" in the short group near the top. This put stores "an" again,
        // so a later lookup of 暗 yields "an" whichever write it sees.
        PinYinUtil.specialMap.put("\u6697", "an"); // 暗
        PinYinUtil.specialMap.put("\u533C", "an");
        PinYinUtil.specialMap.put("\u78AA", "an");
        PinYinUtil.specialMap.put("\u9682", "an");
        PinYinUtil.specialMap.put("\u5CB8", "an"); // 岸
        PinYinUtil.specialMap.put("\u5388", "an");
        PinYinUtil.specialMap.put("\u7F6F", "an");
        PinYinUtil.specialMap.put("\u968C", "an");
        PinYinUtil.specialMap.put("\u4FFA", "an"); // 俺
        PinYinUtil.specialMap.put("\u54B9", "an");
        PinYinUtil.specialMap.put("\u8164", "an");
        PinYinUtil.specialMap.put("\u96F8", "an");
        PinYinUtil.specialMap.put("\u6848", "an"); // 案
        PinYinUtil.specialMap.put("\u5535", "an");
        PinYinUtil.specialMap.put("\u834C", "an");
        PinYinUtil.specialMap.put("\u978C", "an");
        PinYinUtil.specialMap.put("\u978D", "an"); // 鞍
        PinYinUtil.specialMap.put("\u557D", "an");
        PinYinUtil.specialMap.put("\u5EB5", "an"); // 庵
        PinYinUtil.specialMap.put("\u97FD", "an");
        PinYinUtil.specialMap.put("\u6C28", "an"); // 氨
        PinYinUtil.specialMap.put("\u57B5", "an");
        PinYinUtil.specialMap.put("\u843B", "an");
        PinYinUtil.specialMap.put("\u9878", "an"); // 顸
        PinYinUtil.specialMap.put("\u80FA", "an"); // 胺
        PinYinUtil.specialMap.put("\u57BE", "an");
        PinYinUtil.specialMap.put("\u844A", "an");
        PinYinUtil.specialMap.put("\u981E", "an");
        PinYinUtil.specialMap.put("\u5382", "an");
        PinYinUtil.specialMap.put("\u5813", "an");
        PinYinUtil.specialMap.put("\u84ED", "an");
        PinYinUtil.specialMap.put("\u9878", "an"); // 顸
        PinYinUtil.specialMap.put("\u5E7F", "an"); // 广
        PinYinUtil.specialMap.put("\u5A69", "an");
        PinYinUtil.specialMap.put("\u88FA", "an");
        PinYinUtil.specialMap.put("\u99A3", "an");
        PinYinUtil.specialMap.put("\u5EB5", "an"); // 庵
        PinYinUtil.specialMap.put("\u5A95", "an");
        PinYinUtil.specialMap.put("\u8A9D", "an");
        PinYinUtil.specialMap.put("\u9B9F", "an");
        PinYinUtil.specialMap.put("\u63DE", "an");
        PinYinUtil.specialMap.put("\u5C7D", "an");
        PinYinUtil.specialMap.put("\u8C19", "an"); // 谙
        PinYinUtil.specialMap.put("\u9D33", "an");
        PinYinUtil.specialMap.put("\u72B4", "an"); // 犴
        PinYinUtil.specialMap.put("\u5CD6", "an");
        PinYinUtil.specialMap.put("\u8C7B", "an");
        PinYinUtil.specialMap.put("\u9E4C", "an"); // 鹌
        PinYinUtil.specialMap.put("\u94F5", "an"); // 铵
        PinYinUtil.specialMap.put("\u6849", "an"); // 桉
        PinYinUtil.specialMap.put("\u8C19", "an"); // 谙
        PinYinUtil.specialMap.put("\u9E4C", "an"); // 鹌
        PinYinUtil.specialMap.put("\u57EF", "an"); // 埯
        PinYinUtil.specialMap.put("\u9EEF", "an"); // 黯
        PinYinUtil.specialMap.put("\u5E72", "an"); // 干
        PinYinUtil.specialMap.put("\u667B", "an");
        PinYinUtil.specialMap.put("\u6D1D", "an");
        PinYinUtil.specialMap.put("\u73B5", "an");
        PinYinUtil.specialMap.put("\u75F7", "an");
        PinYinUtil.specialMap.put("\u76D2", "an"); // 盒
        PinYinUtil.specialMap.put("\u8C8B", "an");
        PinYinUtil.specialMap.put("\u9043", "an");
        PinYinUtil.specialMap.put("\u94B3", "an"); // 钳
        PinYinUtil.specialMap.put("\u94F5", "an"); // 铵
        PinYinUtil.specialMap.put("\u930C", "an");
        PinYinUtil.specialMap.put("\u94B3", "an"); // 钳
        PinYinUtil.specialMap.put("\u9D95", "an");
        // Begins the ang group. 昂 and 肮 are each put twice here with "ang" both times, so the map
        // ends with a single entry for each.
        PinYinUtil.specialMap.put("\u6602", "ang"); // 昂
        PinYinUtil.specialMap.put("\u80AE", "ang"); // 肮
        PinYinUtil.specialMap.put("\u76CE", "ang"); // 盎
        PinYinUtil.specialMap.put("\u4EF0", "ang"); // 仰
        PinYinUtil.specialMap.put("\u6602", "ang"); // 昂
        PinYinUtil.specialMap.put("\u5C87", "ang");
        PinYinUtil.specialMap.put("\u663B", "ang"); // 昻
        PinYinUtil.specialMap.put("\u678A", "ang");
        // Repeats, with the same value "a", the entry made for 腌 at the top of the method. It sits
        // among the ang entries but leaves the map unchanged.
        PinYinUtil.specialMap.put("\u814C", "a"); // 腌
        PinYinUtil.specialMap.put("\u91A0", "ang");
        PinYinUtil.specialMap.put("\u80AE", "ang"); // 肮
        // The last group maps its four keys to "ao". None of these keys appears earlier in the
        // method, so each of these puts adds a new entry instead of rewriting one.
        PinYinUtil.specialMap.put("\u8884", "ao"); // 袄
        PinYinUtil.specialMap.put("\u93CA", "ao");
        PinYinUtil.specialMap.put("\u6277", "ao");
        PinYinUtil.specialMap.put("\u7FF6", "ao");
    }
}
