/* Stand-in for the SafeDK logger: logs nothing. */
package com.safedk.android.utils;

public class Logger {
    public static void d(String message) {
    }
}
