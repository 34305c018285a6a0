/*
 * Shows a LoginFragment in a transparent window, adding it only on first creation, and passes back
 * presses to the fragment's web view first.
 */
package de.welmelor.mobile.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import de.welmelor.mobile.R;
import de.welmelor.mobile.fragments.LoginFragment;

public class LoginActivity extends AbstractActivity {

    private static final String FRAGMENT_TAG = "SZ_Login_Fragment_Tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.activity_author);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new LoginFragment(), FRAGMENT_TAG)
                    .commit();
        }
    }

    @Override
    public void onRefreshActivityLayout() {
        //nothing
    }

    @Override
    public void onBackPressed() {
        LoginFragment tmpFragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        // Back leaves the activity only when the fragment is found and goBackOnWebView returns
        // false; if the fragment is not found, the press does nothing.
        if (tmpFragment != null && !tmpFragment.goBackOnWebView()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
