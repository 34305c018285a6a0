package de.welmelor.mobile.model.configuration;

import android.net.Uri;

import com.google.common.base.Optional;

/** One entry of the navigation drawer in the configuration: title, app URL, icon and whether a separator follows. */
public class ConfigData {
    private String title;
    private String url;
    private String iconUri;
    private boolean separator;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public Optional<Uri> getIconUri() {
        return iconUri == null ? Optional.<Uri>absent() : Optional.of(Uri.parse(iconUri));
    }

    public boolean getSeparator() {
        return separator;
    }
}
