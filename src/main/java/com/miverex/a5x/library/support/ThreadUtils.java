/*
 * Thin static wrappers around Thread.sleep and the Thread constructor; the returned thread is not
 * started.
 */
package com.miverex.a5x.library.support;

public class ThreadUtils {

    /**
     * Performs Thread.sleep
     */
    public static void sleepMillis(long millis) throws InterruptedException {
        Thread.sleep(millis);
    }

    public static Thread newThread(Runnable runnable) {
        return new Thread(runnable);
    }
}
