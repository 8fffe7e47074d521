/*
 * Holds the base URL shared by BasicApi and NetUtil's Retrofit builder.
 */
package xyz.cybenia.base.net;

public interface BasicParam {
    String url = "http://pay.example";
}
