/*
 * Casts its single argument to EventInfo and returns whatever SearchBarButtonLambda2.ignoreEvent
 * gives back.
 */
package contentmenu.compose;

import app.navigation7.EventInfo;

public final class ResultMapper implements Wm.l {
    @Override
    public final Object e(Object obj) {
        return SearchBarButtonLambda2.ignoreEvent((EventInfo) obj);
    }
}
