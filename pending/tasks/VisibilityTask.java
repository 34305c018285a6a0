/*
 * Pushes a view-hierarchy JSON payload to the web views of selected ad sessions and updates their
 * visibility state. doInBackground, on a worker thread, produces the string, and onPostExecute
 * passes it to finish on the main thread, which walks the registry's sessions. Mode 0 always sends
 * the payload and marks matches not visible. Other modes send only a payload that differs from the
 * last one kept in the shared dispatcher's source, and mark matches visible.
 */
package tasks;

import session.AdSession;

import app.daltalix.events.EventDispatcher;

import json.JsonUtils;

import publisher.AdState;
import publisher.StatePublisher;

import tracking.ScriptBridge;
import tracking.SessionRegistry;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public final class VisibilityTask extends BaseTask {
   // 0 marks the sessions as not visible, any other value marks them as visible
   public final int mode;
   public final JSONObject payload;
   public final long timestamp;
   public final HashSet viewIds;

   public VisibilityTask(EventDispatcher state, HashSet viewIds, JSONObject payload, long timestamp, int mode) {
      super(state);
      this.mode = mode;
      // Copies the caller's set, so changes made to it after construction do not alter which
      // sessions are updated.
      this.viewIds = new HashSet<>(viewIds);
      this.payload = payload;
      this.timestamp = timestamp;
   }

   @Override
   public final Object doInBackground(Object[] params) {
      switch(this.mode) {
      case 0:
         return this.payload.toString();
      default:
         EventDispatcher dispatcher = this.state;
         JSONObject previous = (JSONObject)dispatcher.source;
         JSONObject current = this.payload;
         String serialized;
         // An equal payload returns null, which finish treats as nothing to send; a changed
         // payload becomes the new baseline for the next task.
         if (JsonUtils.isEqual(current, previous)) {
            serialized = null;
         } else {
            dispatcher.source = current;
            serialized = current.toString();
         }

         return serialized;
      }
   }

   @Override
   public final void finish(String result) {
      Iterator iterator;
      switch(this.mode) {
      case 0:
         // A missing registry skips every update, but the callback in super.finish still runs.
         SessionRegistry registry = SessionRegistry.instance;
         if (registry != null) {
            iterator = Collections.unmodifiableCollection(registry.sessions).iterator();

            while(iterator.hasNext()) {
               AdSession adSession = (AdSession)iterator.next();
               if (this.viewIds.contains(adSession.id)) {
                  StatePublisher statePublisher = adSession.publisher;
                  // Skips sessions whose state is newer than this task: timestamp 100 against
                  // lastStateTime 120 leaves the session untouched, and a session already not
                  // visible is not sent the payload again.
                  if (this.timestamp >= statePublisher.lastStateTime && statePublisher.state != AdState.AD_STATE_NOTVISIBLE) {
                     statePublisher.state = AdState.AD_STATE_NOTVISIBLE;
                     ScriptBridge.instance.callMethod(statePublisher.getWebView(), "setNativeViewHierarchy", result);
                  }
               }
            }
         }

         super.finish(result);
         break;
      default:
         // Null or empty means the payload was unchanged, so no session is updated.
         if (!TextUtils.isEmpty(result)) {
            registry = SessionRegistry.instance;
            if (registry != null) {
               iterator = Collections.unmodifiableCollection(registry.sessions).iterator();

               while(iterator.hasNext()) {
                  AdSession adSession = (AdSession)iterator.next();
                  if (this.viewIds.contains(adSession.id)) {
                     StatePublisher statePublisher = adSession.publisher;
                     // Unlike mode 0, a session already visible is still updated and resent the
                     // payload.
                     if (this.timestamp >= statePublisher.lastStateTime) {
                        statePublisher.state = AdState.AD_STATE_VISIBLE;
                        ScriptBridge.instance.callMethod(statePublisher.getWebView(), "setNativeViewHierarchy", result);
                     }
                  }
               }
            }
         }

         super.finish(result);
      }

   }

   @Override
   public final void onPostExecute(Object result) {
      switch(this.mode) {
      case 0:
         this.finish((String)result);
         break;
      default:
         this.finish((String)result);
      }

   }
}
