package de.welmelor.mobile.model;

import android.content.res.Resources;
import android.net.Uri;

import java.util.List;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;

import rx.Observable;

/**
 * An app link ({@code szde://host/...}) as a page names its contents and sections, with the page it belongs to.
 */
public class AppUrl {
    private final Uri uri;
    private final String pageName;

    public AppUrl(String url, String pageName) {
        this.uri = Uri.parse(url);
        this.pageName = pageName;
    }

    /** Whether the link opens a content: an article or an image-text article. */
    public boolean isContentUrl() {
        Resources resources = SZdeApplication.getAppContext().getResources();
        String host = uri.getHost();
        return resources.getString(R.string.path_host_article).equals(host)
                || resources.getString(R.string.path_host_imagetextarticle).equals(host);
    }

    /** Loads the section the link names (its last path segment is the section's number) of its page. */
    public Observable<Page> loadContent() {
        return SZdeApplication.getApiManager().getSectionOfPage(pageName, Integer.valueOf(uri.getLastPathSegment()));
    }

    /** Every value of the query parameter, in order. */
    public List<String> getQueryParams(String name) {
        return uri.getQueryParameters(name);
    }
}
