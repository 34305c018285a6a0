/*
 * Packs the arguments of one of four composables into shared fields so the call can run later
 * through the two-argument invoke. Each constructor fixes classId from its parameter types: feed
 * view model 0, player state 1, String 2, RouteTarget 3. The generic fields subject, detail,
 * source and extra then hold different types in each case. invoke casts them back using that
 * classId, and because only these constructors set classId, the index and the field layout always
 * agree.
 */
package app.compose.lambdas;

import audioplayer.ui.AudioExpandedPlayerInteractionControlsKt;

import buttons.ActionButtonKt;

import feed.presentation.BaseFeedViewModel;

import screens.global.ArticleKt;

import playback.PlayerState;
import playback.Progress;

import t0.i_2;

import F0.d_2;

import routing.RouteTarget;

import article.ArticleCallbacks;

import xo.g_2;

import de.fenvatec.szapp.core.shared.domain.entity.WebReference;

public final class MultiFunction implements Wm.p_2 {
   // Selects which composable this instance dispatches to.
   public final int classId;
   public final Object subject;
   public final Object detail;
   public final boolean primaryFlag;
   public final Object source;
   public final boolean secondaryFlag;
   public final Object extra;
   public final int changed;
   public final int defaults;

   /**
    * Sets classId 1; source holds the Progress and extra holds the i_2 value, which the
    * player-controls branch reads back.
    */
   public MultiFunction(PlayerState subject, Wm.l detail, boolean primaryFlag, Progress source, boolean secondaryFlag, i_2 extra, int changed, int defaults) {
      this.classId = 1;
      this.subject = subject;
      this.detail = detail;
      this.primaryFlag = primaryFlag;
      this.source = source;
      this.secondaryFlag = secondaryFlag;
      this.extra = extra;
      this.changed = changed;
      this.defaults = defaults;
   }

   /**
    * Sets classId 2 for ActionButton; source is the d_2 value and extra is the Wm.a_2 callback.
    */
   public MultiFunction(String subject, i_2 detail, d_2 source, boolean primaryFlag, boolean secondaryFlag, Wm.a_2 extra, int changed, int defaults) {
      this.classId = 2;
      this.subject = subject;
      this.detail = detail;
      this.source = source;
      this.primaryFlag = primaryFlag;
      this.secondaryFlag = secondaryFlag;
      this.extra = extra;
      this.changed = changed;
      this.defaults = defaults;
   }

   /**
    * Sets classId 3, which invoke reaches through default; the WebReference goes into extra and
    * the ArticleCallbacks into source.
    */
   public MultiFunction(RouteTarget subject, String detail, WebReference extra, boolean primaryFlag, boolean secondaryFlag, ArticleCallbacks source, int changed, int defaults) {
      this.classId = 3;
      this.subject = subject;
      this.detail = detail;
      this.extra = extra;
      this.primaryFlag = primaryFlag;
      this.secondaryFlag = secondaryFlag;
      this.source = source;
      this.changed = changed;
      this.defaults = defaults;
   }

   /**
    * Sets classId 0; this parameter order, with extra before secondaryFlag, is the order invoke
    * uses when it calls FeedContent.
    */
   public MultiFunction(BaseFeedViewModel subject, Wm.p_2 detail, g_2 source, boolean primaryFlag, WebReference extra, boolean secondaryFlag, int changed, int defaults) {
      this.classId = 0;
      this.subject = subject;
      this.detail = detail;
      this.source = source;
      this.primaryFlag = primaryFlag;
      this.extra = extra;
      this.secondaryFlag = secondaryFlag;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object composer, Object changedValue) {
      // Each branch passes the fields in the order its constructor took them, followed by changed,
      // defaults and the two invoke arguments. For example, an instance built from a String
      // reaches ActionButton with subject, detail, source, primaryFlag, secondaryFlag and extra.
      switch (this.classId) {
         case 0:
            return FeedScreenKt.FeedContent((BaseFeedViewModel)this.subject, (Wm.p_2)this.detail, (g_2)this.source, this.primaryFlag, (WebReference)this.extra, this.secondaryFlag, this.changed, this.defaults, (h0.l)composer, (Integer)changedValue);
         case 1:
            return AudioExpandedPlayerInteractionControlsKt.AudioExpandedPlayerInteractionControls((PlayerState)this.subject, (Wm.l)this.detail, this.primaryFlag, (Progress)this.source, this.secondaryFlag, (i_2)this.extra, this.changed, this.defaults, (h0.l)composer, (Integer)changedValue);
         case 2:
            return ActionButtonKt.ActionButton((String)this.subject, (i_2)this.detail, (d_2)this.source, this.primaryFlag, this.secondaryFlag, (Wm.a_2)this.extra, this.changed, this.defaults, (h0.l)composer, (Integer)changedValue);
         default:
            return ArticleKt.Article((RouteTarget)this.subject, (String)this.detail, (WebReference)this.extra, this.primaryFlag, this.secondaryFlag, (ArticleCallbacks)this.source, this.changed, this.defaults, (h0.l)composer, (Integer)changedValue);
      }
   }
}
