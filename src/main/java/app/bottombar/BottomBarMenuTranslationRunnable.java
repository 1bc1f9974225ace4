/*
 * Runnable that sets the action menu view's horizontal translation to the value BottomAppBar.A
 * computes from that view, the offset and the animate flag. BottomBarMenuReplaceListener either
 * runs it directly or posts it to the menu view.
 */
package app.bottombar;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomBarMenuTranslationRunnable implements Runnable {
        public final BottomAppBar bottomAppBar;
        public final ActionMenuView menuView;
        public final int offset;
        public final boolean animate;

        public BottomBarMenuTranslationRunnable(BottomAppBar bottomAppBar, ActionMenuView actionMenuView, int offset, boolean animate) {
            this.bottomAppBar = bottomAppBar;
            this.menuView = actionMenuView;
            this.offset = offset;
            this.animate = animate;
        }

        @Override
        public void run() {
            this.menuView.setTranslationX(this.bottomAppBar.A(this.menuView, this.offset, this.animate));
        }
    }
