/*
 * Two callbacks, one for gaining selection and one for losing it.
 */
package com.miverex.a4x_a5x.app;

public interface SelectionListener {
    void onDeselected();
    void onSelected();
}
