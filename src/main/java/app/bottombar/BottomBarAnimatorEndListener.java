/*
 * Animator listener bound to one BottomAppBar. It increments V on start, and on end calls
 * BottomAppBar.w and then sets R to null. It differs from BottomBarAnimationListener only in
 * clearing R rather than Q.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomBarAnimatorEndListener extends AnimatorListenerAdapter {
        public final BottomAppBar bottomAppBar;

        public BottomBarAnimatorEndListener(BottomAppBar bottomAppBar) {
            this.bottomAppBar = bottomAppBar;
        }

        @Override
        public void onAnimationStart(Animator animator) {
            this.bottomAppBar.V++;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            BottomAppBar.w(this.bottomAppBar);
            this.bottomAppBar.R = null;
        }
    }
