package com.miverex.a4x_a5x.app.views;

import android.support.design.widget.FloatingActionButton;

/**
 * Behaviour of the floating menu's main button: it moves up out of the way of a snackbar.
 */
public class FabMenuMainBar extends FloatingActionButton.Behavior {
}
