/*
 * Shows the thank-you layout and, two seconds later, finishes this activity together with the
 * activities below it in the task that share its affinity.
 */
package com.cymelix.newvideoplayer.SplashExit.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.cymelix.newvideoplayer.R;

/**
 * Thanks the user for a moment, then closes the app.
 */
public class ThankYouActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);
        // The Handler is bound to the calling thread's looper, so the close runs on the main
        // thread; 2000 is in milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAffinity();
            }
        }, 2000);
    }
}
