/*
 * Turns a byte count into a short readable size by picking the largest 1024-based unit that fits
 * and printing the scaled value with at most two decimals.
 */
package com.zenvivel.toutiaolibrary;

import java.text.DecimalFormat;

public class StringUtils {


    /**
     * Dividers are checked from largest to smallest, so the first one not above size wins; 1536
     * gives "1.5 KB". Anything below 1 gives "0 B", and divider 1 catches every size from 1 up, so
     * result is always set.
     */
    public static String bytesToHuman(long size) {
        long[] dividers = new long[]{T, G, M, K, 1};
        String[] units = new String[]{"TB", "GB", "MB", "KB", "B"};

        if (size < 1) return "0 " + units[4];
        String result = null;
        for (int i = 0; i < dividers.length; i++) {
            long divider = dividers[i];
            if (size >= divider) {
                result = format(size, divider, units[i]);
                break;
            }
        }
        return result;

    }

    private static final long K = 1024;
    private static final long M = K * K;
    private static final long G = M * K;
    private static final long T = G * K;

    private static String format(long value, long divider, String unit) {
        double result = divider > 1 ? (double) value / (double) divider : (double) value;
        return new DecimalFormat("#.##").format(result) + " " + unit;
    }

}
