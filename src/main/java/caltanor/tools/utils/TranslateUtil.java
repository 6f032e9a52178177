/*
 * Translates text through the Baidu translation HTTP API. Each request carries the text, source
 * and target languages, the app id and a millisecond salt, signed with the MD5 hex of app id,
 * text, salt and secret key. The single-string path posts with HttpRequest and returns the first
 * dst of trans_result. The list path joins items with newlines into one request, posts through
 * HttpUtil and collects every returned dst in order.
 */
package caltanor.tools.utils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;

import caltanor.tools.http.HttpRequest;
import caltanor.tools.http.HttpResult;
import caltanor.tools.json.GsonObject;

public class TranslateUtil {

    static String api = "YOUR_APP_ID";
    /**
     * The key only enters the MD5 signature and is never sent as a parameter.
     */
    static String key = "YOUR_SECRET_KEY";
    static String url = "http://api.fanyi.baidu.com/api/trans/vip/translate";

    public static String zhToEn(String src) {
        // Passes "auto" as the source language rather than a fixed one.
        return translate(src, "auto", "en");
    }

    private static String translate(String src, String from, String to) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The same salt value must go into both the salt parameter and the signature.
        long salt = System.currentTimeMillis();

        params.put("q", src);
        params.put("from", from);
        params.put("to", to);
        params.put("appid", api);
        params.put("salt", salt + "");
        // Order is app id, query text, salt, key; the signed text must equal the q sent.
        String md5 = DigestUtils.md5Hex(api + src + salt + key);
        params.put("sign", md5);
        HttpResult result = HttpRequest.newPost(url).withParams(params).execute();
        // Reads the reply as a generic map; a missing or empty trans_result gives null, and only
        // the first entry's dst is returned.
        Map map = GsonObject.parse(result.getResponse(), new TypeReference<Map>() {
        });
        if (map.get("trans_result") != null) {
            List list = (List) map.get("trans_result");
            if (list.size() > 0) {
                Map tmp = (Map) list.get(0);
                return tmp.get("dst").toString();
            }
        }
        return null;
    }

    private static List<String> translate(List<String> list, String from, String to) {
        Map<String, Object> params = new HashMap<String, Object>();
        long salt = System.currentTimeMillis();

        StringBuilder builder = new StringBuilder();
        // Items are joined by newlines, so ["a", "b"] is sent as "a\nb" in one request.
        for (String s : list) {
            if (builder.length() != 0) {
                builder.append("\n");
            }
            builder.append(s);
        }
        String src = builder.toString();

        params.put("q", src);
        params.put("from", from);
        params.put("to", to);
        params.put("appid", api);
        params.put("salt", salt + "");
        String md5 = DigestUtils.md5Hex(api + src + salt + key);
        params.put("sign", md5);
        HttpUtil.Result result = new HttpUtil().doPost(url, params);
        List<String> rst = new ArrayList<String>();
        // A status other than 200, or a reply without trans_result, gives null rather than an
        // empty list.
        if (result.getStatus() == 200) {
            BaiduTranslateResult r = GsonObject.parse(result.getResponse(), BaiduTranslateResult.class);
            if (r.transResult == null) {
                return null;
            }
            for (BaiduTranslateResult.TranslateResult translateResult : r.transResult) {
                rst.add(translateResult.dst);
            }
            return rst;
        }
        return null;

    }

    public static String enToZh(String src) {
        return translate(src, "en", "zh");
    }

    public static List<String> enToZh(List<String> list) {
        return translate(list, "en", "zh");
    }

    public static class BaiduTranslateResult {
        String from;
        String to;
        @JsonProperty("trans_result")
        List<TranslateResult> transResult;

        /**
         * One result entry; dst is the field read back as the translated text.
         */
        private static class TranslateResult {
            String src;
            String dst;
        }
    }
}
