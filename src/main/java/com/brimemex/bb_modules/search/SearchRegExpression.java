/*
 * Tests whether a string starts with a prefix, ignoring case: Asthma and as match. Two nulls count
 * as a match; a single null never does.
 */
package com.brimemex.bb_modules.search;

/**
 * Prefix matching helpers for search.
 */
class SearchRegExpression {
    public static boolean startsWithIgnoreCase(String str, String prefix) {
        return startsWith(str, prefix, true);
    }

    private static boolean startsWith(String str, String prefix, boolean ignoreCase) {
        if (str == null || prefix == null) {
            return (str == null && prefix == null);
        } else if (prefix.length() > str.length()) {
            return false;
        }
        return str.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
