/*
 * Three bare states naming which kind of ad is shown, if any.
 */
package de.welmelor.mobile.model.enums;

public enum DisplayedAdType
{
    NONE,
    PRELOADING_AD,
    INTERSTITIAL
}
