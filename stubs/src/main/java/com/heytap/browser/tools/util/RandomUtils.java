// Stand-in for the browser tools' RandomUtils.
package com.heytap.browser.tools.util;

import java.security.SecureRandom;

public final class RandomUtils {
    /** @return a random 15-digit IMEI-shaped number whose last digit is its Luhn check digit */
    public static String createRandomIMEI() {
        SecureRandom random = new SecureRandom();
        int[] digits = new int[15];
        int sum = 0;
        for (int i = 0; i < 14; i++) {
            digits[i] = random.nextInt(10);
            int d = (i % 2 == 1) ? digits[i] * 2 : digits[i];
            sum += d > 9 ? d - 9 : d;
        }
        digits[14] = (10 - sum % 10) % 10;
        StringBuilder imei = new StringBuilder(15);
        for (int d : digits) imei.append(d);
        return imei.toString();
    }
}
