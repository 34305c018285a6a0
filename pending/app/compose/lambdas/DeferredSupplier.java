/*
 * Holds two objects and a callback, and on invoke() hands them to one of two handlers chosen by
 * classId, casting each stored value to the types that handler expects.
 */
package app.compose.lambdas;

import Hm.i_2;

import h0.A1_2;

import app.content.page.FeedItem;

import de.fenvatec.szapp.core.shared.domain.entity.WebReference;

public final class DeferredSupplier implements Wm.a_2 {
   // Selects which supplier this instance dispatches to.
   public final int classId;
   public final Object source;
   public final Object reference;
   public final i_2 callback;

   public DeferredSupplier(Object source, Object reference, i_2 callback, int classId) {
      this.classId = classId;
      this.source = source;
      this.reference = reference;
      this.callback = callback;
   }

   @Override
   public final Object invoke() {
      // Only 0 reaches ConfigLoader.handleReference; any other value uses handleItemAction, so
      // source, reference and callback must match the branch that will run.
      switch (this.classId) {
         case 0:
            return ConfigLoader.handleReference((A1_2)this.source, (WebReference)this.reference, (Wm.p_2)this.callback);
         default:
            return FeedScreenItemKt.handleItemAction((Wm.l)this.source, (FeedItem)this.reference, (Wm.l)this.callback);
      }
   }
}
