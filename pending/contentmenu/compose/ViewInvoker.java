package contentmenu.compose;

import app.navigation4.NavigationElement;

import podcast2.ProgressState;

import podcast2.PodcastEpisode;

import app.content3.ErrorModel;

import app.ui.compose.OneErrorViewKt;

import app.podcast.details.PlaybackProgressKt;

import app.podcast.details.PodcastEpisodeKt;

import app.paywall.webview.PurchaseStateOverlay;

import settingsmenu.ui.fontsize.FontSizeScreen;

import app.base.viewmodel.FontScaleViewModel;

import app.podcast.recent.ActivePodcastEpisodeKt;

import app.theme.ScalingProviderKt;

import startup.StartupScreenKt;

import app.ui2.ErrorViewModel;

import labels.LabelKt;

import android.webkit.WebView;

import de.fenvatec.szapp.webview.ui.WebViewScreenKt;

import de.fenvatec.szapp.webview.ui.BaseWebView;

import app.content2.ApiTrackingSource;

import playstore.compose.InAppReviewKt;

import consent.step.OnboardingViewModel;

import app.navigation6.OnboardingScreenKt;

import app.migration.core.MigrationHandle;

import app.migration.core.MigrationScreenKt;

import app.onboarding.marketingcampaign.MarketingCampaignImagesPagerKt;

/**
 * Adapts sixteen single-payload composable calls to a two-argument invoke. The constructor stores
 * one payload, an int and the kind selector. invoke casts arg0 to h0.l and unboxes arg1 once,
 * before the switch. It then casts the payload to the type the chosen target expects and passes it
 * with flags and those two values.
 */
public final class ViewInvoker implements Wm.p_2 {
    /**
     * Passed unchanged as the int directly after the payload in every case.
     */
    public final int flags;
    // Selects which composable invoke() forwards to.
    public final int kind;

    /**
     * Its required type depends entirely on kind, ranging from view models to a plain String, a
     * WebView or a Wm.l callback. A mismatch only fails when invoke casts it.
     */
    public final Object firstParameter;

    /**
     * Argument order is payload, int, kind. For example, new ViewInvoker("Top", 0, 9) later calls
     * LabelKt.label("Top", 0, composer, changed).
     */
    public ViewInvoker(Object firstObj, int param, int selectorInt) {
        this.kind = selectorInt;
        this.firstParameter = firstObj;
        this.flags = param;
    }

    /**
     * arg0 and arg1 are converted before the switch, so a null arg1 throws NullPointerException
     * for every kind, before any target runs. Kinds 0 to 14 select their own target, and 15 or any
     * other value falls to the default.
     */
    @Override
    public final Object invoke(Object arg0, Object arg1) {
        int kindInt = this.kind;
        h0.l composerObj = (h0.l) arg0;
        int changedInt = ((Integer) arg1).intValue();
        switch (kindInt) {
            case 0:
                return Section.forwardSection((NavigationElement.Section) this.firstParameter, this.flags, composerObj, changedInt);
            case 1:
                return OneErrorViewKt.oneErrorView((ErrorModel) this.firstParameter, this.flags, composerObj, changedInt);
            case 2:
                return PlaybackProgressKt.PlaybackStateProgress((ProgressState.InProgress) this.firstParameter, this.flags, composerObj, changedInt);
            case 3:
                return PodcastEpisodeKt.imageRow((PodcastEpisode) this.firstParameter, this.flags, composerObj, changedInt);
            case 4:
                return PurchaseStateOverlay.showPurchaseRetryDialog((Wm.l) this.firstParameter, this.flags, composerObj, changedInt);
            case 5:
                return FontSizeScreen.showFontSizeScreen((FontScaleViewModel) this.firstParameter, this.flags, composerObj, changedInt);
            case 6:
                return ActivePodcastEpisodeKt.progressIndicatorWrapper((ProgressState) this.firstParameter, this.flags, composerObj, changedInt);
            case 7:
                // The payload is itself a Wm.p_2, the interface this class implements, so another
                // invoker can be passed as the payload.
                return ScalingProviderKt.provideDefaultScaling((Wm.p_2) this.firstParameter, this.flags, composerObj, changedInt);
            case 8:
                return StartupScreenKt.startupScreen((ErrorViewModel) this.firstParameter, this.flags, composerObj, changedInt);
            case 9:
                return LabelKt.label((String) this.firstParameter, this.flags, composerObj, changedInt);
            case 10:
                return WebViewScreenKt.showInternalWebViewDefault((WebView) this.firstParameter, this.flags, composerObj, changedInt);
            case 11:
                return WebViewScreenKt.scrollListener((BaseWebView) this.firstParameter, this.flags, composerObj, changedInt);
            case 12:
                return InAppReviewKt.InAppReview((ApiTrackingSource) this.firstParameter, this.flags, composerObj, changedInt);
            case 13:
                return OnboardingScreenKt.OnboardingContentWrapper((OnboardingViewModel) this.firstParameter, this.flags, composerObj, changedInt);
            case 14:
                return MigrationScreenKt.MigrationContentDefaults((MigrationHandle.MigrationState) this.firstParameter, this.flags, composerObj, changedInt);
            default:
                return MarketingCampaignImagesPagerKt.AutoSwipeLaunchedEffect((M.C_2) this.firstParameter, this.flags, composerObj, changedInt);
        }
    }
}
