/*
 * Holds the key "id" for use as an intent extra name.
 */
package de.welmelor.mobile.fragments;

public class FragmentConstants {

    public static final String INTENT_EXTRA_ID = "id";
}
