/*
 * Adapts fifteen three-payload composable calls to a single two-argument invoke. Each instance
 * stores three payloads, an int and the kind selector. invoke casts arg0 to h0.l, unboxes arg1 as
 * an Integer, and passes the payloads, then the int, then those two values to the target chosen by
 * kind. The payload order is not fixed: cases 1, 2, 7, 9, 10 and 12 pass thirdParameter second and
 * secondParameter third, and the rest pass them in field order. The constructor used to build an
 * instance and the case that reads it must therefore agree.
 */
package contentmenu.compose;

import contentmenu.ContentMenuViewModel;

import audioplayer.ui.AudioPlayerKt;

import consent2.ConsentStatus2;

import app.destinations.TypedDestination;

import app.settings3.SettingsItem;

import app.settings.ui.SettingsBuyEntryKt;

import app.settings.ui.SettingsSimpleEntryKt;

import belvonex.DevSettingsConsentKt;

import belvonex.DevSettingsCopyPushTokenKt;

import Li.DevSettingsCopyFieldKt;

import app.ui.article.ArticleDetailBodyKt;

import app.article.content.ArticleItem;

import app.topbar.BackIconButtonKt;

import news.article.header.ArticleDetailHeaderKt;

import app.article.ui3.ArticleDetailRecommendationKt;

import push.ui.compose.PushDialogKt;

import app.embed3.TorriVoViewKt;

import app.videoplayer3.VideoActivityPlayerKt;

import app.videoplayer2.StandaloneVideoViewModel;

import search.ui.LastSearchTermsKt;

import java.util.List;

public final class FactoryInvoker implements Wm.p_2 {
    // Selects which composable invoke() forwards to.
    public final int kind;

    /**
     * Always the first argument of the target, in every case.
     */
    public final Object firstParameter;
    /**
     * Forwarded unchanged as the int placed right after the three payloads.
     */
    public final int flags;

    /**
     * Passed third by cases 0, 3, 4, 5, 6, 8, 11, 13 and the default, and second by the other six
     * cases.
     */
    public final Object thirdParameter;

    /**
     * Mirror of thirdParameter: second in the field-order cases, last in cases 1, 2, 7, 9, 10 and
     * 12.
     */
    public final Object secondParameter;

    /**
     * Takes the int and kind first and the payloads in field order. For example, new
     * FactoryInvoker(0, 3, token, modifier, onCopy) later calls
     * devSettingsCopyPushTokenWithArgs(token, modifier, onCopy, 0, composer, changed).
     */
    public FactoryInvoker(int flags, int kind, Object firstParameter, Object secondParameter, Object thirdParameter) {
        this.kind = kind;
        this.firstParameter = firstParameter;
        this.secondParameter = secondParameter;
        this.thirdParameter = thirdParameter;
        this.flags = flags;
    }

    /**
     * Each kind from 0 to 13 selects its own target, and every other value goes to the default
     * last-search-terms call. The cast of arg0 and the unboxing of arg1 happen inside each branch,
     * before the target runs.
     */
    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (this.kind) {
            case 0:
                h0.l composerObj = (h0.l) arg0;
                int changedInt = ((Integer) arg1).intValue();
                Object thirdParam = this.thirdParameter;
                int pParam3 = this.flags;
                return ContentMenuScreenKt.ContentMenuScreenWrapper((ContentMenuViewModel) this.firstParameter, (xo.g_2) this.secondParameter, (Wm.l) thirdParam, pParam3, composerObj, changedInt);
            case 1:
                h0.l composerObj2 = (h0.l) arg0;
                int changedInt2 = ((Integer) arg1).intValue();
                // Despite its name, this local holds secondParameter, which goes last, while
                // thirdParameter is passed as the second argument; cases 7 and 12 do the same.
                Object thirdParam2 = this.secondParameter;
                int pParam3_2 = this.flags;
                return AudioPlayerKt.LinkRow((List) this.firstParameter, (Wm.l) this.thirdParameter, (Wm.l) thirdParam2, pParam3_2, composerObj2, changedInt2);
            case 2:
                h0.l composerObj3 = (h0.l) arg0;
                int changedInt3 = ((Integer) arg1).intValue();
                Object thirdParam3 = this.thirdParameter;
                int pParam3_3 = this.flags;
                // Same swapped order as case 1, written the other way round: the local holds
                // thirdParameter and is passed second, with secondParameter last.
                return DevSettingsConsentKt.devSettingsConsentWithArgs((ConsentStatus2) this.firstParameter, (Wm.l) thirdParam3, (t0.i_2) this.secondParameter, pParam3_3, composerObj3, changedInt3);
            case 3:
                h0.l composerObj4 = (h0.l) arg0;
                int changedInt4 = ((Integer) arg1).intValue();
                Object thirdParam4 = this.thirdParameter;
                int pParam3_4 = this.flags;
                return DevSettingsCopyPushTokenKt.devSettingsCopyPushTokenWithArgs((String) this.firstParameter, (t0.i_2) this.secondParameter, (Wm.l) thirdParam4, pParam3_4, composerObj4, changedInt4);
            case 4:
                h0.l composerObj5 = (h0.l) arg0;
                int changedInt5 = ((Integer) arg1).intValue();
                Object thirdParam5 = this.thirdParameter;
                int pParam3_5 = this.flags;
                return DevSettingsCopyFieldKt.devSettingsCopyField((String) this.firstParameter, (String) this.secondParameter, (Wm.l) thirdParam5, pParam3_5, composerObj5, changedInt5);
            case 5:
                h0.l composerObj6 = (h0.l) arg0;
                int changedInt6 = ((Integer) arg1).intValue();
                Object thirdParam6 = this.thirdParameter;
                int pParam3_6 = this.flags;
                return SettingsBuyEntryKt.callSettingsBuyEntry((SettingsItem.ActionItem.BuyItem) this.firstParameter, (Wm.p_2) this.secondParameter, (t0.i_2) thirdParam6, pParam3_6, composerObj6, changedInt6);
            case 6:
                h0.l composerObj7 = (h0.l) arg0;
                int changedInt7 = ((Integer) arg1).intValue();
                Object thirdParam7 = this.thirdParameter;
                int pParam3_7 = this.flags;
                return SettingsSimpleEntryKt.showSimpleEntry((SettingsItem.ActionItem.SimpleItem) this.firstParameter, (Wm.p_2) this.secondParameter, (t0.i_2) thirdParam7, pParam3_7, composerObj7, changedInt7);
            case 7:
                h0.l composerObj8 = (h0.l) arg0;
                int changedInt8 = ((Integer) arg1).intValue();
                Object thirdParam8 = this.secondParameter;
                int pParam3_8 = this.flags;
                return ArticleDetailBodyKt.renderArticleDetailBody((ArticleItem.ContentItem) this.firstParameter, (Wm.l) this.thirdParameter, (Wm.l) thirdParam8, pParam3_8, composerObj8, changedInt8);
            case 8:
                h0.l composerObj9 = (h0.l) arg0;
                int changedInt9 = ((Integer) arg1).intValue();
                Object thirdParam9 = this.thirdParameter;
                int pParam3_9 = this.flags;
                return BackIconButtonKt.backIconWrapper((TypedDestination) this.firstParameter, (Z3.w_2) this.secondParameter, (Wm.p_2) thirdParam9, pParam3_9, composerObj9, changedInt9);
            case 9:
                h0.l composerObj10 = (h0.l) arg0;
                int changedInt10 = ((Integer) arg1).intValue();
                Object thirdParam10 = this.thirdParameter;
                int pParam3_10 = this.flags;
                // Cases 9 and 10 also pass thirdParameter before secondParameter, both cast to
                // Wm.l, so building them with values in field order would swap the two callbacks
                // without any cast failing.
                return ArticleDetailHeaderKt.ArticleDetailHeaderWithFlags((ArticleItem.HeaderItem) this.firstParameter, (Wm.l) thirdParam10, (Wm.l) this.secondParameter, pParam3_10, composerObj10, changedInt10);
            case 10:
                h0.l composerObj11 = (h0.l) arg0;
                int changedInt11 = ((Integer) arg1).intValue();
                Object thirdParam11 = this.thirdParameter;
                int pParam3_11 = this.flags;
                return ArticleDetailRecommendationKt.articleDetailRecommendation((ArticleItem.RecommendationItem) this.firstParameter, (Wm.l) thirdParam11, (Wm.l) this.secondParameter, pParam3_11, composerObj11, changedInt11);
            case 11:
                h0.l composerObj12 = (h0.l) arg0;
                int changedInt12 = ((Integer) arg1).intValue();
                Object thirdParam12 = this.thirdParameter;
                int pParam3_12 = this.flags;
                return PushDialogKt.systemPushDialog((Wm.p_2) this.firstParameter, (Wm.a_2) this.secondParameter, (g6.c_2) thirdParam12, pParam3_12, composerObj12, changedInt12);
            case 12:
                h0.l composerObj13 = (h0.l) arg0;
                int changedInt13 = ((Integer) arg1).intValue();
                Object thirdParam13 = this.secondParameter;
                int pParam3_13 = this.flags;
                return TorriVoViewKt.PrivacyViewWithDefaults((String) this.firstParameter, (Wm.l) this.thirdParameter, (Wm.a_2) thirdParam13, pParam3_13, composerObj13, changedInt13);
            case 13:
                h0.l composerObj14 = (h0.l) arg0;
                int changedInt14 = ((Integer) arg1).intValue();
                Object thirdParam14 = this.thirdParameter;
                int pParam3_14 = this.flags;
                return VideoActivityPlayerKt.VideoActivityPlayer((StandaloneVideoViewModel) this.firstParameter, (Wm.a_2) this.secondParameter, (Wm.a_2) thirdParam14, pParam3_14, composerObj14, changedInt14);
            default:
                h0.l composerObj15 = (h0.l) arg0;
                int changedInt15 = ((Integer) arg1).intValue();
                Object thirdParam15 = this.thirdParameter;
                int pParam3_15 = this.flags;
                // Reached for kind 14 and for any out-of-range value, including negatives.
                return LastSearchTermsKt.lastSearchTermsBridge((h0.q0_2) this.firstParameter, (List) this.secondParameter, (Wm.l) thirdParam15, pParam3_15, composerObj15, changedInt15);
        }
    }

    /**
     * Takes the first payload, then the Wm.l stored as thirdParameter, then secondParameter, with
     * the int and kind last. This parameter order matches the argument order that the swapped
     * cases pass to their targets.
     */
    public FactoryInvoker(Object firstParameter, Wm.l thirdParameter, Object secondParameter, int flags, int kind) {
        this.kind = kind;
        this.firstParameter = firstParameter;
        this.thirdParameter = thirdParameter;
        this.secondParameter = secondParameter;
        this.flags = flags;
    }
}
