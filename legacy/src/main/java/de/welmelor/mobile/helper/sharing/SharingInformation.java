/*
 * Derives share texts from a page's metadata. The URL prefers the short URL, then the sharing URL,
 * then an empty string. The headline joins overline and title when an overline exists.
 */
package de.welmelor.mobile.helper.sharing;

import de.welmelor.mobile.model.Meta;
import de.welmelor.mobile.model.displayables.SavedTeaser;

public class SharingInformation {

    private Meta meta;

    public SharingInformation(Meta meta) {
        this.meta = meta;
    }

    public String sharingUrl() {
        return meta.getShortUrl().or(meta.getSharingUrl().or(""));
    }

    public String longSharingUrl() {
        return toShareString() + " " + sharingUrl();
    }

    public String twitterSharingUrl() {
        return toShareString() + " (via @ExampleNews) " + sharingUrl();
    }

    private String overline() {
        return meta.getSavedTeaser().isPresent() ? meta.getSavedTeaser().get().getOverline().or("") : "";
    }

    private String title() {
        return meta.getSavedTeaser().isPresent() ? meta.getSavedTeaser().get().getTitle() : "";
    }

    /**
     * Example: overline "Berlin" with title "Vote" gives "Berlin - Vote"; with no saved teaser the
     * result is "".
     */
    public String toShareString() {
        return overline().equals("") ? title() : overline() + " - " + title();
    }

    public String abstractText() {
        return meta.getSavedTeaser().isPresent() ? meta.getSavedTeaser().get().getAbstractText().or("") : "";
    }
}
