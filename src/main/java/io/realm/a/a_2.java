/*
 * Unchecked exception that carries a detail message and, optionally, a wrapped cause.
 */
package io.realm.a;

public class a_2 extends RuntimeException {
    public a_2(String detailMessage) {
        super(detailMessage);
    }

    public a_2(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
