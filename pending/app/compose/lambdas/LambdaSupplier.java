/*
 * Binds a handler and one argument so that a click or refresh action can be produced later;
 * invoke() passes both to the method picked by classId.
 */
package app.compose.lambdas;

import app.content.page.FeedItem;

import feed.presentation.ButtonStateViewModel;

public final class LambdaSupplier implements Wm.a_2 {
   // Selects which supplier this instance dispatches to.
   public final int classId;
   public final Object handler;
   public final Object argument;

   public LambdaSupplier(int classId, Object handler, Object argument) {
      this.classId = classId;
      this.handler = handler;
      this.argument = argument;
   }

   @Override
   public final Object invoke() {
      // Indexes 0 to 3 need a Wm.l handler and a FeedItem argument. Any other index reads handler
      // as a ButtonStateViewModel and argument as a String, so only the first constructor can feed
      // that branch.
      switch (this.classId) {
         case 0:
            return FeedScreenItemKt.itemClickHandler((Wm.l)this.handler, (FeedItem)this.argument);
         case 1:
            return FeedScreenItemKt.textItemClickHandler((Wm.l)this.handler, (FeedItem)this.argument);
         case 2:
            return FeedScreenItemKt.linkItemClickHandler((Wm.l)this.handler, (FeedItem)this.argument);
         case 3:
            return FeedScreenItemKt.topicItemClickHandler((Wm.l)this.handler, (FeedItem)this.argument);
         default:
            return RefreshButtonAction.handleRefresh((ButtonStateViewModel)this.handler, (String)this.argument);
      }
   }

   /**
    * Takes the item before the handler, unlike the first constructor, and stores it in argument.
    */
   public LambdaSupplier(FeedItem item, Wm.l handler, int classId) {
      this.classId = classId;
      this.argument = item;
      this.handler = handler;
   }
}
