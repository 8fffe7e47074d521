/*
 * Info logging under one fixed tag, gated by a static isDebug flag that is set to true.
 */
package xyz.cybenia.base.util;

import android.util.Log;

public class L {
    private static boolean isDebug = true;
    private static String TAG = "tag_info";

    public static void i(String msg) {
        if (isDebug) Log.i(TAG, msg);
    }
}
