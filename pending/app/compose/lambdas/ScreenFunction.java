/*
 * Stores every input of FeedScreenKt.FeedScreen so the screen can be drawn later through the
 * two-argument invoke. These inputs are the item collection, the error, the loading and refreshing
 * flags, the tracking source, the retry action, the list state, seven Wm.l callbacks and two ints.
 * No field is reassigned after the constructor, so repeated invokes pass identical values.
 */
package app.compose.lambdas;

import K.A_2;

import Wm.p_2;

import app.content3.ErrorModel;

import app.content2.ApiTrackingSource;

import ro.b_2;

public final class ScreenFunction implements p_2 {
   public final b_2 items;
   public final ErrorModel error;
   public final boolean loading;
   public final boolean refreshing;
   public final ApiTrackingSource trackingSource;
   public final Wm.a_2 onRetry;
   public final A_2 listState;
   public final Wm.l onItemClick;
   public final Wm.l onBookmarkClick;
   public final Wm.l onShareClick;
   public final Wm.l onAudioClick;
   public final Wm.l onLinkClick;
   public final Wm.l onTopicClick;
   public final Wm.l onVisibilityChange;
   /**
    * changed and defaults are passed on untouched as FeedScreen's trailing int arguments.
    */
   public final int changed;
   public final int defaults;

   public ScreenFunction(b_2 items, ErrorModel error, boolean loading, boolean refreshing, ApiTrackingSource trackingSource, Wm.a_2 onRetry, A_2 listState, Wm.l onItemClick, Wm.l onBookmarkClick, Wm.l onShareClick, Wm.l onAudioClick, Wm.l onLinkClick, Wm.l onTopicClick, Wm.l onVisibilityChange, int changed, int defaults) {
      this.items = items;
      this.error = error;
      this.loading = loading;
      this.refreshing = refreshing;
      this.trackingSource = trackingSource;
      this.onRetry = onRetry;
      this.listState = listState;
      this.onItemClick = onItemClick;
      this.onBookmarkClick = onBookmarkClick;
      this.onShareClick = onShareClick;
      this.onAudioClick = onAudioClick;
      this.onLinkClick = onLinkClick;
      this.onTopicClick = onTopicClick;
      this.onVisibilityChange = onVisibilityChange;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object composer, Object changedValue) {
      // Forwards the sixteen stored values in constructor order, then the composer cast to h0.l
      // and the second argument cast to Integer; a non-null argument of another type throws
      // ClassCastException.
      return FeedScreenKt.FeedScreen(this.items, this.error, this.loading, this.refreshing, this.trackingSource, this.onRetry, this.listState, this.onItemClick, this.onBookmarkClick, this.onShareClick, this.onAudioClick, this.onLinkClick, this.onTopicClick, this.onVisibilityChange, this.changed, this.defaults, (h0.l)composer, (Integer)changedValue);
   }
}
