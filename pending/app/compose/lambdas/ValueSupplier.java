/*
 * Wraps one captured value, and on invoke() computes a result from it with the function that
 * classId picks.
 */
package app.compose.lambdas;

import K.A_2;

import app.content.page.FeedItem;

public final class ValueSupplier implements Wm.a_2 {
   // Selects which supplier this instance dispatches to.
   public final int classId;
   public final Object captured;

   public ValueSupplier(Object captured, int classId) {
      this.classId = classId;
      this.captured = captured;
   }

   @Override
   public final Object invoke() {
      // 0 and 1 read the value as a FeedItem to get a content key; every other index treats it as
      // an A_2 for ConfigLoader.deriveFromState.
      switch (this.classId) {
         case 0:
            return FeedScreenItemKt.contentKeyOfEntry((FeedItem)this.captured);
         case 1:
            return FeedScreenItemKt.contentKeyOfItem((FeedItem)this.captured);
         default:
            return ConfigLoader.deriveFromState((A_2)this.captured);
      }
   }
}
