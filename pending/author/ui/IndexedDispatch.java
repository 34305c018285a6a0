/*
 * Shares one two-argument function type between an author teaser header and a settings header
 * text, which take the same stored name, source and index.
 */
package author.ui;

import Wm.p_2;

import app.settings.ui.SettingsHeaderEntryKt;

public final class IndexedDispatch implements p_2 {
    public final int kind;
    public final int index;
    public final String name;
    public final t0.i_2 source;

    public IndexedDispatch(String name, t0.i_2 source, int index, int kind) {
        this.kind = kind;
        this.name = name;
        this.source = source;
        this.index = index;
    }

    @Override
    public final Object invoke(Object c, Object p1) {
        h0.l it = (h0.l) c;
        // The casts run before the switch and so apply to every kind. A null p1 throws
        // NullPointerException before either header is chosen.
        int compositions = ((Integer) p1).intValue();
        switch (this.kind) {
            case 0:
                return AuthorTeaserHeaderKt.authorTeaserHeader(
                        this.name, this.source, this.index, it, compositions);
            default:
                return SettingsHeaderEntryKt.callSettingsHeaderText(
                        this.name, this.source, this.index, it, compositions);
        }
    }
}
