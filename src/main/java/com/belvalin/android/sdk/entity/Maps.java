/*
 * Creates HashMap instances sized so an expected number of entries fits without the table growing.
 * Both factory methods go through capacity, which turns an entry count into an initial capacity.
 */
package com.belvalin.android.sdk.entity;

import java.util.HashMap;

public class Maps {
    private static final int DEFAULT_SIZE = 16;

    /**
     * Below 3 the result is the size plus one, so 2 gives 3. Otherwise the size is divided by the
     * 0.75 load factor plus one, so 16 gives 22, which HashMap rounds to a table of 32 with a
     * resize threshold of 24. From 1 << 30 upward the result is capped at Integer.MAX_VALUE.
     */
    private static int capacity(int expectedSize) {
        if (expectedSize < 3) {
            // Every negative size is below 3 and lands in this branch, so this one check rejects
            // all negative input with IllegalArgumentException.
            checkNonNegative(expectedSize);
            return expectedSize + 1;
        }

        if (expectedSize < 1 << 30) {
            return (int) (expectedSize / 0.75f + 1.0f);
        }

        return Integer.MAX_VALUE;
    }
    private static void checkNonNegative(int expectedSize) {
        if (expectedSize < 0) {
            throw new IllegalArgumentException("expectedSize cannot be negative but was: " +
                    expectedSize);
        }
    }

    public static <K, V> HashMap<K, V> newHashMapWithExpectedSize() {
        return newHashMapWithExpectedSize(DEFAULT_SIZE);
    }

    public static <K, V> HashMap<K, V> newHashMapWithExpectedSize(int expectedSize) {
        return new HashMap<K, V>(capacity(expectedSize));
    }
}
