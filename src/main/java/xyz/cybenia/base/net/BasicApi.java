/*
 * Turns a request URL into a full URL before passing the request to NetUtil.
 */
package xyz.cybenia.base.net;

import android.content.Context;

import java.util.Map;

public class BasicApi {
    public static void fetch(Context context, String url, Map<String, String> params, int requestId, INet inet, Class clz) {
        if (!url.startsWith("http") && !url.startsWith("www")) {
            url = BasicParam.url + url;
        } else if (url.startsWith("www")) {
            url = "http://" + url;
        }
        NetUtil.fetch(context, url, params, requestId, inet, clz);
    }
}
