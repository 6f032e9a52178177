/*
 * Struts type converter that turns one submitted string into a Date. It scans an ordered list of
 * regexes, takes the first one that matches the whole input, and parses with the SimpleDateFormat
 * pattern paired with it. The pairs live in one static RegexMap shared by every instance, filled
 * by the static block and extendable through registerExpression or setRegex. Input containing a
 * hyphen is tried only against the first four pairs, so the order of the puts matters.
 */
package caltanor.tools.struts.converter;

import com.opensymphony.xwork2.conversion.impl.DefaultTypeConverter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateTypeConverter extends DefaultTypeConverter {

    private static final String regex10 = "\\d{6}";
    private static final String regex5 = "\\d{8}";
    private static final String regex0 = "\\d{14}";
    private static final String regex6 = "\\d{4}-\\d{2}-\\d{2}";
    private static final String regex8 = "\\d{4}-\\d{2}";
    private static final String regex1 = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}";
    private static final String regex2 = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}";
    private static final String regex3 = "\\d{4}年\\d{2}月\\d{2}日 \\d{2}:\\d{2}";
    private static final String regex4 = "\\d{4}年\\d{2}月\\d{2}日";
    private static final String regex7 = "\\d{4}年\\d{1,2}月";
    private static final String regex9 = "\\d{4}\\.\\d{1,2}";

    /**
     * Insertion order sets priority, and the hyphen shortcut in parse depends on indices 0 to 3
     * being the four hyphenated pairs put first below.
     */
    private static RegexMap regexMap = new RegexMap();

    static {
        regexMap.put("\\d{2,4}-\\d{2}-\\d{2}", "y-MM-dd");
        regexMap.put("\\d{2,4}-\\d{2}", "y-MM");
        regexMap.put("\\d{2,4}-\\d{2}-\\d{2} \\d{1,2}:\\d{2}:\\d{2}",
                "y-MM-dd H:mm:ss");
        regexMap.put("\\d{2,4}-\\d{2}-\\d{2} \\d{1,2}:\\d{2}", "y-MM-dd H:mm");
        regexMap.put("\\d{2,4}年\\d{2}月\\d{2}日 \\d{1,2}:\\d{2}:\\d{2}",
                "y年MM月dd日 H:mm:ss");
        regexMap.put("\\d{2,4}年\\d{2}月\\d{2}日 \\d{1,2}:\\d{2}",
                "y年MM月dd日 H:mm");
        regexMap.put("\\d{2,4}年\\d{2}月\\d{2}日", "y年MM月dd日");
        regexMap.put("\\d{2,4}年\\d{2}月", "y年MM月");
        regexMap.put("\\d{2,4}\\.\\d{1,2}", "y.M");
        // Hyphen-free input is scanned in full: 20140203 fails \d{6} and \d{4} because the whole
        // string must match, then parses with yyyyMMdd.
        regexMap.put("\\d{6}", "yyyyMM");
        regexMap.put("\\d{4}", "yyyy");
        regexMap.put("\\d{8}", "yyyyMMdd");
        regexMap.put("\\d{12}", "yyyyMMddHHmm");
        regexMap.put("\\d{14}", "yyyyMMddHHmmss");
        // A bare time such as 4:05 parses with its date fields left at SimpleDateFormat's default
        // of 1 January 1970.
        regexMap.put("\\d{1,2}:\\d{2}", "H:mm");
    }

    /**
     * Appends after the built-in pairs, so the new pattern is tried only when no earlier one
     * matches, and never for input containing a hyphen.
     */
    public static void registerExpression(String regex, String format) {
        regexMap.put(regex, format);
    }

    public static void main(String[] args) {
        List<String> strs = new ArrayList<String>();
        strs.add("2014-02");
        strs.add("2014");
        strs.add("2014-02-03");
        strs.add("2014-02-03 04:05");
        strs.add("2014-02-03 4:05");
        strs.add("2014-02-03 4:05:03");
        strs.add("14-02-03 4:05:03");

        long startTime = System.currentTimeMillis();
        for (String str : strs) {
            int start = 0, end = regexMap.size();
            if (str.contains("-")) {
                if (str.contains(":")) {
                    start = 2;
                    end = 3;
                } else {
                    start = 0;
                    end = 1;
                }

            }
            for (int i = start; i < end; i++) {
                String reg = regexMap.getRegex(i);
                if (str.matches(reg)) {
                    try {
                        new SimpleDateFormat(regexMap.get(reg)).parse(str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        long endTime = System.currentTimeMillis();
        System.out.println(endTime - startTime + "ms");
    }

    /**
     * Adds every entry to the shared static RegexMap, so a call on one converter changes parsing
     * for all of them; the iteration order of the given map sets the new entries' priority.
     */
    public void setRegex(Map<String, String> map) {
        for (String key : map.keySet()) {
            regexMap.put(key, map.get(key));
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Object convertValue(Map context, Object value, Class toType) {
        if (toType == Date.class) {
            String[] inputs = (String[]) value;
            String input = null;
            try {
                // Struts passes request values as a String array; anything but exactly one value
                // gives null, and a value that is not an array fails the cast and is reported by
                // the catch.
                if (inputs.length != 1) {
                    return null;
                }
                input = inputs[0];
                return parse(input);
            } catch (Exception e) {
                System.err.println("类型转换错误：" + input + "不能转换为日期,");
            }
        }
        return null;
    }

    private Date parse(String input) {
        SimpleDateFormat sdf = null;
        try {
            // 首先判断是否为空
            if (input == null || input.trim().length() == 0) {
                return null;
            }
            int start = 0, end = regexMap.size();
            // 含"-"的输入只需匹配前四个表达式：0、1为日期，2、3为日期加时间
            if (input.contains("-")) {
                // For example, 2014-02-03 4:05 fails index 2, which needs seconds, and then
                // matches index 3, y-MM-dd H:mm.
                if (input.contains(":")) {
                    start = 2;
                    end = 4;
                } else {
                    start = 0;
                    end = 2;
                }

            }
            for (int i = start; i < end; i++) {
                String reg = regexMap.getRegex(i);
                if (input.matches(reg)) {
                    sdf = new SimpleDateFormat(regexMap.get(reg));
                    // Strict parsing makes out-of-range fields such as month 13 throw, and the
                    // catch turns that into a logged null.
                    sdf.setLenient(false);
                    return sdf.parse(input);
                }
            }

            System.err.println(input + "不能转换为有效的日期");
            return null;
        } catch (Exception e) {
            System.err.println(input + "不能转换为有效的日期");
            return null;
        }

    }

    /**
     * Ordered list of regexes, with each format at the same position and an index from regex to
     * position; the position lookup drives the scan and the regex lookup fetches the format.
     */
    public static class RegexMap {

        private List<String> regexList = new ArrayList<String>();
        private List<String> formatList;
        private Map<String, Integer> indexMap;

        public RegexMap() {
            this.formatList = new ArrayList<String>();
            this.indexMap = new HashMap<String, Integer>();
        }

        public void put(String regex, String format) {
            regexList.add(regex);
            formatList.add(format);
            // Putting a regex again adds a second entry and repoints the index to it, so get
            // returns the newest format while both positions stay in the scan.
            indexMap.put(regex, regexList.size() - 1);
        }

        public List<String> keySet() {
            return regexList;
        }

        public String get(String reg) {
            // For a regex that was never put, indexMap.get returns null, and unboxing that null
            // throws NullPointerException.
            return formatList.get(indexMap.get(reg));
        }

        public int size() {
            return regexList.size();
        }

        public String getRegex(int i) {
            return regexList.get(i);
        }

    }

}
