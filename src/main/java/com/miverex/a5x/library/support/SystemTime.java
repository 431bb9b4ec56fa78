package com.miverex.a5x.library.support;

import java.util.Date;

public class SystemTime {

    /**
     * Wrapper for new Date().getTime()
     * @return System time in millis
     */
    public static long getTime() {
        // Same value as System.currentTimeMillis, in one place so callers can be tested.
        Date dt = new Date();

        return dt.getTime();
    }

}
