/*
 * Adapts eight composable calls to a single two-argument invoke; each call takes two payloads, a
 * boolean and two ints. All four constructors fill the same fields. Two take the selector
 * explicitly and differ only in where the boolean sits among their parameters; the other two fix
 * kind at 5 and 4. invoke casts arg0 to h0.l, unboxes arg1, and passes both flags and extraFlags
 * to every target, while the position of the boolean varies by case.
 */
package contentmenu.compose;

import bottombar.BottomBarState;

import java.util.List;

import app.article.ui.NavigationBarViewModel;

import playback.PlaybackSpeed;

import audioplayer.ui.AudioExpandedPlayerBottomBarKt;

import app.navigation2.HorizontalNavigationBarKt;

import app.topbar.TopAppBarTitleKt;

import app.ui.bottombar.MagazineBottomBarKt;

import app.feeds.screens.HomepageKt;

import app.ui.compose.ResetScrollHandlerKt;

import app.ui.compose.HorizontalNavigationResetterKt;

import feed.presentation.MagazinePageViewModel;

import feed.presentation.HomepageViewModel;

public final class ParamInvoker implements Wm.p_2 {
    public final int flags;
    /**
     * Forwarded as the second int, directly after flags in every case except 4, where flags and
     * extraFlags sit on either side of the Wm.l callback.
     */
    public final int extraFlags;
    // Selects which composable invoke() forwards to.
    public final int kind;

    public final Object firstParameter;

    public final Object secondParameter;

    /**
     * Each case chooses where this value goes in the call; case 5 passes it before everything
     * else.
     */
    public final boolean thirdParameter;

    public ParamInvoker(Object firstObj, Object secondObj, boolean thirdBool, int param, int extra, int selectorInt) {
        this.kind = selectorInt;
        this.firstParameter = firstObj;
        this.secondParameter = secondObj;
        this.thirdParameter = thirdBool;
        this.flags = param;
        this.extraFlags = extra;
    }

    /**
     * Fills the same fields as the constructor above with only the parameter order changed, so the
     * two overloads are told apart by whether the boolean is the second or the third argument.
     */
    public ParamInvoker(Object firstObj, boolean thirdBool, Object secondObj, int param, int extra, int selectorInt) {
        this.kind = selectorInt;
        this.firstParameter = firstObj;
        this.thirdParameter = thirdBool;
        this.secondParameter = secondObj;
        this.flags = param;
        this.extraFlags = extra;
    }

    /**
     * Fixes kind 5: the boolean becomes thirdParameter, the String becomes firstParameter and the
     * b1.P_2 becomes secondParameter. invoke later passes them in this same constructor order,
     * boolean first.
     */
    public ParamInvoker(boolean firstBool, String secondStr, b1.P_2 secondObj, int param, int extra) {
        this.kind = 5;
        this.thirdParameter = firstBool;
        this.firstParameter = secondStr;
        this.secondParameter = secondObj;
        this.flags = param;
        this.extraFlags = extra;
    }

    /**
     * Fixes kind 4, in the same order invoke later uses: list, boolean, flags, callback,
     * extraFlags.
     */
    public ParamInvoker(List firstList, boolean secondBool, int param, Wm.l secondFn, int extra) {
        this.kind = 4;
        this.firstParameter = firstList;
        this.thirdParameter = secondBool;
        this.flags = param;
        this.secondParameter = secondFn;
        this.extraFlags = extra;
    }

    /**
     * Each kind from 0 to 6 selects its own target, and 7 or any other value falls to
     * homepageWithDefaults. Cases 1 and 3 put the boolean after secondParameter, case 5 puts it
     * first, and the other cases place it between the two payloads.
     */
    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (this.kind) {
            case 0:
                h0.l composerObj = (h0.l) arg0;
                int changedInt = ((Integer) arg1).intValue();
                int pParam = this.flags;
                return SearchBarButton.forwardSearchBarButton((t0.i_2) this.firstParameter, this.thirdParameter, (Wm.l) this.secondParameter, pParam, this.extraFlags, composerObj, changedInt);
            case 1:
                h0.l composerObj2 = (h0.l) arg0;
                int changedInt2 = ((Integer) arg1).intValue();
                int pParam_2 = this.flags;
                return AudioExpandedPlayerBottomBarKt.bottomBar((PlaybackSpeed) this.firstParameter, (Wm.l) this.secondParameter, this.thirdParameter, pParam_2, this.extraFlags, composerObj2, changedInt2);
            case 2:
                h0.l composerObj3 = (h0.l) arg0;
                int changedInt3 = ((Integer) arg1).intValue();
                int pParam_3 = this.flags;
                return HorizontalNavigationResetterKt.resetHorizontalNavigation((Wm.a_2) this.firstParameter, this.thirdParameter, (NavigationBarViewModel) this.secondParameter, pParam_3, this.extraFlags, composerObj3, changedInt3);
            case 3:
                h0.l composerObj4 = (h0.l) arg0;
                int changedInt4 = ((Integer) arg1).intValue();
                int pParam_4 = this.flags;
                return ResetScrollHandlerKt.previewResetScrollHandler((xo.g_2) this.firstParameter, (K.A_2) this.secondParameter, this.thirdParameter, pParam_4, this.extraFlags, composerObj4, changedInt4);
            case 4:
                h0.l composerObj5 = (h0.l) arg0;
                int changedInt5 = ((Integer) arg1).intValue();
                Object secondParam = this.secondParameter;
                int pParam_5 = this.flags;
                return HorizontalNavigationBarKt.horizontalNavigationBarBridge((List) this.firstParameter, this.thirdParameter, pParam_5, (Wm.l) secondParam, this.extraFlags, composerObj5, changedInt5);
            case 5:
                h0.l composerObj6 = (h0.l) arg0;
                int changedInt6 = ((Integer) arg1).intValue();
                int pParam_6 = this.flags;
                return TopAppBarTitleKt.CenteredStartTitleBox(this.thirdParameter, (String) this.firstParameter, (b1.P_2) this.secondParameter, pParam_6, this.extraFlags, composerObj6, changedInt6);
            case 6:
                h0.l composerObj7 = (h0.l) arg0;
                int changedInt7 = ((Integer) arg1).intValue();
                int pParam_7 = this.flags;
                return MagazineBottomBarKt.invokeMagazineBottomBar((BottomBarState) this.firstParameter, this.thirdParameter, (MagazinePageViewModel) this.secondParameter, pParam_7, this.extraFlags, composerObj7, changedInt7);
            default:
                h0.l composerObj8 = (h0.l) arg0;
                int changedInt8 = ((Integer) arg1).intValue();
                int pParam_8 = this.flags;
                return HomepageKt.homepageWithDefaults((BottomBarState) this.firstParameter, this.thirdParameter, (HomepageViewModel) this.secondParameter, pParam_8, this.extraFlags, composerObj8, changedInt8);
        }
    }
}
