package app.stream;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.common.internal.F_2;
import com.google.android.gms.internal.ads.A5_2;
import com.google.android.gms.internal.ads.Hk_2;
import com.google.android.gms.internal.ads.lb_2;
import com.google.android.gms.internal.ads.ol_2;
import com.google.android.gms.internal.ads.pc_2;
import com.google.android.gms.internal.ads.qb_2;
import com.google.android.gms.internal.ads.u9_2;
import com.google.android.gms.internal.ads.uc_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.taboola.android.tblweb.TBLWebViewManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import adcallbacks.LoadCallback;
import ads.LoadOptions;
import ads.LoadRequest;
import animation.TransitionState;
import animation.TransitionValues;
import animation.ViewTransitions;
import availability.AvailabilityChecker;
import binder.Holder;
import common.ChildrenNotifier;
import events.LoggerRef;
import helpers.StringUtils;
import imageload.ImageLoader;
import imaging.ImageOptions;
import interstitial.InterstitialCallback;
import measurement.AppContextHolder;
import measurement.AppInfo;
import measurement.EventFactory;
import measurement.EventLogger;
import measurement.EventParcel;
import measurement.MeasurementService;
import measurement.ScopedComponent;
import measurement.ServiceClient;
import media.BrowserService;
import media.ClientCallbacks;
import media.ClientConnection;
import media.ItemResult;
import media.LoadResult;
import menu.MenuEntry;
import menu.MenuInfo;
import menu.MenuModel;
import menu.MenuPopup;
import messaging.CallbackMessenger;
import pairs.BinderEntry;
import queues.QueueProcessor;
import results.ItemReceiver;
import rpc.Metadata;
import rpc.Status;
import strings.StringConcat;

public final class TaskRunnable implements Runnable {
    /**
     * Values 0 through 21 each have their own case; any other value, including a negative one,
     * falls to the default branch.
     */
    public final int kind;
    /**
     * These four slots have no fixed meaning; each case in run decides which type each slot holds.
     */
    public final Object target;
    public final Object payload;
    public final Object extra;
    public final Object holder;

    // Runs the action selected by kind on the stored arguments.
    @Override
    public final void run() {
        Object target = this.target;
        Object holder = this.holder;
        Object extra = this.extra;
        Object payload = this.payload;
        switch (this.kind) {
            // Kinds 0 to 2 pass the same status, progress and metadata triple to three different
            // kinds of close listener.
            case 0:
                ((CloseHandler) holder).onClose((Status) target, (CallProgress) payload, (Metadata) extra);
                return;
            case 1:
                ((CallListener) ((Reflection) holder).listener).closed((Status) target, (CallProgress) payload, (Metadata) extra);
                return;
            case 2: {
                ListenerHolder listenerHolder = (ListenerHolder) holder;
                // The flag is set before the callback runs, so code that checks it during or after
                // closed already sees the listener as closed.
                listenerHolder.listenerClosed = true;
                listenerHolder.listener.closed((Status) target, (CallProgress) payload, (Metadata) extra);
                return;
            }
            case 3: {
                // Releases the handle only if the entry's reference count is zero when the task
                // runs; with a nonzero count the task does nothing.
                ResourceRegistry registry = (ResourceRegistry) holder;
                ResourceHandle handle = (ResourceHandle) payload;
                // Holding the registry lock makes the count check, the release and the set update
                // one step relative to other code that locks the same registry.
                synchronized (registry) {
                    if (((ResourceEntry) target).refCount == 0) {
                        try {
                            handle.release(extra);
                        } finally {
                            registry.handles.remove(handle);
                            if (registry.handles.isEmpty()) {
                                registry.executor.shutdown();
                                registry.executor = null;
                            }
                        }
                    }
                }
                return;
            }
            case 4: {
                Context context = (Context) target;
                String adUnitId = (String) payload;
                LoadRequest request = (LoadRequest) extra;
                InterstitialCallback interstitialCallback = (InterstitialCallback) holder;
                // Ad loads in kinds 4, 8, 9 and the default catch only IllegalStateException,
                // which they report under a label naming the ad type; other exceptions leave run.
                try {
                    new u9_2(context, adUnitId).c(request.data, interstitialCallback);
                    return;
                } catch (IllegalStateException e) {
                    qb_2.a(context).b("InterstitialAd.load", e);
                    return;
                }
            }
            case 5:
                // The slots are passed in a different order from how they are stored: holder is
                // the loader, extra the options, payload the view and target the string.
                ImageLoader.load(0, (ImageLoader) holder, (ImageOptions) extra, (ImageView) payload, (String) target);
                return;
            case 6: {
                QueueProcessor processor = (QueueProcessor) target;
                Hk_2 item = (Hk_2) payload;
                // The same item goes through drain twice: first with the extra deque and label
                // "to", then with the holder deque and label "of".
                processor.drain(item, (ArrayDeque) extra, "to");
                processor.drain(item, (ArrayDeque) holder, "of");
                return;
            }
            case 7: {
                LoadRequest request = (LoadRequest) extra;
                // Unlike the other ad loads, this one has no IllegalStateException handler, so
                // such a failure leaves run.
                new lb_2((Context) target, (LoadOptions) payload, request.data, 0).y((LoadCallback) holder);
                return;
            }
            case 8: {
                Context context = (Context) target;
                String adUnitId = (String) payload;
                LoadRequest request = (LoadRequest) extra;
                ol_2 callback = (ol_2) holder;
                try {
                    new pc_2(context, adUnitId).b(request.data, callback);
                    return;
                } catch (IllegalStateException e) {
                    qb_2.a(context).b("RewardedAd.load", e);
                    return;
                }
            }
            case 9: {
                Context context = (Context) target;
                String adUnitId = (String) payload;
                LoadRequest request = (LoadRequest) extra;
                ol_2 callback = (ol_2) holder;
                try {
                    new uc_2(context, adUnitId).b(request.data, callback);
                    return;
                } catch (IllegalStateException e) {
                    qb_2.a(context).b("RewardedInterstitialAd.load", e);
                    return;
                }
            }
            case 10:
                // The view's transition state is prepared before the animator starts.
                ViewTransitions.prepare((View) target, (TransitionState) payload, (TransitionValues) extra);
                ((ValueAnimator) holder).start();
                return;
            case 11: {
                // Walks every connection of the service by index and notifies each one whose
                // callbacks equal target. The size is read again on each pass, and with no
                // connections the case returns at once.
                int index = 0;
                while (true) {
                    ChildrenNotifier notifier = (ChildrenNotifier) holder;
                    if (index >= ((BrowserService) notifier.service).connections.size()) {
                        return;
                    }
                    ClientConnection connection = (ClientConnection) ((BrowserService) notifier.service).connections.valueAt(index);
                    if (connection.callbacks.equals((ClientCallbacks) target)) {
                        notifier.notifyConnection(connection, (String) payload, (Bundle) extra);
                    }
                    index++;
                }
            }
            case 12: {
                Holder binderHolder = (Holder) holder;
                // Finds the client connection by the binder of the messenger held in target. An
                // unregistered client only gets a warning logged and a return.
                ClientConnection connection = (ClientConnection) ((BrowserService) binderHolder.value).connections.get(((Messenger) ((CallbackMessenger) target).messenger).getBinder());
                String parentId = (String) payload;
                if (connection == null) {
                    Log.w("MBServiceCompat", "removeSubscription for callback that isn't registered id=" + parentId);
                    return;
                }
                BrowserService service = (BrowserService) binderHolder.value;
                HashMap subscriptions = connection.subscriptions;
                IBinder token = (IBinder) extra;
                boolean removed = false;
                try {
                    // A null token removes every callback for parentId. Otherwise only entries
                    // whose binder is that same token object are removed, compared by identity,
                    // and a list left empty is removed from the map.
                    if (token == null) {
                        if (subscriptions.remove(parentId) != null) {
                            removed = true;
                        }
                    } else {
                        List callbackList = (List) subscriptions.get(parentId);
                        if (callbackList != null) {
                            Iterator iterator = callbackList.iterator();
                            while (iterator.hasNext()) {
                                if (token == ((BinderEntry) iterator.next()).binder) {
                                    iterator.remove();
                                    removed = true;
                                }
                            }
                            if (callbackList.size() == 0) {
                                subscriptions.remove(parentId);
                            }
                        }
                    }
                } finally {
                    // Runs in finally, so onUnsubscribe is called even when removal throws, with
                    // currentConnection set only around that call.
                    service.currentConnection = connection;
                    service.onUnsubscribe(parentId);
                    service.currentConnection = null;
                }
                // removed stays false when parentId had no subscription or no entry matched the
                // token; that case only logs.
                if (!removed) {
                    Log.w("MBServiceCompat", "removeSubscription called for " + parentId + " which is not subscribed");
                }
                return;
            }
            case 13: {
                Holder binderHolder = (Holder) holder;
                // Same connection lookup and unregistered-client handling as kind 12, keyed by the
                // messenger's binder.
                ClientConnection connection = (ClientConnection) ((BrowserService) binderHolder.value).connections.get(((Messenger) ((CallbackMessenger) target).messenger).getBinder());
                String itemId = (String) payload;
                if (connection == null) {
                    Log.w("MBServiceCompat", "getMediaItem for callback that isn't registered id=" + itemId);
                    return;
                }
                BrowserService service = (BrowserService) binderHolder.value;
                ItemReceiver itemReceiver = (ItemReceiver) extra;
                // The result wraps itemId and the receiver; onLoadItem must send a result or
                // detach before it returns.
                LoadResult result = new ItemResult(itemId, itemReceiver, 0);
                service.currentConnection = connection;
                service.onLoadItem(itemId, result);
                service.currentConnection = null;
                // A result that is still open after onLoadItem returns breaks that contract, so an
                // IllegalStateException naming the id is thrown.
                if (result.isDone()) {
                    return;
                } else {
                    throw new IllegalStateException(StringConcat.concat("onLoadItem must call detach() or sendResult() before returning for id=", itemId));
                }
            }
            case 14: {
                // Sends the placement id and data as message 138, then the HTML as ten message 139
                // bundles, each tagged with the placement id and its chunk index 0 to 9.
                MonitorClient monitorClient = ((TBLWebViewManager) holder).mTBLMonitorHelper.b;
                // Calling getClass on a null monitor client throws NullPointerException before any
                // bundle is built.
                monitorClient.getClass();
                Bundle bundle = new Bundle();
                String placementId = (String) target;
                bundle.putString("PLACEMENT_ID_BUNDLE_KEY", placementId);
                String placementData = (String) payload;
                bundle.putString("WEB_PLACEMENT_DATA_JSON_BUNDLE_KEY", placementData);
                monitorClient.send(138, bundle, null);
                // The HTML is sent in ten chunks; short HTML leaves the last chunks empty.
                ArrayList chunks = new ArrayList(10);
                String html = (String) extra;
                int htmlLength = html.length();
                // Rounding up with +1 makes ten chunks longer than the text, so the last chunk is
                // never longer than the others. Example: 25 characters gives chunkLength 3; chunks
                // 0 to 7 take 3 characters each (24 in total), chunk 8 takes 1 and chunk 9 is
                // empty. Empty HTML still sends ten empty chunks.
                int chunkLength = (htmlLength / 10) + 1;
                int chunk = 0;
                // The loop builds chunks 0 to 8 with both ends clamped to the length; the last
                // chunk takes everything from its start to the end, so no character is dropped.
                while (chunk < 9) {
                    int next = chunk + 1;
                    chunks.add(html.substring(Math.min(chunk * chunkLength, htmlLength), Math.min(chunkLength * next, htmlLength)));
                    chunk = next;
                }
                chunks.add(html.substring(Math.min(chunk * chunkLength, htmlLength)));
                int size = chunks.size();
                for (int chunkId = 0; chunkId < size; chunkId++) {
                    Bundle chunkBundle = new Bundle();
                    chunkBundle.putString("PLACEMENT_ID_BUNDLE_KEY", placementId);
                    chunkBundle.putString("WEB_PLACEMENT_HTML_CHUNK_BUNDLE_KEY", (String) chunks.get(chunkId));
                    chunkBundle.putInt("WEB_PLACEMENT_HTML_CHUNK_ID_BUNDLE_KEY", chunkId);
                    monitorClient.send(139, chunkBundle, null);
                }
                return;
            }
            case 15: {
                MenuInfo menuInfo = (MenuInfo) target;
                // A null menuInfo skips the close; otherwise closeImmediately is true only during
                // the close call and is reset afterward.
                if (menuInfo != null) {
                    Holder popupHolder = (Holder) holder;
                    ((MenuPopup) popupHolder.value).closeImmediately = true;
                    menuInfo.menu.close(false);
                    ((MenuPopup) popupHolder.value).closeImmediately = false;
                }
                MenuEntry item = (MenuEntry) payload;
                // Only an enabled item that has a submenu triggers performAction with flag 4; any
                // other item ends the task here.
                if (item.isEnabled() && item.hasSubMenu()) {
                    ((MenuModel) extra).performAction(item, null, 4);
                    return;
                }
                return;
            }
            case 16: {
                ServiceClient client = StringUtils.clientFor(((AppMeasurementDynamiteService) holder).a);
                ResultDispatcher dispatcher = client.resultDispatcher();
                Context context = ((AppContextHolder) dispatcher.host).context;
                com.google.android.gms.internal.measurement.X_2 receiver = (com.google.android.gms.internal.measurement.X_2) target;
                // If the availability check returns anything but 0, the receiver gets an empty
                // byte array at once and nothing is sent to the service.
                if (AvailabilityChecker.INSTANCE.check(context, 12451000) != 0) {
                    client.logger().warn.log("Not bundling data. Service unavailable or out of date");
                    client.resultDispatcher().deliver(receiver, new byte[0]);
                    return;
                } else {
                    // This constructor takes holder, target, payload, extra, then kind, so the new
                    // task gets client as holder, the event as target, the string as payload and
                    // the receiver as extra, which is the layout kind 20 reads.
                    client.runOnService(new TaskRunnable(client, (EventParcel) payload, (String) extra, receiver, 20));
                    return;
                }
            }
            case 17: {
                ServiceClient client = StringUtils.clientFor((AppContextHolder) ((ScopedComponent) holder).host);
                AppInfo appInfo = client.buildAppInfo(false);
                // Builds app info without the flag, then hands the reference, both strings and the
                // info to a kind 5 ServiceTask run on the service.
                client.runOnService(new ServiceTask(client, (AtomicReference) target, (String) payload, (String) extra, appInfo, 5));
                return;
            }
            case 18: {
                ServiceClient client = StringUtils.clientFor(((AppMeasurementDynamiteService) holder).a);
                AppInfo appInfo = client.buildAppInfo(false);
                // Same pattern as kind 17, but with a kind 6 ServiceTask that carries the receiver
                // in place of a reference.
                client.runOnService(new ServiceTask(client, (String) payload, (String) extra, appInfo, (com.google.android.gms.internal.measurement.X_2) target, 6));
                return;
            }
            case 19: {
                AtomicReference reference = (AtomicReference) target;
                // The reference's monitor is held for the whole fetch, and notify is sent in
                // finally. A thread waiting on that reference therefore wakes whether the fetch
                // succeeded, found no service or threw RemoteException; on failure the reference
                // keeps its old value.
                synchronized (reference) {
                    try {
                        ServiceClient client = (ServiceClient) holder;
                        MeasurementService service = client.service;
                        if (service != null) {
                            AppInfo appInfo = (AppInfo) payload;
                            ((AtomicReference) target).set(service.fetchTriggerUris((Bundle) extra, appInfo));
                            ((ServiceClient) holder).markActive();
                        } else {
                            client.logger().error.log("Failed to get trigger URIs; not connected to service");
                        }
                    } catch (RemoteException e) {
                        ((ServiceClient) holder).logger().error.logWith(e, "Failed to get trigger URIs; remote exception");
                    } finally {
                        ((AtomicReference) target).notify();
                    }
                }
                return;
            }
            case 20: {
                com.google.android.gms.internal.measurement.X_2 receiver = (com.google.android.gms.internal.measurement.X_2) extra;
                ServiceClient client = (ServiceClient) holder;
                // bundled stays null when the service is missing or RemoteException is thrown, and
                // null is still delivered; other throwables are delivered too and then rethrown,
                // so the receiver gets a delivery on every path.
                byte[] bundled = null;
                try {
                    try {
                        MeasurementService service = client.service;
                        if (service == null) {
                            client.logger().error.log("Discarding data. Failed to send event to service to bundle");
                        } else {
                            bundled = service.bundleEvent((EventParcel) target, (String) payload);
                            client.markActive();
                        }
                    } catch (RemoteException e) {
                        client.logger().error.logWith(e, "Failed to send event to the service to bundle");
                    }
                } catch (Throwable th) {
                    client.resultDispatcher().deliver(receiver, bundled);
                    throw th;
                }
                client.resultDispatcher().deliver(receiver, bundled);
                return;
            }
            case 21: {
                LoggerRef loggerRef = (LoggerRef) holder;
                // Builds an event with origin "auto", stamped with System.currentTimeMillis, and
                // logs it under the target string. The clock is fetched only so that a null clock
                // fails here.
                EventFactory eventFactory = ((EventLogger) loggerRef.logger).eventFactory();
                EventLogger eventLogger = (EventLogger) loggerRef.logger;
                eventLogger.clock().getClass();
                long currentTimeMillis = System.currentTimeMillis();
                EventParcel event = eventFactory.createEvent((String) payload, (Bundle) extra, "auto", currentTimeMillis, false);
                F_2.i(event);
                eventLogger.logEvent(event, (String) target);
                return;
            }
            default: {
                // Reached by every kind outside 0 to 21; the slots hold the same layout as kinds 8
                // and 9.
                Context context = (Context) target;
                String adUnitId = (String) payload;
                LoadRequest request = (LoadRequest) extra;
                ol_2 callback = (ol_2) holder;
                try {
                    new A5_2(context, adUnitId, request.data, callback).a();
                    return;
                } catch (IllegalStateException e) {
                    qb_2.a(context).b("AppOpenAd.load", e);
                    return;
                }
            }
        }
    }

    /**
     * Takes holder first and kind last; the other constructor takes kind first and holder last, so
     * callers must match the slot order to the constructor they use.
     */
    public TaskRunnable(Object holder, Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Takes kind first and then the slots in field order, ending with holder.
     */
    public TaskRunnable(int kind, Object target, Object payload, Object extra, Object holder, boolean marker) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
        this.holder = holder;
    }
}
