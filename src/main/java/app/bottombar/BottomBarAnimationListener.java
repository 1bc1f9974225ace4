/*
 * Animator listener bound to one BottomAppBar. When the animation starts it increments the bar's V
 * field. When it ends it calls BottomAppBar.w on the bar and then sets the bar's Q to null.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomBarAnimationListener extends AnimatorListenerAdapter {
        public final BottomAppBar bottomAppBar;

        public BottomBarAnimationListener(BottomAppBar bottomAppBar) {
            this.bottomAppBar = bottomAppBar;
        }

        @Override
        public void onAnimationStart(Animator animator) {
            this.bottomAppBar.V++;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            BottomAppBar.w(this.bottomAppBar);
            this.bottomAppBar.Q = null;
        }
    }
