/*
 * Wraps two large composable calls, the content-menu body and the main screen, behind one
 * two-argument invoke. Each constructor fixes kind, 0 for the first call and 1 for the second, and
 * fills every field. The second constructor reuses the same slots for different values, so the
 * field names follow the kind-0 argument order only.
 */
package contentmenu.compose;

import app.content3.ErrorModel;

import app.destinations.TypedDestination;

import navstate.NavigationState;

import consentstate.ConsentState;

import app.startup.state.DialogState;

import app.baseapp.ui.SzAppKt;

import java.util.List;

public final class LazyInvoker implements Wm.p_2 {
    public final int flags;
    // Selects which composable invoke() forwards to.
    public final int kind;

    public final Object firstParameter;

    /**
     * In kind 0 this boolean is the second argument; in kind 1 it follows the Wm.a_2 function and
     * is the seventh argument of the call.
     */
    public final boolean secondParameter;

    public final Object thirdParameter;

    public final Object fourthParameter;

    public final Wm.a_2 supplierParameter;

    public final Wm.l providerParameter;

    /**
     * Holds a Wm.l callback for kind 0 but a ConsentState for kind 1; each branch casts it to the
     * type it needs.
     */
    public final Object fifthParameter;

    /**
     * Likewise holds a Wm.l for kind 0 and a DialogState for kind 1.
     */
    public final Object sixthParameter;

    public LazyInvoker(ErrorModel firstObj, boolean secondBool, List thirdObj, K.A_2 fourthObj, Wm.a_2 function0, Wm.l providerFn, Wm.l fifthFn, Wm.l sixthFn, int flags) {
        this.kind = 0;
        this.firstParameter = firstObj;
        this.secondParameter = secondBool;
        this.thirdParameter = thirdObj;
        this.fourthParameter = fourthObj;
        this.supplierParameter = function0;
        this.providerParameter = providerFn;
        this.fifthParameter = fifthFn;
        this.sixthParameter = sixthFn;
        this.flags = flags;
    }

    /**
     * Kind 0 passes the nine stored values in field order. Any other kind reaches mainScreen,
     * which also receives all nine values, with providerParameter placed after the boolean.
     */
    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (this.kind) {
            case 0:
                h0.l composerObj = (h0.l) arg0;
                int changedInt = ((Integer) arg1).intValue();
                Object sixthParam = this.sixthParameter;
                int pParam7 = this.flags;
                return ContentMenuScreenKt.ContentMenuContent((ErrorModel) this.firstParameter, this.secondParameter, (List) this.thirdParameter, (K.A_2) this.fourthParameter, this.supplierParameter, this.providerParameter, (Wm.l) this.fifthParameter, (Wm.l) sixthParam, pParam7, composerObj, changedInt);
            default:
                h0.l composerObj2 = (h0.l) arg0;
                int changedInt2 = ((Integer) arg1).intValue();
                Object providerParam = this.providerParameter;
                int pParam7_2 = this.flags;
                return SzAppKt.mainScreen((TypedDestination) this.firstParameter, (NavigationState) this.thirdParameter, (Z3.w_2) this.fourthParameter, (ConsentState) this.fifthParameter, (DialogState) this.sixthParameter, this.supplierParameter, this.secondParameter, (Wm.l) providerParam, pParam7_2, composerObj2, changedInt2);
        }
    }

    public LazyInvoker(TypedDestination firstObj, NavigationState thirdObj, Z3.w_2 fourthObj, ConsentState fifthObj, DialogState sixthObj, Wm.a_2 function0, boolean secondBool, Wm.l providerFn, int flags) {
        this.kind = 1;
        this.firstParameter = firstObj;
        this.thirdParameter = thirdObj;
        this.fourthParameter = fourthObj;
        this.fifthParameter = fifthObj;
        this.sixthParameter = sixthObj;
        this.supplierParameter = function0;
        this.secondParameter = secondBool;
        this.providerParameter = providerFn;
        this.flags = flags;
    }
}
