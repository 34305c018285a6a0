/*
 * Hosts a ShareFragment over a transparent window. The first creation adds the fragment. A later
 * intent carrying an app URL shows a new ShareFragment, with the id parsed from that URL passed
 * under the "share" key.
 */
package de.welmelor.mobile.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import de.welmelor.mobile.R;
import de.welmelor.mobile.fragments.ShareFragment;
import de.welmelor.mobile.helper.ModelHelper;

/**
 * 
 * An Activity to show only a share intent.
 * 
 */

public class ShareActivity extends AbstractActivity {

    /**
     * The fragment tag.
     */
    private final static String FRAGMENT_TAG = "SZ_Article_Fragment_Tag";

    /** The key for fetching the share id out of the bundle. */
    private final static String SHARE = "share";

    /** Logging tag. */
    private String LOGGING_TAG = ArticleActivity.class.toString();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Makes the window background transparent before the content is set.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        setContentView(R.layout.activity_share);

        // On re-creation, the fragment manager restores the existing fragment. Adding another one
        // would duplicate it under the same tag.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new ShareFragment(), FRAGMENT_TAG)
                    .commit();
        }

    }

    @Override
    public void onRefreshActivityLayout() {}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Uri data = intent.getData();

        // A missing URI is only logged, and the current fragment stays.
        if (data == null) {
            Log.e(LOGGING_TAG, "Empty intent object!");
        } else {
            Bundle map = new Bundle();

            // The fragment receives the id parsed from the app URL under SHARE. presentNewFragment
            // comes from the base class.
            map.putString(SHARE, ModelHelper.getInformationFromAppUrl(data.toString()).id);
            
            presentNewFragment(new ShareFragment(), FRAGMENT_TAG, map);
        }

    }
}
