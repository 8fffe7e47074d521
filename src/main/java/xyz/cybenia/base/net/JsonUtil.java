/*
 * Exposes fastjson's static JSON parsing methods under a local name.
 */
package xyz.cybenia.base.net;

import com.alibaba.fastjson.JSON;

public class JsonUtil extends JSON {
}
