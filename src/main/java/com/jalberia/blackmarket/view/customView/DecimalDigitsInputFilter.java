/*
 * Caps the digits after a '.' or ',': filter returns "" to drop an insertion and null to keep it,
 * dropping a second separator and any edit past a full fraction while edits before the separator
 * pass.
 */
package com.jalberia.blackmarket.view.customView;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入框的输入的小数位数不能超过一定的位数
 */
public class DecimalDigitsInputFilter implements InputFilter {
    private final int maxDecimalDigits;

    public DecimalDigitsInputFilter(int maxDecimalDigits) {
        this.maxDecimalDigits = maxDecimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int dotPos = -1;
        int len = dest.length();
        for (int i = 0; i < len; i++) {
            char c = dest.charAt(i);
            if (c == '.' || c == ',') {
                dotPos = i;
                break;
            }
        }
        if (dotPos >= 0) {

            // 防止输入两个小数点
            if (source.equals(".") || source.equals(",")) {
                return "";
            }
            // 在小数点之前输入不受限制
            if (dend <= dotPos) {
                return null;
            }

            // 如果超过最大的小数位数 ，则不改变字符串
            if (len - dotPos > maxDecimalDigits) {
                // With a limit of 2 and text "3.45", len 4 minus dotPos 1 gives 3, which is above
                // 2, so the insertion is dropped.
                return "";
            }
        }

        return null;
    }
}
