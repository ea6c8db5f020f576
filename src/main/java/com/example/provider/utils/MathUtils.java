/*
 * Decimal arithmetic on strings and doubles, formatted through one shared "0.00" DecimalFormat.
 * Commas are removed from string inputs before parsing. Each method returns "0" or 0 instead of
 * throwing on unparsable input, null or division by zero.
 */
package com.example.provider.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 数学运算工具
 */
public class MathUtils {

    /**
     * Shared by all methods. multiplyStrings sets its rounding mode to DOWN, and that setting
     * stays for every later format call, including the divide methods.
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * Divides to two decimals, truncating toward zero: "1,000" / "3" gives 333.33, formatted as
     * "333.33".
     */
    public static String divideStrings(String one, String two) {
        try {
            String clearOne = one.replace(",", "");
            String clearTwo = two.replace(",", "");
            BigDecimal bigDecimal1 = new BigDecimal(clearOne);
            BigDecimal bigDecimal2 = new BigDecimal(clearTwo);
            return decimalFormat.format(bigDecimal1.divide(bigDecimal2, 2, BigDecimal.ROUND_DOWN));
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }


    /**
     * The quotient is cut to two decimals, then intValue drops the fraction: "10" / "4" gives
     * 2.50, then 2.
     */
    public static Integer divideToInt(String one, String two) {
        try {
            String clearOne = one.replace(",", "");
            String clearTwo = two.replace(",", "");
            BigDecimal bigDecimal1 = new BigDecimal(clearOne);
            BigDecimal bigDecimal2 = new BigDecimal(clearTwo);
            return bigDecimal1.divide(bigDecimal2, 2, BigDecimal.ROUND_DOWN).intValue();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The product is truncated toward zero: 2.5 × 3 = 7.5 gives 7. A null argument fails on
     * unboxing and returns 0.
     */
    public static int multiplyToInt(Double one, Double two) {
        try {
            BigDecimal bigDecimal1 = BigDecimal.valueOf(one);
            BigDecimal bigDecimal2 = BigDecimal.valueOf(two);
            return bigDecimal1.multiply(bigDecimal2).intValue();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Example: "1,234.5" × "2" gives 2469.0, formatted as "2469.00"; the error result is "0", not
     * "0.00".
     */
    public static String multiplyStrings(String one, String two) {
        try {
            String clearOne = one.replace(",", "");
            String clearTwo = two.replace(",", "");
            BigDecimal bigDecimal1 = new BigDecimal(clearOne);
            BigDecimal bigDecimal2 = new BigDecimal(clearTwo);
            decimalFormat.setRoundingMode(RoundingMode.DOWN);
            return decimalFormat.format(bigDecimal1.multiply(bigDecimal2));
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Double.toString keeps the short decimal form, so 0.1 is used as exactly 0.1 rather than its
     * binary expansion; 1 / 3 gives "0.33".
     */
    public static String divide2(double v1, double v2) {
        try {
            BigDecimal b1 = new BigDecimal(Double.toString(v1));
            BigDecimal b2 = new BigDecimal(Double.toString(v2));
            return decimalFormat.format(b1.divide(b2, 2, BigDecimal.ROUND_DOWN));
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }
}
