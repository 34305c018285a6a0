/*
 * Wraps many unrelated deferred actions in one Runnable, so that they can be posted to executors
 * or handlers. The kind field picks the branch in run(), and owner, first and second carry that
 * branch's arguments. Their types change from kind to kind, so they are read through casts. The
 * branches cover intent handling, personalization logging, work completion, future chaining, media
 * session and controller setup, HTTP callbacks, listener forwarding and font loading. Two
 * constructors fix kind at 12 or 15. The general constructor takes kind as its last argument.
 */
package app.tasks;

import work.TaskHandle;

import processing.Reflection;
import processing.JobRunner;
import processing.ExecutionListener;
import app.work.migrations.WorkIdHolder;
import processing.WorkProcessor;
import processing.WorkCallback;

import media.Config;
import media.Options;

import player.SessionManager;
import player.SessionHolder;

import http.ApiResponse;

import session.SessionBridge;
import session.SessionStub;
import session.StateUpdater;
import session.ServiceManager;
import session.ClientPackage;
import session.ClientInfo;
import session.ControlCommand;
import session.MediaItemHolder;
import session.StateHolder;
import session.KeyHandler;
import session.MediaEntry;
import session.EntryList;
import session.ActionRunner;
import session.ErrorResult;
import session.Attributes;
import session.Dispatcher;
import session.SessionController;
import session.ResultSupplier;
import session.ResultAction;
import app.daltalix.events.TypedDelegate;
import session.ServiceHost;
import session.SessionClient;
import session.ServiceConnection;
import session.BitmapUtils;
import session.ClientCallback;
import session.RemoteCallback;

import listeners.ConnectionListener;

import results.Executor;
import results.ResultCallback;
import results.ArtworkResult;

import async.CompletionSource;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;

import com.google.android.gms.internal.atv_ads_framework.p0_2;
import com.google.android.gms.internal.pal.N1_2;

import lists.ListBuilder;
import lists.ItemList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

/**
 * Instances carry no state that changes after construction; run() keeps all of its working values
 * in locals.
 */
public final class TaskRunnable implements Runnable {
	// selects which task run() performs
	public final int kind;
	/**
	 * Receiver of the action; for most kinds, the object whose method or fields run() uses.
	 */
	public final Object owner;
	/**
	 * First argument of the action; for example the intent in kind 0, or the config key in kind 1.
	 */
	public final Object first;
	/**
	 * Second argument; in many kinds a completion target or a payload that is passed on.
	 */
	public final Object second;

	/**
	 * Fixes kind at 12, the access-checked fetch branch. The string argument is not stored.
	 */
	public TaskRunnable(ServiceHost host, ClientInfo client, ResultCallback callback, String str) {
		kind = 12;
		owner = host;
		first = client;
		second = callback;
	}

	@Override
	public final void run() {
		// Stays true unless kind 2 gets a result, so a failed or interrupted job is reported as
		// needing a reschedule.
		boolean reschedule = true;
		Bitmap bitmap = null;
		p0_2 holder = null;
		// Shared across branches: kind 11 stores the bitmap, kind 15 the matching entry and kind
		// 18 the loader holder.
		Object found = null;
		switch(kind) {
			case 0:
				{
					Intent intent = (Intent) first;
					CompletionSource completion = (CompletionSource) second;
					IntentReceiver receiver = (IntentReceiver) owner;
					receiver.getClass();
					try
					{
						// The finally block completes the source even when handleIntent throws, so
						// waiters are never left pending.
						receiver.handleIntent(intent);
					}
					finally
					{
						completion.setResult(null);
					}
					return;
				}
			case 1:
				{
					personalization.Personalization source = (personalization.Personalization)owner;
					String key = (String)first;
					config.ConfigSnapshot data = (config.ConfigSnapshot)second;
					p0_2 state = source.state;
					analytics.EventLogger provider = (analytics.EventLogger)((inject.LazyProvider) state.b).get();
					// Each early return below leaves the map unchanged and logs nothing: no
					// logger, no metadata, no values, no entry for the key, or an empty choiceId.
					if(provider == null)
					{
						return;
					}
					JSONObject metadata =  data.personalizationMetadata;
					if(metadata.length() < 1)
					{
						return;
					}
					JSONObject values = data.configValues;
					if(values.length() < 1)
					{
						return;
					}
					JSONObject object = metadata.optJSONObject(key);
					if(object == null)
					{
						return;
					}
					String choiceId = object.optString("choiceId");
					if(choiceId.isEmpty())
					{
						return;
					}
					Map map;
					map = (Map) state.c;
					// Check and update happen under one lock. A repeated choiceId for the same key
					// logs only once. For example, a second run with key "k" and the same id
					// returns here.
					synchronized (map)
					{
						if(choiceId.equals(((Map) state.c).get(key)))
						{
							return;
						}
						((Map) state.c).put(key, choiceId);
					}
					Bundle bundle = new Bundle();
					bundle.putString("arm_key", key);
					bundle.putString("arm_value",  values.optString(key));
					bundle.putString("personalization_id", object.optString("personalizationId"));
					bundle.putInt("arm_index", object.optInt("armIndex", -1));
					bundle.putString("group", object.optString("group"));
					// Two events are logged in a row: the full assignment details first, then the
					// choice id alone.
					provider.logEvent(bundle, "fp", "personalization_assignment");
					Bundle bundle1 = new Bundle();
					bundle1.putString("_fpid", choiceId);
					provider.logEvent(bundle1, "fp", "_fpc");
					return;
				}
			case 2:
				{
					JobRunner runner = (JobRunner)owner;
					Future result = (futures.ListenableResult) first;
					Reflection wrapper = (Reflection) second;
					runner.getClass();
					try
					{
						// Blocks until the job's future completes; the result is unboxed into
						// reschedule.
						reschedule = (Boolean) result.get();
					}
					catch(InterruptedException | ExecutionException ex)
					{
						// reschedule stays true when the result is unavailable
					}
					synchronized(runner.lock)
					{
						workspec.WorkId job = wrapper.getId();
						String workId = job.getSpecId();
						// The worker is removed only when the registered one is this same wrapper,
						// so a newer worker for the same id is kept.
						if(runner.getWorker(workId) == wrapper)
						{
							runner.removeWorker(workId);
						}
						work.WorkLog.get().debug(JobRunner.TAG, JobRunner.class.getSimpleName() + " " + workId + " executed; reschedule = " + reschedule);
						// Listeners are notified while the lock is held, in registration order.
						for(ExecutionListener listener : (ArrayList<ExecutionListener>) runner.listeners)
						{
							listener.onExecuted(job, reschedule);
						}
					}
					return;
				}
			case 3:
				{
					TaskHandle handle = (TaskHandle) second;
					WorkProcessor.start((WorkProcessor) owner, (WorkIdHolder) first, handle);
					return;
				}
			case 4:
				{
					String key = (String) first;
					String value = (String) second;
					crashes.ReportController store = ((crashes.CrashReporter)owner).controller;
					store.getClass();
					try
					{
						// A put that throws IllegalArgumentException is rethrown only for
						// debuggable apps; otherwise it is logged and ignored.
						store.userData.attributes.put(key, value);
					}
					catch(IllegalArgumentException ex)
					{
						Context context = store.context;
						if(context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
						{
							throw ex;
						}
						Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null);
					}
					return;
				}
			case 5:
				{
					futures.ListenableResult input = (futures.ListenableResult) owner;
					futures.SettableResult output = (futures.SettableResult) first;
					futures.AsyncTransform transform = (futures.AsyncTransform) second;
					Object value;
					try
					{
						// Cancellation of the input cancels the output, and an ExecutionException
						// passes on its cause, falling back to the exception itself if the cause
						// is null.
						value = futures.Results.getCompleted(input);
					}
					catch(CancellationException ex)
					{
						output.cancel(false);
						return;
					}
					catch(ExecutionException ex)
					{
						Throwable cause = ex.getCause();
						output.setFailure(cause != null ? cause : ex);
						return;
					}
					catch(RuntimeException | Error ex)
					{
						output.setFailure(ex);
						return;
					}
					try
					{
						// The transform runs only after the input succeeded; anything it throws
						// becomes the output's failure.
						output.setFuture(transform.apply(value));
					}
					catch(Throwable ex)
					{
						output.setFailure(ex);
					}
					return;
				}
			case 6:
				{
					futures.BaseResult target = (futures.SettableResult) owner;
					SessionType task = (SessionType) first;
					ErrorResult result = (ErrorResult) second;
					try
					{
						// A cancelled target skips the task entirely; otherwise the preset result
						// is set only after task.run() returns normally.
						if(!(target.state instanceof futures.Cancelled))
						{
							task.run();
							target.set(result);
						}
					}
					catch(Throwable ex)
					{
						target.setFailure(ex);
					}
					return;
				}
			case 7:
				{
					SessionManager manager = (SessionManager) owner;
					manager.getClass();
					ItemList tracks = ((ListBuilder) first).build();
					playback.EventCollector session = (playback.EventCollector)manager.collector;
					Config playerConfig = session.player;
					playerConfig.getClass();
					queue.QueueTracker builder = session.tracker;
					builder.getClass();
					// The period list is always replaced; playing and reading change only when the
					// new list has at least one element.
					builder.periods = lists.Reflection.copyOf(tracks);
					if(!tracks.isEmpty())
					{
						builder.playing = (source.PeriodId)tracks.get(0);
						source.PeriodId item = (source.PeriodId)second;
						item.getClass();
						builder.reading = item;
					}
					// current is resolved only when unset, so an existing current period survives
					// a queue rebuild.
					if((source.PeriodId)builder.current == null)
					{
						builder.current = queue.QueueTracker.resolve(playerConfig, (lists.Reflection)builder.periods, (source.PeriodId)builder.playing, (Options)builder.options);
					}
					// Publishes the tracker's new state against a fresh snapshot of the player
					// configuration.
					builder.update(playerConfig.snapshot());
					return;
				}
			case 8:
				{
					playback.EventCollector collector = (playback.EventCollector)((SessionHolder) ((p0_2) owner).c).collector;
					Pair pair = (Pair) first;
					collector.onError((Integer)pair.first, (source.PeriodId)pair.second, (Exception)second);
					return;
				}
			case 9:
				{
					http.HttpCall call = (http.HttpCall)((p0_2) owner).c;
					// The cancel state is read once, so a call cancelled before this point reports
					// an IOException instead of delivering the response.
					boolean canceled = call.state.isCanceled();
					http.CallHandler callback = (http.CallHandler) first;
					if(canceled)
					{
						callback.onFailure(call, new IOException("Canceled"));
					}
					else
					{
						callback.onResponse(call, (ApiResponse) second);
					}
					return;
				}
			case 10:
				{
					http.HttpCall call = (http.HttpCall)((p0_2) owner).c;
					((http.CallHandler) first).onFailure(call, (Throwable)second);
					return;
				}
			case 11:
				{
					futures.ListenableResult pending = (futures.ListenableResult) owner;
					// Only cancellation and execution failures are caught here. In both cases
					// found stays null, so the artwork result is still delivered, just without a
					// bitmap.
					try
					{
						bitmap = (Bitmap) futures.Results.getCompleted(pending);
						found = bitmap;
					}
					catch(CancellationException | ExecutionException ex)
					{
						util.MediaLog.warn("MLSLegacyStub", "failed to get bitmap", ex);
					}
					ArtworkResult artwork = BitmapUtils.withArtwork((media.PlayableItem)second, (Bitmap)found);
					((futures.SettableResult) first).set(artwork);
					return;
				}
			case 12:
				{
					ServiceHost host = (ServiceHost) owner;
					AccessChecker checker = host.checker;
					ClientInfo client = (ClientInfo)first;
					// A denied client gets null through the callback; an allowed one gets the
					// fetch result after it is transformed, delivered on the completing thread.
					boolean allowed = checker.isAllowed(client, 50004);
					ResultCallback callback = (ResultCallback)second;
					if(!allowed)
					{
						callback.complete(null);
					}
					else
					{
						futures.SettableResult future = util.Utils.transform(host.backend.fetch(client), new ResultSupplier(host, 0));
						future.addListener(new ResultAction(future, callback, 0), futures.DirectRunner.INSTANCE);
					}
					return;
				}
			case 13:
				{
					ServiceHost host = (ServiceHost) owner;
					AccessChecker checker = host.checker;
					ClientInfo client = (ClientInfo)first;
					// A denied update is dropped with no callback.
					if(checker.isAllowed(client, 50002))
					{
						host.backend.update(client, (String)second);
					}
					return;
				}
			case 14:
				{
					SessionBridge bridge = (SessionBridge) owner;
					bridge.getClass();
					ClientInfo client = (ClientInfo)first;
					ClientPackage clientPackage = client.packageRef;
					clientPackage.getClass();
					com.google.common.collect.a_2 controllers = bridge.controllerMap;
					String value = (String)second;
					// The client is recorded in the controller map under the string value before
					// its package is registered with that value.
					controllers.b(value, client);
					bridge.registry.register(clientPackage, value);
					return;
				}
			case 15:
				{
					SessionClient session = (SessionClient) owner;
					session.checkThread();
					ServiceConnection connection = session.connection;
					// Looks for the first entry with code 0 whose action equals the given id;
					// while disconnected the empty list is searched.
					Iterator iterator = (!connection.isConnected() ? EntryList.NONE : connection.getEntries()).entries.entryIterator();
					String mediaId;
					while(true)
					{
						boolean hasNext = iterator.hasNext();
						mediaId = (String)first;
						if(!hasNext)
						{
							break;
						}
						MediaEntry entry = (MediaEntry)iterator.next();
						if(entry.code == 0 && entry.action.equals(mediaId))
						{
							found = entry;
							break;
						}
					}
					if(found != null)
					{
						session.checkThread();
						EntryList list;
						// The entry list is read again and the match is checked once more before
						// sending, so a list that changed after the search sends nothing.
						if(!connection.isConnected())
						{
							list = EntryList.NONE;
						}
						else
						{
							list = connection.getEntries();
						}
						list.getClass();
						if(list.entries.contains(found))
						{
							MediaEntry entry = new MediaEntry((Bundle)second, mediaId);
							Bundle bundle = Bundle.EMPTY;
							session.checkThread();
							futures.ListenableResult pending;
							if(connection.isConnected())
							{
								pending = connection.send(entry, bundle);
							}
							else
							{
								// While disconnected, a result of ErrorResult(-100) is logged in
								// place of a real send.
								pending = futures.Results.immediate(new ErrorResult(-100));
							}
							logging.ResultLogger logger = new logging.ResultLogger(mediaId, 5);
							futures.DirectRunner runner = futures.DirectRunner.INSTANCE;
							pending.addListener(new callbacks.FutureCallbackRunner(9, pending, false, logger), runner);
						}
					}
					return;
				}
			case 16:
				{
					SessionBridge bridge = (SessionBridge) owner;
					bridge.getClass();
					((Runnable)first).run();
					bridge.sessionImpl.controllers.release((ClientInfo)second);
					return;
				}
			case 17:
				{
					KeyHandler handler = (KeyHandler) owner;
					SessionBridge bridge = (SessionBridge) handler.target;
					ClientInfo client = (ClientInfo)first;
					// Either way pending is cleared below, so the next key event can be scheduled.
					if(bridge.handlesKeys(client))
					{
						bridge.dispatchKey((KeyEvent)second, false);
					}
					else
					{
						Executor executor = client.executor;
						executor.getClass();
						Dispatcher dispatcher = bridge.dispatcher;
						dispatcher.getClass();
						dispatcher.dispatch(1, new ActionRunner(dispatcher, 1), executor, true);
					}
					handler.pending = null;
					return;
				}
			case 18:
				{
					SessionController controller = (SessionController)owner;
					controller.getClass();
					ServiceManager manager = (ServiceManager)first;
					HashMap map = manager.controllers;
					MediaItemHolder item = (MediaItemHolder)second;
					// A controller is built only once for each item; later runs just reinstall the
					// connection listener.
					if(!map.containsKey(item))
					{
						SessionController target;
						SessionStub stub = new SessionStub(target = manager.service, item);
						Bundle bundle = new Bundle();
						bundle.putBoolean("androidx.media3.session.MediaNotificationManager", true);
						Attributes attributes = item.mediaSession.attributes;
						target.getClass();
						attributes.getClass();
						Bundle bundle1 = Bundle.EMPTY;
						int sdkLevel = util.Utils.SDK_LEVEL;
						if(Looper.myLooper() == null)
						{
							Looper.getMainLooper();
						}
						Bundle bundle2 = new Bundle(bundle);
						Looper mainLooper = Looper.getMainLooper();
						mainLooper.getClass();
						RemoteCallback remote = new RemoteCallback(mainLooper);
						if(attributes.impl.needsLoader())
						{
							// A bitmap loader is made only when the session's attributes need one;
							// otherwise null is passed.
							holder = new p0_2(new image.BitmapFetcher(target));
							found = holder;
						}
						SessionClient session = new SessionClient(target, attributes, bundle2, stub, mainLooper, remote, holder);
						util.Utils.postOrRun(new Handler(mainLooper), new ClientCallback(remote, session, 0));
						// The item is put in the map before the listener is added, so a second run
						// for the same item does not build another controller.
						map.put(item, remote);
						remote.addListener(new WorkCallback(manager, remote, stub, item, 6), manager.executor);
					}
					ConnectionListener listener = new ConnectionListener(controller, 29);
					item.mediaSession.listener = listener;
					return;
				}
			case 19:
				{
					SessionBridge bridge = (SessionBridge) owner;
					// A released bridge ignores the command.
					if(!bridge.isReleased())
					{
						StateHolder state = bridge.state;
						TypedDelegate delegate = (TypedDelegate)first;
						ControlCommand command = (ControlCommand)second;
						delegate.getClass();
						StateUpdater.apply(state, command);
					}
					return;
				}
			case 20:
				{
					drm.ListenerEntry request = (drm.ListenerEntry)owner;
					drm.DrmListener listener = (drm.DrmListener)first;
					Exception error = (Exception)second;
					// Forwards to the listener with the request's index and id plus the error.
					listener.onError(request.index, request.id, error);
					return;
				}
			case 21:
				{
					events.EventTarget request = (events.EventTarget)owner;
					int index = request.index;
					source.SourceListener listener = (source.SourceListener)first;
					source.LoadData error = (source.LoadData)second;
					// Forwards to the listener with the request's index and id plus the load data.
					listener.onLoad(index, (source.PeriodId)request.id, error);
					return;
				}
			case 22:
				{
					emoji.EmojiLoader loader = (emoji.EmojiLoader) owner;
					com.bumptech.glide.d_2 callback = (com.bumptech.glide.d_2) first;
					ThreadPoolExecutor executor = (ThreadPoolExecutor) second;
					loader.getClass();
					try
					{
						N1_2 result = android.support.v4.media.session.b_2.f(loader.fontRequest);
						if(result == null)
						{
							throw new RuntimeException("EmojiCompat font provider not available on this device.");
						}
						// The executor is stored under the loader's lock before loading starts.
						fontload.FontState state = (fontload.FontState) (fontload.FontLoader)result.b;
						synchronized(state.lock)
						{
							state.executor = executor;
						}
						((fontload.FontLoader) result.b).load(new fontload.LoadRequest(callback, executor));
					}
					catch(Throwable th)
					{
						// Any failure, including a missing provider, goes to the callback and
						// shuts down the executor.
						callback.l(th);
						executor.shutdown();
					}
					return;
				}
			default:
				// Every kind above 22 runs the message action against the session's parent target.
				display.MessageActions.perform(((messaging.MessageSession)owner).parent.target, (inappmodel.InAppMessage)first, (inappmodel.MessageAction)second);
		}
	}

	/**
	 * Fixes kind at 15. The manager argument is not stored; the session becomes the owner.
	 */
	public TaskRunnable(ServiceManager manager, SessionClient session, String mediaId, Bundle extras)
	{
		kind = 15;
		owner = session;
		first = mediaId;
		second = extras;
	}

	/**
	 * Kind comes last here; run() trusts it to match the types of the three objects.
	 */
	public TaskRunnable(Object target, Object input, Object extra, int type)
	{
		kind = type;
		owner = target;
		first = input;
		second = extra;
	}
}
