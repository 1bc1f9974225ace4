package com.pesonal.adsdk.QuizInterstitial;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cymelix.newvideoplayer.R;

import java.util.List;
import java.util.Random;

import ads.AdManager;
import model.AdClickEvent;
import util.AdClickLauncher;

/**
 * Full-screen quiz ad for one of the settings' quiz links, picked at random. Tapping the ad opens
 * the link and closes the screen; the close button only closes it. With no quiz link it closes at
 * once.
 */
public class QuizInterstitialAd extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.quiz_interstitial);

        List<String> links = AdManager.getQuizLinks();
        if (links.isEmpty()) {
            finish();
            return;
        }
        final String link = links.get(new Random().nextInt(links.size()));
        findViewById(R.id.tvQuizAd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quiz links open in the browser.
                AdClickEvent event = new AdClickEvent();
                event.openLink = link;
                AdClickLauncher.launch(QuizInterstitialAd.this, event);
                finish();
            }
        });
        findViewById(R.id.tvQuizClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
