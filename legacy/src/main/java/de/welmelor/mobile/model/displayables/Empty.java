package de.welmelor.mobile.model.displayables;

import de.welmelor.mobile.model.enums.DisplayableKind;

/** A displayable without content (shown as an empty row). */
public class Empty extends Displayable {
    public Empty() {
        setKind(DisplayableKind.DISPLAYABLE_KIND_EMPTY);
    }
}
