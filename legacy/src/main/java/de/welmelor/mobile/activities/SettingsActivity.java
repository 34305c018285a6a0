/*
 * Shows either the general app settings or the push-notification settings, chosen from the host of
 * the launch intent's data URI. getSettingsType() works out the choice from the intent each time
 * it is called. onCreate uses it for the title and the toolbar items, and onPostCreate uses it to
 * pick the fragment. Both calls read the same intent, so they agree.
 */
package de.welmelor.mobile.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.common.base.Function;
import com.google.common.base.Optional;

import de.welmelor.mobile.R;
import de.welmelor.mobile.fragments.PushSettingsFragment;
import de.welmelor.mobile.fragments.SettingsFragment;
import de.welmelor.mobile.helper.AppToolbarHelper;
import de.welmelor.mobile.helper.SZOptional;
import de.welmelor.mobile.model.enums.SettingsType;

/** Activity for the application specific settings. */
public class SettingsActivity extends AbstractActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ViewGroup par = (ViewGroup) findViewById(R.id.content_frame);
        inflater.inflate(R.layout.activity_settings, par);

        this.getAppToolbarHelper().setLeftItem(AppToolbarHelper.LeftItemType.BACK);

        // getSettingsType() returns only APP_SETTINGS or PUSH_SETTINGS.
        switch (getSettingsType()) {

        case APP_SETTINGS:
            setTitle(getString(R.string.settings_title));
            // Only the app settings screen gets the news scanner item. Push settings show just the
            // back item.
            this.getAppToolbarHelper().setRightItem(
                    AppToolbarHelper.RightItemType.NEWSSCANNER);
            break;
        case PUSH_SETTINGS:
            setTitle(getString(R.string.push_settings_title));
            break;
        default:
            break;

        }

        this.getAppToolbarHelper().initToolbar();

    }

    /**
     * Get the settings type. Based on the URI of the intent.
     * 
     * @return The type.
     */
    protected SettingsType getSettingsType() {

        // A launch without a data URI becomes an absent value, which falls through to
        // APP_SETTINGS.
        Optional<Uri> startingUriO = Optional.fromNullable(getIntent().getData());

        // The host is extracted only when a URI is present.
        Optional<String> hostO = SZOptional.flatMap(startingUriO, SZOptional.<Uri, String> lift(new Function<Uri, String>() {

            @Override
            public String apply(Uri input) {
                return input.getHost();
            }
        }));

        SettingsType type;
        if (hostO.isPresent()) {

            String host = hostO.get();

            // An exact, case-sensitive match with the PUSH_SETTINGS constant's string form selects
            // push settings. Any other host, or no host, gives APP_SETTINGS.
            if (host.equals(SettingsType.PUSH_SETTINGS.toString()))
                type = SettingsType.PUSH_SETTINGS;
            else
                type = SettingsType.APP_SETTINGS;

        } else
            type = SettingsType.APP_SETTINGS;

        return type;
    }

    @Override
    public void onRefreshActivityLayout() {

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);

        switch (getSettingsType()) {

        case APP_SETTINGS:
            // replace rather than add, so after re-creation the container holds one new fragment
            // instead of stacking a second one.
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, new SettingsFragment())
                    .commit();
            break;
        case PUSH_SETTINGS:
            getFragmentManager().beginTransaction().replace(R.id.container, new PushSettingsFragment()).commit();
            break;
        default:
            break;

        }

    }
}
