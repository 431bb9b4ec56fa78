/*
 * Base fragment that lets a caller attach a one-shot listener to the next fragment transition
 * animation, and gives subclasses start, end and repeat hooks. onCreateAnimation wraps whatever
 * animation it gets or loads in a listener that calls the pending listener first and then the
 * hooks. Transition locking is passed on to child BaseFragments: it is locked in onPause and
 * unlocked in onResume.
 */
package com.miverex.a4x_a5x.app;

import android.support.v4.app.Fragment;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.List;

public class AnimatedView extends BaseFragment {

    /**
     * Forwards only to direct children. A null fragment list means there is nothing to forward,
     * and null entries fail the instanceof check.
     */
    @Override
    public void lockTransitions(){
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if(fragments == null) return;

        for (Fragment innerFragment : fragments){
            if(innerFragment instanceof BaseFragment)
                ((BaseFragment)innerFragment).lockTransitions();
        }
    }

    @Override
    public void unlockTransitions(){
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if(fragments == null) return;

        for (Fragment innerFragment : fragments){
            if(innerFragment instanceof BaseFragment)
                ((BaseFragment)innerFragment).unlockTransitions();
        }
    }

    /**
     * Empty hooks, run after any pending listener, for subclasses to override as needed.
     */
    protected void onAnimStart(){}
    protected void onAnimEnd(){}
    protected void onAnimRepeat(){}

    /**
     * Uses the superclass animation if there is one, else loads the nextAnim resource. With
     * neither (null and nextAnim 0) it returns null and keeps the pending listener for a later
     * transition.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation current = super.onCreateAnimation(transit, enter, nextAnim);
        if (current == null && nextAnim != 0)
            current = AnimationUtils.loadAnimation(getActivity(), nextAnim);

        if (current != null) {
            current.setAnimationListener(new AnimationListenerWrapper(this, nextAnimationListener));
            // Clearing here makes a listener from setNextAnimationListener apply to one animation
            // only.
            nextAnimationListener = null;
        }
        return current;
    }

    public void setNextAnimationListener(Animation.AnimationListener listener){
        nextAnimationListener = listener;
    }

    private Animation.AnimationListener nextAnimationListener;

    /**
     * Static, so it holds its owner explicitly; the delegate may be null and is then skipped.
     */
    private static class AnimationListenerWrapper implements Animation.AnimationListener {
        private final Animation.AnimationListener delegate;
        private final AnimatedView owner;

        AnimationListenerWrapper(AnimatedView owner, Animation.AnimationListener delegate){
            this.delegate = delegate;
            this.owner = owner;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if(delegate != null)
                delegate.onAnimationStart(animation);
            owner.onAnimStart();
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if(delegate != null)
                delegate.onAnimationEnd(animation);
            owner.onAnimEnd();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if(delegate != null)
                delegate.onAnimationRepeat(animation);
            owner.onAnimRepeat();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        lockTransitions();
    }

    @Override
    public void onResume() {
        super.onResume();
        unlockTransitions();
    }
}
