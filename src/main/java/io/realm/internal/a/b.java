package io.realm.internal.a;

/**
 * Logger that only logs warnings and above.
 */
public class b extends a_2 {

    public b() {
        // Raising the level to WARN drops VERBOSE, DEBUG and INFO messages.
        kc(android.util.Log.WARN);
    }
}
