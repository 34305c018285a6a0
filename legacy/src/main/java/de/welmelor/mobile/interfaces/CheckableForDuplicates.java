package de.welmelor.mobile.interfaces;

/** An item whose id tells whether the same item is already in a list. */
public interface CheckableForDuplicates {
    String getId();
}
