/*
 * Unchecked exception that stores a tag string beside its detail message.
 */
package io.realm.a;

public class c extends RuntimeException {
    private final String bsU;

    public c(String tag, String detailMessage) {
        super(detailMessage);
        this.bsU = tag;
    }
}
