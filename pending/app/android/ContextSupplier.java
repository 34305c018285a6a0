/*
 * Defers one of nine context-taking lookups until invoke() runs. The constructor stores a Context
 * and an index, and each invoke() passes that Context to the target the index picks and returns
 * its result as a plain Object.
 */
package app.android;

import X4.o_2;

import android.content.Context;

import com.sourcepoint.cmplibrary.core.web.ConsentWebView;
import com.sourcepoint.cmplibrary.util.SpUtils;

import app.widget.ui.TitleKt;

import app.notification.NotificationHelper;

public final class ContextSupplier implements Wm.a_2 {
   // Selects which context-based supplier this instance dispatches to.
   public final int classId;
   public final Context context;

   public ContextSupplier(Context context, int classId) {
      this.classId = classId;
      this.context = context;
   }

   @Override
   public final Object invoke() {
      // Indexes 0 to 7 each pick a fixed target; every other value, including 8, negatives and
      // anything larger, lands on TitleKt.titleFor.
      switch (this.classId) {
         case 0:
            return ConnectivityMonitor.obtainConnectivityManager(this.context);
         case 1:
            return o_2.a(this.context);
         case 2:
            return o_2.b(this.context);
         case 3:
            return NotificationHelper.obtainManager(this.context);
         case 4:
            return ConsentWebView.a(this.context);
         case 5:
            return SpUtils.e(this.context);
         case 6:
            return SpUtils.a(this.context);
         case 7:
            return SpUtils.f(this.context);
         default:
            return TitleKt.titleFor(this.context);
      }
   }
}
