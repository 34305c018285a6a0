/*
 * Its background step clears the shared dispatcher's source and returns null, so finish receives
 * null.
 */
package tasks;

import app.daltalix.events.EventDispatcher;

public final class ResetTask extends BaseTask {
   @Override
   public final Object doInBackground(Object[] params) {
      this.state.source = null;
      return null;
   }

   public ResetTask(EventDispatcher state) {
      super(state);
   }
}
