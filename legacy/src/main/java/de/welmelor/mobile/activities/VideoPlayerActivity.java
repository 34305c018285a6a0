package de.welmelor.mobile.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import de.welmelor.mobile.R;
import de.welmelor.mobile.fragments.VideoPlayerFragment;

/**
 * Plays a video ({@code szde://video/URL}; StateManager passes "videoUrl" and "originId") in a
 * {@link VideoPlayerFragment}, which closes it when the video has ended.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    private static final String FRAGMENT_TAG = "SZ_Video_Fragment_Tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new VideoPlayerFragment(), FRAGMENT_TAG)
                    .commit();
        }
    }
}
