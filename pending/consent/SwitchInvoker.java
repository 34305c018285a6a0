/*
 * A Function0 whose invoke() switches on an integer kind to pick one static helper, then calls it
 * with the two values captured at construction. Each value is first cast to the type that helper
 * expects. One instance can thus serve as a no-argument callback for any of these pairings, which
 * span consent lookup and routing, podcast playback, billing setup, web view clients and dialog
 * focus. The caller chooses kind and must supply target and arg whose runtime types fit that case.
 * Nothing is checked until invoke() runs, and the helper's result is returned unchanged.
 */
package consent;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.account.SubscriptionToken;
import app.ads.AdConfig;
import app.alertdialog.OneIQDAlertDialogKt;
import app.alertdialog.SimpleAdView;
import app.content3.IapTracking;
import app.embed3.TorriVoViewKt;
import app.feeds.screens.TopicPageKt;
import app.login.AuthSession;
import app.pausing.AppCoroutineScope;
import app.podcast.details.PodcastEpisodeKt;
import app.podcast.recent.ActivePodcastEpisodeKt;
import app.podcast.viewmodel.PodcastDetailViewModel;
import app.podcast.viewmodel.PodcastViewModelBase;
import app.topbar.ContentActionIconsKt;
import app.webview.OffersRedirector;

import com.sourcepoint.cmplibrary.SpConsentLibImpl;
import com.sourcepoint.cmplibrary.core.web.SPWebViewClient;
import com.sourcepoint.cmplibrary.data.ServiceImpl;
import com.sourcepoint.cmplibrary.data.network.model.optimized.MessagesResp;

import composestate.ComposeState;

import consentregistry.ConsentRegistry;
import consentregistry.ConsentStore;

import consentrouting.ConsentRouter;

import consentstate.ConsentState;

import consentutil.ConsentHelper;

import contentmapping.ContentMapper;

import coroutines.CoroutineContext;

import de.fenvatec.szapp.core.shared.domain.entity.ContentReference;
import de.fenvatec.szapp.pay.ui.view.BasePaywallJsBridge;
import de.fenvatec.szapp.webview.ui.OneWebViewImpl;

import belvonex.DevSettingsLoginDetailsKt;
import belvonex.DevSettingsSubscriptionDetailsKt;

import focus.FocusOwner;

import functions.Function0;
import functions.Function1;
import functions.Function2;

import home.HomeViewModel;

import java.util.List;

import json.JsonHelper;

import login.CustomerIdProviderImpl;

import messages.MessageMapper;

import pay.local.PlayBillingDataSourceImpl;

import permissions.PermissionState;

import playback.PlayerAction;

import playerui.PlayPauseButtonKt;
import playerui.PlaybackState2;

import push.ui.compose.PushDialogKt;

import routeevents.RouteEvent;

import router.RouterContext;

import ixdavio.ui.FollowedTopicsEditorKt;

import scopeconfig.ScopeConfig;

import scopes.ScopeHelper;

import screens.global.WebKt;

import typetokens.TypeToken;

import viewfactory.ActivityViewFactory;

// Deferred call: runs the action selected by kind with the two captured values.
public final class SwitchInvoker implements Function0 {
    /**
     * First captured value, whose required type depends on kind: for example, a Context for kinds
     * 1 and 2, or a String for kinds 7, 12, 15 and 16.
     */
    public final Object target;
    /**
     * Second captured value, cast in invoke() to the second parameter type of the chosen case. For
     * kind 25, both values are Function0 callbacks.
     */
    public final Object arg;
    /**
     * Kinds 0 through 28 each map to a specific helper, and every other value, negatives included,
     * falls to the default branch.
     */
    public final int kind;
    /**
     * Stores the values without checking them. A target or arg of the wrong type for kind
     * therefore shows up only later, as a ClassCastException from invoke(), while null passes
     * every cast.
     */
    public SwitchInvoker(int kind, Object target, Object arg) { this.kind = kind; this.target = target; this.arg = arg; }
    @Override
    public final Object invoke() {
        // Example: new SwitchInvoker(13, routerContext, routeEvent).invoke() casts the two values
        // to RouterContext and RouteEvent, then returns the result of ConsentRouter.route.
        switch (kind) {
            case 0: return ModuleDefinitionRef.resolve((ModuleDefinitionRef) target, (ModuleDefinition) arg);
            case 1: return ActivityViewFactory.createFactoryFor((Context) target, (AttributeSet) arg);
            case 2: return PlayBillingDataSourceImpl.buildBillingClient((Context) target, (PlayBillingDataSourceImpl) arg);
            case 3: return DevSettingsLoginDetailsKt.openJwtDebugger((Function1) target, (String) arg);
            case 4: return DevSettingsSubscriptionDetailsKt.openTokenDebugger((Function1) target, (SubscriptionToken) arg);
            case 5: return PodcastEpisodeKt.sendAction((PodcastDetailViewModel) target, (PlayerAction.PlaybackStateAction.Play.OptionalTrackingData) arg);
            case 6: return BasePaywallJsBridge.logParseError((BasePaywallJsBridge) target, (String) arg);
            // Here the String comes first and the helper object second, which is the reverse of
            // kinds 10 and 11, where the helper object is target.
            case 7: return ConsentHelper.withValue((String) target, (ConsentHelper) arg);
            case 8: return ActivePodcastEpisodeKt.trackPlayback((PodcastViewModelBase) target, (PlayerAction.PlaybackStateAction.Play.OptionalTrackingData) arg);
            case 9: return ScopeHelper.createScope((CoroutineContext) target, (ScopeConfig) arg);
            case 10: return JsonHelper.adapterFor((JsonHelper) target, (TypeToken) arg);
            case 11: return ConsentRegistry.lookup((ConsentRegistry) target, (String) arg);
            case 12: return ConsentStore.read((String) target, (ConsentStore) arg);
            case 13: return ConsentRouter.route((RouterContext) target, (RouteEvent) arg);
            case 14: return ContentActionIconsKt.onShareClicked((Function2) target, (String) arg);
            case 15: return TopicPageKt.topicRequest((String) target, (ContentReference.WebReference) arg);
            case 16: return WebKt.webDestination((String) target, (IapTracking) arg);
            // In this case the callback is arg. In kinds 3, 4, 14, 22 and 28, the Function1 or
            // Function2 is target instead.
            case 17: return PlayPauseButtonKt.onPlayPauseClick((PlaybackState2) target, (Function1) arg);
            case 18: return PushDialogKt.runThenRequestPermission((Function0) target, (PermissionState) arg);
            case 19: return MessageMapper.mapMessages((List) target, (MessageMapper) arg);
            case 20: return SpConsentLibImpl.q((SpConsentLibImpl) target, (Throwable) arg);
            case 21: return SPWebViewClient.a((WebView) target, (SPWebViewClient) arg);
            case 22: MessagesResp messagesResp = (MessagesResp) arg; return ServiceImpl.h((Function1) target, messagesResp);
            case 23: return OneWebViewImpl.createOneWebViewClient((OffersRedirector) target, (OneWebViewImpl) arg);
            case 24: return CustomerIdProviderImpl.createCustomerIdFlow((AuthSession) target, (AppCoroutineScope) arg);
            // Both captured callbacks go to the helper in the order they were captured: target
            // first, then arg.
            case 25: return TorriVoViewKt.runBothActions((Function0) target, (Function0) arg);
            case 26: return OneIQDAlertDialogKt.clearFocus((FocusOwner) target, (ConsentState) arg);
            case 27: return SimpleAdView.scopeFor((AdConfig) target, (String) arg);
            case 28: return ContentMapper.mapContent((Function1) target, (ContentReference) arg);
            // Any kind outside 0 to 28 ends up here, so a wrong kind fails only at these casts,
            // unless the values happen to fit. Because arg is cast before target, the error names
            // HomeViewModel when both values are wrong.
            default: HomeViewModel viewModel = (HomeViewModel) arg; return FollowedTopicsEditorKt.syncQueryState((ComposeState) target, viewModel);
        }
    }
}
