/*
 * Animator listener that, unless the animation was cancelled, applies a pending value held in the
 * bar's W field and then sets the action menu's horizontal translation through
 * BottomBarMenuTranslationRunnable. When a pending value was applied, the translation is posted to
 * the menu view instead of being run at once.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomBarMenuReplaceListener extends AnimatorListenerAdapter {
        /**
         * Set by onAnimationCancel. Android calls onAnimationEnd after a cancel as well, so this
         * flag keeps a cancelled animation from touching the menu or its translation.
         */
        public boolean cancelled;
        public final BottomAppBar bottomAppBar;
        public final boolean animate;
        public final int offset;
        public final ActionMenuView menuView;

        public BottomBarMenuReplaceListener(BottomAppBar bottomAppBar, ActionMenuView actionMenuView, int offset, boolean animate) {
            this.bottomAppBar = bottomAppBar;
            this.menuView = actionMenuView;
            this.offset = offset;
            this.animate = animate;
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            this.cancelled = true;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (!this.cancelled) {
                // W is read before it is reset below, so mode records whether a pending value
                // existed for the branch at the end.
                boolean mode = this.bottomAppBar.W != 0;
                int i = this.bottomAppBar.W;
                if (i != 0) {
                    // W is zeroed before n(i) runs, so the pending value is applied once. The menu
                    // is cleared before n(i) is called.
                    this.bottomAppBar.W = 0;
                    this.bottomAppBar.getMenu().clear();
                    this.bottomAppBar.n(i);

                }
                BottomAppBar bottomAppBar = this.bottomAppBar;
                BottomBarMenuTranslationRunnable translationRunnable = new BottomBarMenuTranslationRunnable(bottomAppBar,
                        this.menuView,
                        this.offset,
                        this.animate);

                // after a menu swap the new layout is only measured on the next frame
                if (mode) {
                    this.menuView.post(translationRunnable);
                } else {
                    translationRunnable.run();
                }
            }
        }
    }
