/*
 * Bare constants with no attached values, one for each kind of page stream listed.
 */
package de.welmelor.mobile.model.enums;

public enum PageStreamType
{
    PAGE_STREAM_TYPE_NEWSSCANNER,
    PAGE_STREAM_TYPE_SEARCH,
    PAGE_STREAM_TYPE_THEME,
    PAGE_STREAM_TYPE_MRB
}
