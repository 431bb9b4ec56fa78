package io.realm.internal.a;

import android.util.Log;

public class a_2 implements io.realm.internal.b.a_2 {
    /**
     * VERBOSE is the lowest standard level, so every message passes until kc raises it.
     */
    private int btX = Log.VERBOSE;
    private String btY = "REALM";

    public a_2() {
    }

    /**
     * Logs the message at warning level.
     */
    @Override
    public void bo(String message) {
        a(Log.WARN, message, null);
    }

    private void a(int logLevel, String message, Throwable throwable) {
        if (logLevel < btX) {
            return;
        }

        // A null or empty message with no throwable logs nothing. With a throwable, its stack
        // trace becomes the message.
        if (message == null || message.length() == 0) {
            if (throwable == null) {
                return;
            } else {
                message = Log.getStackTraceString(throwable);
            }
        } else {
            if (throwable != null) {
                message += "\n" + Log.getStackTraceString(throwable);
            }
        }

        // Messages of 4000 characters or more go to c to be printed in pieces.
        if (message.length() < 4000) {
            Log.println(logLevel, btY, message);
        } else {
            c(logLevel, btY, message);
        }
    }

    /**
     * Prints the message in chunks of at most 4000 characters, split at line breaks.
     */
    private void c(int logLevel, String tag, String message) {
        // Each pass prints up to the next newline or 4000 characters, whichever comes first, and
        // drops a newline at the cut. "ab\ncd" prints "ab" then "cd".
        while (message.length() != 0) {
            int newline = message.indexOf('\n');
            int end = newline != -1 ? newline : message.length();

            end = Math.min(end, 4000);
            Log.println(logLevel, tag, message.substring(0, end));

            if (newline != -1 && newline == end) {
                ++end;
            }

            message = message.substring(end);
        }
    }

    /**
     * Sets the log level. Messages with a level lower than this will be ignored.
     */
    public void kc(int logLevel) {
        this.btX = logLevel;
    }
}
