package com.draledor.common.util;

import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SxValidator {

    /**
     * A null email throws. The regex needs a trailing run of lowercase letters, so an uppercase
     * TLD fails.
     */
    public static boolean isValidEmail(String email) {
        boolean isValid = false;

        // Initialize reg ex for email.
        String expression = ".+@.+\\.[a-z]+";
        CharSequence inputStr = email;

        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        // Check for the TLD
        StringTokenizer stringTokenizer = new StringTokenizer(email, ".");
        // Ends as the text after the last dot, and stays empty if there are no tokens.
        String tld = "";
        while (stringTokenizer.hasMoreTokens()) {
            tld = stringTokenizer.nextToken();
        }

        /**
         * TLD should be atleast 2 charaters long
         * and there should be atleast one character before '.'
         */
        boolean isValidTld = (tld.length() >= 2 && (email.length() - 1) != tld.length());

        return isValid && isValidTld;
    }
}
