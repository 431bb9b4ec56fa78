package com.miverex.a4x_a5x.app;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.animation.Animation;

public class BaseFragment extends Fragment {
    protected boolean transitionsLocked;

    /**
     * Sets the flag on this fragment first, then recursively on every BaseFragment in
     * getChildFragmentManager().getFragments(). Other fragment types, and anything nested inside them, are skipped.
     */
    public void lockTransitions(){
        transitionsLocked = true;
        if(getChildFragmentManager().getFragments().isEmpty()){
            return;
        }
        for(Fragment frag : getChildFragmentManager().getFragments()){
            if(frag instanceof BaseFragment){
                ((BaseFragment)frag).lockTransitions();
            }
        }
    }

    /**
     * Does the reverse of lockTransitions and clears the flag down the same tree of nested
     * BaseFragment instances.
     */
    public void unlockTransitions(){
        transitionsLocked = false;
        if(getChildFragmentManager().getFragments().isEmpty()){
            return;
        }
        for(Fragment frag : getChildFragmentManager().getFragments()){
            if(frag instanceof BaseFragment){
                ((BaseFragment)frag).unlockTransitions();
            }
        }
    }

    /** The activity this fragment is shown in. */
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // While locked, this returns a base Animation that does nothing for 400 ms in place of
        // super's result, so timing is kept without visible movement.
        if(transitionsLocked){
            Animation faker = new Animation() {};
            faker.setDuration(400);
            return faker;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }
}
