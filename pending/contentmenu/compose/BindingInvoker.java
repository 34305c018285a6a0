/*
 * Adapts twenty different two-payload composable calls to one two-argument invoke, so each can be
 * passed around as a single function object. The constructor stores two payloads, an int and the
 * kind selector. invoke casts arg0 to h0.l and unboxes arg1 as an Integer, casts the stored
 * payloads to the types the chosen target expects, and returns that target's result. Types are
 * only checked at call time, so a mismatch between kind and payloads shows up as a
 * ClassCastException inside invoke, not at construction.
 */
package contentmenu.compose;

import app.navigation4.NavigationElement;

import app.account.LoginState;

import podcast2.ProgressState;

import app.podcast.details.PlaybackProgressKt;

import app.podcast.details.PodcastEpisodeKt;

import app.ui.extensions.SideEffectsKt;

import belvonex.DevSettingsLoginDetailsKt;

import app.settings3.SettingsItem;

import app.settings.ui.SettingsHeaderEntryKt;

import app.settings.ui.SettingsUserGreetingEntryKt;

import app.settings.ui.SettingsVersionEntryKt;

import consentstate.ConsentState;

import app.baseapp.ui.BaseAppKt;

import app.topbar.ContentActionIconsKt;

import app.article.ui.TopBarIconState;

import app.topbar.SettingsActionIconKt;

import app.news.bulletpoints.BulletPointsKt;

import app.article.content.ArticleItem;

import app.article.ui3.HeaderKt;

import push.ui.compose.PushDialogKt;

import android.webkit.WebView;

import de.fenvatec.szapp.webview.ui.WebViewScreenKt;

import app.navhost.DestinationsNavHostKt;

import navstate.NavGraphHolder;

import android.net.Uri;

import teaser3.TeaserImage;

import app.onboarding.marketingcampaign.MarketingCampaignImagesPagerKt;

import app.zoom2.ZoomScreenKt;

import zoomimage.ZoomImageSource;

import welcome.WelcomeScreenKt;

public final class BindingInvoker implements Wm.p_2 {
    // Selects which composable invoke() forwards to.
    public final int kind;

    /**
     * Passed as the first argument of every target. Its type depends on kind and ranges from a
     * navigation section entry to a plain Uri or String.
     */
    public final Object firstParameter;

    /**
     * Passed as the second argument. Like firstParameter, it stays untyped until invoke casts it
     * for the selected case.
     */
    public final Object secondParameter;
    /**
     * Forwarded unchanged as the int that follows the two payloads in every target call.
     */
    public final int flags;

    /**
     * Argument order differs from field order: kind comes last and the int stored in flags comes
     * third. So new BindingInvoker(state, 3, 0, 2) selects kind 2 and later calls
     * PlaybackProgress(state, 3, 0, composer, changed).
     */
    public BindingInvoker(Object firstObj, Object secondObj, int param, int selectorInt) {
        this.kind = selectorInt;
        this.firstParameter = firstObj;
        this.secondParameter = secondObj;
        this.flags = param;
    }

    /**
     * Each kind from 0 to 18 picks its own target, and every other value, including negatives,
     * falls to the default branch. A null arg1 fails on unboxing with NullPointerException before
     * any target runs.
     */
    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (this.kind) {
            case 0:
                h0.l composerObj = (h0.l) arg0;
                int changedInt = ((Integer) arg1).intValue();
                Object secondParam = this.secondParameter;
                int pParam2 = this.flags;
                return SectionEntry.forwardSectionEntry((NavigationElement.NavigationSection.SectionEntry) this.firstParameter, (Wm.a_2) secondParam, pParam2, composerObj, changedInt);
            case 1:
                h0.l composerObj2 = (h0.l) arg0;
                int changedInt2 = ((Integer) arg1).intValue();
                Object secondParam2 = this.secondParameter;
                int pParam2_2 = this.flags;
                return DevSettingsLoginDetailsKt.LoggedInInformationOverload((LoginState.LoggedIn) this.firstParameter, (Wm.l) secondParam2, pParam2_2, composerObj2, changedInt2);
            case 2:
                h0.l composerObj3 = (h0.l) arg0;
                int changedInt3 = ((Integer) arg1).intValue();
                Object secondParam3 = this.secondParameter;
                int pParam2_3 = this.flags;
                // The second payload is cast to the boxed Integer type, so null passes the cast
                // and reaches PlaybackProgress as is.
                return PlaybackProgressKt.PlaybackProgress((ProgressState) this.firstParameter, (Integer) secondParam3, pParam2_3, composerObj3, changedInt3);
            case 3:
                h0.l composerObj4 = (h0.l) arg0;
                int changedInt4 = ((Integer) arg1).intValue();
                Object secondParam4 = this.secondParameter;
                int pParam2_4 = this.flags;
                // Both payloads are cast to String here, so swapping them at construction would
                // still compile and run but would reverse the two text arguments.
                return PodcastEpisodeKt.titleColumn((String) this.firstParameter, (String) secondParam4, pParam2_4, composerObj4, changedInt4);
            case 4:
                h0.l composerObj5 = (h0.l) arg0;
                int changedInt5 = ((Integer) arg1).intValue();
                Object secondParam5 = this.secondParameter;
                int pParam2_5 = this.flags;
                // The only case that hands firstParameter over without a cast, so any object,
                // including null, gets past this step.
                return SideEffectsKt.launchEffectOnlyUpdates(this.firstParameter, (Wm.p_2) secondParam5, pParam2_5, composerObj5, changedInt5);
            case 5:
                h0.l composerObj6 = (h0.l) arg0;
                int changedInt6 = ((Integer) arg1).intValue();
                Object secondParam6 = this.secondParameter;
                int pParam2_6 = this.flags;
                // Cases 5, 6, 7 and 12 all cast the second payload to t0.i_2; only the type of the
                // first payload tells them apart.
                return SettingsHeaderEntryKt.callSettingsHeaderEntry((SettingsItem.GroupHeader) this.firstParameter, (t0.i_2) secondParam6, pParam2_6, composerObj6, changedInt6);
            case 6:
                h0.l composerObj7 = (h0.l) arg0;
                int changedInt7 = ((Integer) arg1).intValue();
                Object secondParam7 = this.secondParameter;
                int pParam2_7 = this.flags;
                return SettingsUserGreetingEntryKt.showUserGreetingEntry((SettingsItem.ActionItem.GreetingItem) this.firstParameter, (t0.i_2) secondParam7, pParam2_7, composerObj7, changedInt7);
            case 7:
                h0.l composerObj8 = (h0.l) arg0;
                int changedInt8 = ((Integer) arg1).intValue();
                Object secondParam8 = this.secondParameter;
                int pParam2_8 = this.flags;
                return SettingsVersionEntryKt.showVersionEntry((SettingsItem.VersionItem) this.firstParameter, (t0.i_2) secondParam8, pParam2_8, composerObj8, changedInt8);
            case 8:
                h0.l composerObj9 = (h0.l) arg0;
                int changedInt9 = ((Integer) arg1).intValue();
                Object secondParam9 = this.secondParameter;
                int pParam2_9 = this.flags;
                return BaseAppKt.IntentEventHandler((ConsentState) this.firstParameter, (Z3.w_2) secondParam9, pParam2_9, composerObj9, changedInt9);
            case 9:
                h0.l composerObj10 = (h0.l) arg0;
                int changedInt10 = ((Integer) arg1).intValue();
                Object secondParam10 = this.secondParameter;
                int pParam2_10 = this.flags;
                return ContentActionIconsKt.articleBookmarkIconWrapper((TopBarIconState) this.firstParameter, (Wm.p_2) secondParam10, pParam2_10, composerObj10, changedInt10);
            case 10:
                h0.l composerObj11 = (h0.l) arg0;
                int changedInt11 = ((Integer) arg1).intValue();
                Object secondParam11 = this.secondParameter;
                int pParam2_11 = this.flags;
                return SettingsActionIconKt.settingsActionIconWrapper((Z3.w_2) this.firstParameter, (Wm.p_2) secondParam11, pParam2_11, composerObj11, changedInt11);
            case 11:
                h0.l composerObj12 = (h0.l) arg0;
                int changedInt12 = ((Integer) arg1).intValue();
                Object secondParam12 = this.secondParameter;
                int pParam2_12 = this.flags;
                return BulletPointsKt.oneLineTextHeightImageWrapper((ArticleItem.BulletPoint) this.firstParameter, (Wm.p_2) secondParam12, pParam2_12, composerObj12, changedInt12);
            case 12:
                h0.l composerObj13 = (h0.l) arg0;
                int changedInt13 = ((Integer) arg1).intValue();
                Object secondParam13 = this.secondParameter;
                int pParam2_13 = this.flags;
                return HeaderKt.header((ArticleItem.RecommendationItem.HeaderItem) this.firstParameter, (t0.i_2) secondParam13, pParam2_13, composerObj13, changedInt13);
            case 13:
                h0.l composerObj14 = (h0.l) arg0;
                int changedInt14 = ((Integer) arg1).intValue();
                Object secondParam14 = this.secondParameter;
                int pParam2_14 = this.flags;
                // firstParameter is itself a Wm.p_2 here, the same interface this class
                // implements, so another invoker can be nested as the payload.
                return PushDialogKt.customPushDialog((Wm.p_2) this.firstParameter, (Wm.a_2) secondParam14, pParam2_14, composerObj14, changedInt14);
            case 14:
                h0.l composerObj15 = (h0.l) arg0;
                int changedInt15 = ((Integer) arg1).intValue();
                Object secondParam15 = this.secondParameter;
                int pParam2_15 = this.flags;
                return WebViewScreenKt.resetScrollHandler((xo.g_2) this.firstParameter, (WebView) secondParam15, pParam2_15, composerObj15, changedInt15);
            case 15:
                h0.l composerObj16 = (h0.l) arg0;
                int changedInt16 = ((Integer) arg1).intValue();
                Object secondParam16 = this.secondParameter;
                int pParam2_16 = this.flags;
                return DestinationsNavHostKt.navGraphRegistry((NavGraphHolder) this.firstParameter, (Z3.w_2) secondParam16, pParam2_16, composerObj16, changedInt16);
            case 16:
                h0.l composerObj17 = (h0.l) arg0;
                int changedInt17 = ((Integer) arg1).intValue();
                Object secondParam17 = this.secondParameter;
                int pParam2_17 = this.flags;
                // The Uri comes first and the String second; the String is passed straight through
                // after the cast, null included.
                return TeaserImage.teaserImage((Uri) this.firstParameter, (String) secondParam17, pParam2_17, composerObj17, changedInt17);
            case 17:
                h0.l composerObj18 = (h0.l) arg0;
                int changedInt18 = ((Integer) arg1).intValue();
                Object secondParam18 = this.secondParameter;
                int pParam2_18 = this.flags;
                return MarketingCampaignImagesPagerKt.PagerIndicator((J.b_2) this.firstParameter, (M.C_2) secondParam18, pParam2_18, composerObj18, changedInt18);
            case 18:
                h0.l composerObj19 = (h0.l) arg0;
                int changedInt19 = ((Integer) arg1).intValue();
                Object secondParam19 = this.secondParameter;
                int pParam2_19 = this.flags;
                return ZoomScreenKt.showZoomScreen((ZoomImageSource) this.firstParameter, (Wm.a_2) secondParam19, pParam2_19, composerObj19, changedInt19);
            default:
                h0.l composerObj20 = (h0.l) arg0;
                int changedInt20 = ((Integer) arg1).intValue();
                Object secondParam20 = this.secondParameter;
                int pParam2_20 = this.flags;
                // Reached for kind 19 and for any value outside 0 to 18, so a wrong selector calls
                // WelcomeScreenKt.skipOnboardingButton instead of failing.
                return WelcomeScreenKt.skipOnboardingButton((t0.i_2) this.firstParameter, (Wm.a_2) secondParam20, pParam2_20, composerObj20, changedInt20);
        }
    }
}
