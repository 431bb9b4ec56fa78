/*
 * Holds fragment transactions behind a paused flag so that none is committed after the fragment
 * state is saved. Every public change goes through run(), which either commits at once or appends
 * to pending; onResumeFragments clears the flag and replays the queue in call order. Within this
 * class, show() is the one method that adds back stack entries; replace() and popAll() clear them.
 */
package com.miverex.a4x_a5x.app.logging;

import com.miverex.a4x_a5x.app.R;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the activity's screens in one container. show() stacks a screen so that pop() returns to
 * the one under it; replace() starts over with a new screen, animated as a step back when asked.
 * Between onPause and onResumeFragments the fragment state may already be saved, so changes wait
 * and run, in order, when the fragments resume.
 */
public class FragmentNavigator {
    public interface OnReplacedListener {
        void onReplaced();
    }

    private final FragmentManager fragmentManager;
    private final int containerId;
    /**
     * Changes requested while paused, in call order; drained by onResumeFragments.
     */
    private final List<Runnable> pending = new ArrayList<>();
    private boolean paused;

    public FragmentNavigator(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public Fragment current() {
        return fragmentManager.findFragmentById(containerId);
    }

    public void show(final Fragment fragment) {
        run(new Runnable() {
            @Override
            public void run() {
                // The first pair animates this step; because of addToBackStack, the second pair
                // plays when pop() undoes it.
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                                R.anim.enter_from_left, R.anim.exit_to_right)
                        .replace(containerId, fragment)
                        .addToBackStack(null)
                        .commit();
            }
        });
    }

    public void replace(Fragment fragment, boolean back) {
        replace(fragment, back, null);
    }

    public void replaceWithCallback(Fragment fragment, OnReplacedListener listener) {
        replace(fragment, true, listener);
    }

    private void replace(final Fragment fragment, final boolean back, final OnReplacedListener listener) {
        run(new Runnable() {
            @Override
            public void run() {
                // Clearing every back stack entry makes the new fragment the root, so a later
                // pop() has no earlier screen to return to.
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                FragmentTransaction transaction = fragmentManager.beginTransaction()
                        .setCustomAnimations(back ? R.anim.enter_from_left : R.anim.enter_from_right,
                                back ? R.anim.exit_to_right : R.anim.exit_to_left)
                        .replace(containerId, fragment);
                if (listener != null) {
                    // runOnCommit is not allowed on a transaction added to the back stack; this
                    // one is not, so the listener runs once the replace has been applied.
                    transaction.runOnCommit(new Runnable() {
                        @Override
                        public void run() {
                            listener.onReplaced();
                        }
                    });
                }
                transaction.commit();
            }
        });
    }

    public void pop() {
        run(new Runnable() {
            @Override
            public void run() {
                fragmentManager.popBackStack();
            }
        });
    }

    public void popAll() {
        run(new Runnable() {
            @Override
            public void run() {
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
    }

    /**
     * After onPause the state may be saved and commit() could throw IllegalStateException, so from
     * here changes are queued.
     */
    public void onPause() {
        paused = true;
    }

    public void onResumeFragments() {
        paused = false;
        // The loop walks a copy, so a replayed change that adds to pending cannot alter the list
        // being iterated.
        List<Runnable> waiting = new ArrayList<>(pending);
        pending.clear();
        for (Runnable change : waiting) {
            change.run();
        }
    }

    private void run(Runnable change) {
        if (paused) {
            pending.add(change);
        } else {
            change.run();
        }
    }
}
