/*
 * Base for AsyncTasks sharing one EventDispatcher: onPostExecute casts the background result to
 * String and passes it to finish, which subclasses override.
 */
package tasks;

import app.daltalix.events.EventDispatcher;

import android.os.AsyncTask;

import com.google.android.gms.internal.ads.oq;

public abstract class BaseTask extends AsyncTask {
   public oq callback;
   public final EventDispatcher state;

   public BaseTask(EventDispatcher state) {
      this.state = state;
   }

   /**
    * The result is ignored here; only a callback that has been set is touched.
    */
   public void finish(String result) {
      oq current = this.callback;
      if (current != null) {
         current.d = null;
         current.i();
      }
   }

   @Override
   public void onPostExecute(Object result) {
      this.finish((String)result);
   }
}
