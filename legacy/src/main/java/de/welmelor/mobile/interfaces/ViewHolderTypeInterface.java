package de.welmelor.mobile.interfaces;

import de.welmelor.mobile.model.enums.ViewHolderType;

/** An item that names the view holder type that shows it. */
public interface ViewHolderTypeInterface {
    ViewHolderType getViewHolderType();
}
