/*
 * Adapts two composable calls to one two-argument invoke; each call takes a String, a Wm.a_2
 * function and an int. arg0 is cast and arg1 unboxed before the switch, so a bad argument fails
 * whatever the kind. Kind 0 calls SubSectionEntry.forwardSubSectionEntry and every other value
 * calls SubLabelKt.subLabel, both with the stored values in field order.
 */
package contentmenu.compose;

import labels.SubLabelKt;

public final class StringInvoker implements Wm.p_2 {
    // Selects which composable invoke() forwards to.
    public final int kind;

    public final String firstParameter;

    public final Wm.a_2 secondParameter;
    public final int flags;

    public StringInvoker(String firstStr, Wm.a_2 secondFn, int flags, int selector) {
        this.kind = selector;
        this.firstParameter = firstStr;
        this.secondParameter = secondFn;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        int kindInt = this.kind;
        h0.l composerObj = (h0.l) arg0;
        int changedInt = ((Integer) arg1).intValue();
        switch (kindInt) {
            case 0:
                Wm.a_2 secondParam = this.secondParameter;
                int pParam2 = this.flags;
                return SubSectionEntry.forwardSubSectionEntry(this.firstParameter, secondParam, pParam2, composerObj, changedInt);
            default:
                Wm.a_2 secondParam2 = this.secondParameter;
                int pParam2_2 = this.flags;
                return SubLabelKt.subLabel(this.firstParameter, secondParam2, pParam2_2, composerObj, changedInt);
        }
    }
}
