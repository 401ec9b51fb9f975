// Stand-in for the maker's shared utility library: phone number and resident ID checks.
package com.solnorix.utils.validator;

public final class Validator {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private static final char[] ID_CHECK_CHARS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private Validator() {
    }

    /**
     * 11 digits starting with 1.
     */
    public static boolean isMobilePhone(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    /**
     * A 15-digit ID, or an 18-character ID whose last character is the ISO 7064 MOD 11-2 check
     * character (digit or X/x) of the first 17 digits.
     */
    public static boolean isIdCard(String text) {
        if (text == null) {
            return false;
        }
        if (text.matches("\\d{15}")) {
            return true;
        }
        if (!text.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (text.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(text.charAt(17)) == ID_CHECK_CHARS[sum % 11];
    }
}
