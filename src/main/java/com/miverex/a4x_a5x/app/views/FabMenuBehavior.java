package com.miverex.a4x_a5x.app.views;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;

/**
 * Behaviour of the floating menu's item buttons: the menu places and animates them itself, so the
 * coordinator leaves them where they are.
 */
public class FabMenuBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {
}
