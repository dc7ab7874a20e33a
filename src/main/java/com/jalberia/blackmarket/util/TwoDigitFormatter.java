/*
 * Pads an int to at least two characters, either plainly or with two tabs after the first
 * character: padWithTabs(5) gives "0\t\t5", and padWithTabs(42) gives "4\t\t2".
 */
package com.jalberia.blackmarket.util;

public class TwoDigitFormatter {
    public static String padWithTabs(int num) {
        if ((num + "").length() < 2) {
            return  "0" + "\t\t" + num;
        }
        // For three or more characters the tabs still go after the first one only, and -5 has two
        // characters, so it gives "-\t\t5".
        return new StringBuffer(num + "").insert(1, "\t\t").toString();
    }

    public static String padWithZero(int num) {
        if ((num + "").length() < 2) {
            return  "0" + num;
        }
        return new StringBuffer(num + "").toString();
    }
}
