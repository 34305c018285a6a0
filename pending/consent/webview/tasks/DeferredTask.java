/*
 * Zero-argument callback that captures up to three values and, when invoked, casts them according
 * to kind and passes them to one of eighteen static functions. These cover settings entries, error
 * dialogs, embeds, top-bar icons, gallery buttons, push dialogs, consent library calls, web views,
 * teasers and login confirmation. Nothing runs at construction, and every cast happens in invoke,
 * so a kind paired with wrongly typed values throws ClassCastException only when the callback
 * fires.
 */
package consent.webview.tasks;

import app.settings.ui.SettingsSimpleEntryKt;

import app.ui.article.TrustedWebEmbedViewKt;

import Vo.v_2;

import app.topbar.BackIconButtonKt;
import app.topbar.ContentActionIconsKt;

import gallery.ButtonState;
import gallery.ImageGalleryButtonKt;

import Wm.l;
import Wm.p_2;

import Z3.w_2;

import app.destinations.TypedDestination;

import app.errors.ErrorHandler;

import app.restart.ErrorDialogKt;

import app.login.AuthSession;

import push.ui.compose.PushDialogKt;

import com.sourcepoint.cmplibrary.SpConsentLibImpl;
import com.sourcepoint.cmplibrary.core.web.CampaignModel;
import com.sourcepoint.cmplibrary.core.web.ConsentWebView;
import com.sourcepoint.cmplibrary.core.web.IConsentWebView;
import com.sourcepoint.cmplibrary.model.ConsentActionImpl;
import com.sourcepoint.cmplibrary.model.exposed.SPConsents;

import de.fenvatec.szapp.webview.ui.BaseWebView;
import de.fenvatec.szapp.webview.ui.WebViewPresenter;
import de.fenvatec.szapp.webview.ui.WebViewScreenKt;

import app.teaser3.TeaserViewModel;

import news.teaser.compose.TeaserKt;

import app.teaser.model.Teaser;

import h0.q0_2;

import app.article.content.ArticleItem;

import org.json.JSONObject;

import app.content2.ApiTrackingSource;

import app.content3.ErrorDialogMessage;
import app.content3.Tracking;

import app.login2.UserLoginDialogKt;

import app.settings3.SettingsItem;

import app.embed.TrustedEmbedViewModel;

// Zero-argument lambda over up to three captured values; the body is chosen by kind.
public final class DeferredTask implements Wm.a_2 {
    /**
     * Selects the body in invoke: kinds 0 to 16 have their own case, and every other value,
     * including negatives, runs confirmLogin.
     */
    public final int kind;

    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * When the first argument's static type is Wm.a_2, Java overload resolution picks this
     * constructor as the more specific one, so that argument is stored in first rather than
     * second.
     */
    public DeferredTask(Wm.a_2 function, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = function;
        this.second = second;
        this.third = third;
    }

    /**
     * Parameter order differs from field order here: new DeferredTask(a, b, c, k) stores a in
     * second, b in third and c in first.
     */
    public DeferredTask(Object second, Object third, Object first, int kind) {
        this.kind = kind;
        this.second = second;
        this.third = third;
        this.first = first;
    }


    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The supplier stored in first is passed last, after the Class held in second and
                // the Gp.a_2 held in third.
                Wm.a_2 supplier = (Wm.a_2) this.first;
                return b_2.a((Class) this.second, (Gp.a_2) this.third, supplier);
            }
            case 1: {
                p_2 onClick = (p_2)this.second;
                SettingsItem.ActionItem.SimpleItem actionItem = (SettingsItem.ActionItem.SimpleItem)this.third;
                String value = (String)this.first;
                return SettingsSimpleEntryKt.invokeEntryClick(onClick, actionItem, value);
            }
            case 2:
                return ErrorDialogKt.handleErrorAction((ErrorDialogMessage)this.second,
                        (ErrorHandler)this.third, (q0_2)this.first);
            case 3: {
                TrustedEmbedViewModel trustedEmbedViewModel = (TrustedEmbedViewModel)this.second;
                return TrustedWebEmbedViewKt.loadItem(trustedEmbedViewModel, (ArticleItem.ContentItem.TrustedWebEmbedItem)this.third,
                        (l)this.first);
            }
            case 4:
                return BackIconButtonKt.backIconClick((TypedDestination)this.second, (w_2)this.third, (p_2)this.first);
            case 5:
                return ContentActionIconsKt.onCopyClicked((I0.a_2)this.second, (p_2)this.third, (String)this.first);
            case 6:
                return ImageGalleryButtonKt.imageGalleryButtonClick((ButtonState)this.second, (l)this.third,
                        (String)this.first);
            case 7:
                // Cases 7, 16 and the default lead with first, while all other cases lead with
                // second; keep each call's order when adding or changing a case.
                return PushDialogKt.denyPush((Wm.a_2)this.first, (p_2)this.second, (String)this.third);
            case 8:
                // The cast to Integer keeps the value boxed, so a null stored in first reaches
                // SpConsentLibImpl.r unchanged instead of failing here.
                return SpConsentLibImpl.r((CampaignModel)this.second, (SpConsentLibImpl)this.third, (Integer)this.first);
            case 9:
                return SpConsentLibImpl.o((SpConsentLibImpl)this.second, (String)this.third, (JSONObject)this.first);
            case 10:
                return SpConsentLibImpl.u((SpConsentLibImpl)this.second, (ConsentActionImpl)this.third, (IConsentWebView)this.first);
            case 11:
                return SpConsentLibImpl.n((SpConsentLibImpl)this.second, (String)this.third, (SPConsents)this.first);
            case 12:
                return ConsentWebView.g((ConsentWebView)this.second, (CampaignModel)this.third, (v_2)this.first);
            case 13:
                return WebViewScreenKt.bindBackHandler((BaseWebView)this.second, (l)this.third, (WebViewPresenter)this.first);
            case 14:
                return TeaserKt.onTeaserShare((TeaserViewModel)this.second, (Teaser)this.third, (ApiTrackingSource)this.first);
            case 15:
                return TeaserKt.onTeaserAction((TeaserViewModel)this.second, (Teaser)this.third, (Tracking)this.first);
            case 16: {
                Teaser teaser = (Teaser)this.third;
                return TeaserKt.onTeaserClick((Wm.a_2)this.first, (l)this.second, teaser);
            }
            default:
                return UserLoginDialogKt.confirmLogin((Wm.a_2)this.first, (AuthSession)this.second, (q0_2)this.third);
        }
    }

}
