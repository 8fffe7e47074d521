/*
 * Turns a raw response string into the value handed to INet.response.
 */
package xyz.cybenia.base.net;

import android.content.Context;

public class JsonParseUtil {
    /**
     * A null response gives "" and a null class gives the raw string. A body starting with "{" is
     * parsed into one clz object, and one starting with "[" into a list of clz. Any other body
     * produces no callback.
     */
    public static void parse(Context context, int requestId, INet inet, String response, Class clz) {
        if (response == null) inet.response(requestId, "");
        else if (clz == null) inet.response(requestId, response);
        else if (response.trim().startsWith("{")) {
            inet.response(requestId, JsonUtil.parseObject(response, clz));
        } else if (response.trim().startsWith("[")) {
            inet.response(requestId, JsonUtil.parseArray(response, clz));
        }
    }
}
