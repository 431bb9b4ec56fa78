package io.realm.internal.b;

/**
 * Stand-in for the logger interface of the Realm library (not served here) that
 * io.realm.internal.a.a_2 implements: the one member it overrides.
 */
public interface a_2 {
    void bo(String message);
}
