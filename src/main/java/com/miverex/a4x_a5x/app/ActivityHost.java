/*
 * Declares one method through which an implementor reports a menu id; both implementors shown here
 * return 0.
 */
package com.miverex.a4x_a5x.app;

public interface ActivityHost {
    int getMenuId();
}
