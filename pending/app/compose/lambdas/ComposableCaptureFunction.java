/*
 * Captures a feed item, an enabled flag, six callbacks, a tracking source and an int so that
 * FeedScreenItemKt.FeedScreenItem can be called with them later through the two-argument invoke.
 * No field is reassigned after construction, so every invoke renders from the same captured values
 * and only the two invoke arguments differ between calls.
 */
package app.compose.lambdas;

import Wm.p_2;

import app.content.page.FeedItem;

import app.content2.ApiTrackingSource;

public final class ComposableCaptureFunction implements p_2 {
   public final FeedItem item;
   public final boolean enabled;
   public final Wm.l onItemClick;
   public final Wm.l onTextClick;
   public final Wm.l onLinkClick;
   public final Wm.l onTopicClick;
   public final ApiTrackingSource trackingSource;
   public final Wm.l onItemEvent;
   public final Wm.l onTrackingEvent;
   public final int changed;

   public ComposableCaptureFunction(FeedItem item, boolean enabled, Wm.l onItemClick, Wm.l onTextClick, Wm.l onLinkClick, Wm.l onTopicClick, ApiTrackingSource trackingSource, Wm.l onItemEvent, Wm.l onTrackingEvent, int changed) {
      this.item = item;
      this.enabled = enabled;
      this.onItemClick = onItemClick;
      this.onTextClick = onTextClick;
      this.onLinkClick = onLinkClick;
      this.onTopicClick = onTopicClick;
      this.trackingSource = trackingSource;
      this.onItemEvent = onItemEvent;
      this.onTrackingEvent = onTrackingEvent;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object changedValue) {
      // The first invoke argument must be an h0.l and the second an Integer; a non-null value of
      // another type throws ClassCastException here.
      return FeedScreenItemKt.FeedScreenItem(this.item, this.enabled, this.onItemClick, this.onTextClick, this.onLinkClick, this.onTopicClick, this.trackingSource, this.onItemEvent, this.onTrackingEvent, this.changed, (h0.l)composer, (Integer)changedValue);
   }
}
