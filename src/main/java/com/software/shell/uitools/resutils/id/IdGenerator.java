package com.software.shell.uitools.resutils.id;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Used for generating the next id
 */
public final class IdGenerator {
    /**
     * Used for logging
     */
    private final static String LOG_TAG = String.format("[UI Tools][%s]", IdGenerator.class.getSimpleName());

    /**
     * The counter holding a stable count
     */
    private static final AtomicInteger counter = new AtomicInteger(1);

    /**
     * We need to implement a private constructor because this class
     * only provides static methods
     */
    private IdGenerator() { }

    /**
     * Gets the next id to be used
     * @return Next id to be used
     */
    public static int next() {
        // The compare-and-set loop gives concurrent callers distinct values and retries when
        // another thread moved the counter in between.
        for (;;) {
            final int current = counter.get();

            int newCount = current + 1;
            // Values run from 1 to 0x00FFFFFF and then wrap to 1, so 0 and negatives are never
            // returned, but ids repeat after the wrap.
            if (newCount > 0x00FFFFFF) {
                newCount = 1;
            }

            if (counter.compareAndSet(current, newCount)) {
                new StringBuilder("Next generated id is: ").append(current);
                // Returns the value before the increment, so the first call returns 1.
                return current;
            }
        }
    }
}
