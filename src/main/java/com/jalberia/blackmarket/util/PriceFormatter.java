package com.jalberia.blackmarket.util;

import java.math.BigDecimal;
import java.math.BigInteger;

public class PriceFormatter {
    /**
     * 价格单位由分转为元
     * @param price 单位为分
     * @return 单位为元
     */
    public static String formatPrice(BigDecimal price) {
        // Zero shows "--". intValue truncates, so values strictly between -100 and 100 fen also
        // show "--".
        if (price.intValue() == 0) {
            return "--";
        }
        // Divides to 2 places, rounding away from zero. For example, 1999 gives 19.99 and 2000
        // gives 20.00.
        BigDecimal priceInYuan = price.divide(new BigDecimal(100), 2, BigDecimal.ROUND_UP);
        // Whole yuan prints with no decimals, e.g. 2000 gives "20". Otherwise the float text is
        // used, e.g. 1990 gives "19.9".
        if (priceInYuan.intValue() == priceInYuan.floatValue()) {
            return priceInYuan.intValue() + "";
        }
        return priceInYuan.floatValue() + "";
    }

    /**
     * 价格单位由分转为元
     * @param price 单位为分
     * @return 单位为元
     */
    public static String formatPriceOrDash(Integer price) {
        // price is unboxed here, so null throws NullPointerException.
        if (price == 0) {
            return "--";
        }
        BigDecimal priceInYuan = new BigDecimal(price).divide(new BigDecimal(100), 2, BigDecimal.ROUND_UP);
        if (priceInYuan.intValue() == priceInYuan.floatValue()) {
            return priceInYuan.intValue() + "";
        }
        return priceInYuan.floatValue() + "";
    }

    /**
     * 价格单位由分转为元
     * @param price 单位为分
     * @return 单位为元
     */
    public static String formatPriceOrBlank(Integer price) {
        // Same as formatPriceOrDash, except that zero gives an empty string.
        if (price == 0) {
            return "";
        }
        BigDecimal priceInYuan = new BigDecimal(price).divide(new BigDecimal(100), 2, BigDecimal.ROUND_UP);
        if (priceInYuan.intValue() == priceInYuan.floatValue()) {
            return priceInYuan.intValue() + "";
        }
        return priceInYuan.floatValue() + "";
    }

    public static Float toYuan(Integer fenPrice) {
        // Float division, so 1999 gives about 19.99, subject to float rounding.
        return (float) fenPrice / (float) 100.0;
    }

    /**
     * Typed whole yuan to fen, e.g. "12" gives "1200". Values beyond the Int range of the price
     * filters are capped, and text that is not a number gives "".
     */
    public static String yuanToFen(String yuan) {
        BigInteger value;
        try {
            value = new BigInteger(yuan.trim());
        } catch (NumberFormatException e) {
            return "";
        }
        return String.valueOf(value.min(BigInteger.valueOf(Integer.MAX_VALUE / 100)).intValue() * 100);
    }
}
