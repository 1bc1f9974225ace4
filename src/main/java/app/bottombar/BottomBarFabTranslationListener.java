/*
 * FloatingActionButton.a_2 callback that, when a runs, moves the button horizontally to the offset
 * BottomAppBar.B gives for the stored position. It then passes m a second callback, with true,
 * whose b calls BottomAppBar.w on the same bar.
 */
package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BottomBarFabTranslationListener extends FloatingActionButton.a_2 {
        public final BottomAppBar bottomAppBar;
        public final int position;

        public BottomBarFabTranslationListener(BottomAppBar bottomAppBar, int position) {
            this.bottomAppBar = bottomAppBar;
            this.position = position;
        }

        @Override
        public void a(FloatingActionButton floatingActionButton) {
            BottomAppBar bottomAppBar = this.bottomAppBar;
            int i = this.position;
            int constant = BottomAppBar.c0;
            floatingActionButton.setTranslationX(bottomAppBar.B(i));

            // The anonymous callback reaches the bar through the enclosing listener instance, so
            // it keeps no fields of its own.
            floatingActionButton.m(new FloatingActionButton.a_2() {
                @Override
                public void b(FloatingActionButton floatingActionButton) {
                    BottomAppBar.w(BottomBarFabTranslationListener.this.bottomAppBar);
                }
            }, true);
        }
    }
