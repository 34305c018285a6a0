/*
 * Sends session data to a remote client, starts playback of a single item, or retries a service
 * binding, depending on which interface method is called. The four fields are read differently by
 * each method: run() treats target as a client id and value as settings, a list of items or one
 * item, chosen by kind. runFor() treats target as a dispatcher and value as one item. then()
 * treats target as a context and value as an intent. The flag field is passed through unchanged in
 * every path.
 */
package app.tasks;

import session.RemoteSessionCall;
import session.ControllerTask;
import session.Dispatcher;
import session.ClientId;
import session.ClientInfo;
import session.SessionBinder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import lists.ListBuilder;
import lists.Reflection;
import lists.ItemList;

import java.util.List;

/**
 * One instance can serve several roles, so callers must build it with the field types the invoked
 * method expects, or the casts below throw ClassCastException.
 */
public final class SessionCallback implements async.ResultContinuation, RemoteSessionCall, ControllerTask {
	public final int kind;
	public final Object target;
	public final Object value;
	public final boolean flag;

	@Override
	public void run(SessionBinder binder, int i) throws RemoteException {
		switch(kind) {
			case 1:
				{
					ClientId client = (ClientId)target;
					// getClass() throws NullPointerException when target is null, so nothing is
					// sent to the binder for a missing client.
					client.getClass();
					Bundle bundle = ((media.Settings)value).toBundle();
					binder.sendSettings(client.caller, i, bundle, flag);
					break;
				}
			// Each element is converted to a bundle in list order, so three items give a
			// three-entry parcel in the same order.
			case 2:
				{
					ClientId id = (ClientId)target;
					id.getClass();
					ListBuilder builder = Reflection.builder();
					for(int index = 0; index < ((List)value).size(); ++index)
					{
						builder.add(((media.PlayableItem)((List)value).get(index)).toBundle(true));
					}
					ItemList list = builder.build();
					media.BundleList parcel = new media.BundleList(list);
					binder.sendItems(id.caller, i, parcel, flag);
					break;
				}
			// Every kind other than 1 and 2 lands here and is treated as a single item.
			default:
				{
					ClientId client = (ClientId)target;
					client.getClass();
					Bundle bundle = ((media.PlayableItem)value).toBundle(true);
					binder.sendItem(client.caller, i, bundle, flag);
				}
		}
	}

	@Override
	public void runFor(ClientInfo client)
	{
		// getClass() is used only as a null check on the dispatcher before its player is used.
		Dispatcher dispatcher = (Dispatcher)target;
		dispatcher.getClass();
		ItemList list = Reflection.of((media.PlayableItem)value);
		// The queue becomes a one-element list; the command callback runs on the completing thread
		// through the direct runner once setItems settles.
		futures.ListenableResult pending = dispatcher.player.setItems(client, list, -1, -9223372036854775807L);
		commands.CommandCallback callback = new commands.CommandCallback(dispatcher, client, flag);
		futures.DirectRunner runner = futures.DirectRunner.INSTANCE;
		pending.addListener(new callbacks.FutureCallbackRunner(9, pending, false, callback), runner);
	}

	/**
	 * Argument order differs from field order: the third argument becomes flag and the fourth
	 * becomes value.
	 */
	public SessionCallback(int type, Object receiver, boolean isStop, Object argument)
	{
		kind = type;
		target = receiver;
		value = argument;
		flag = isStop;
	}

	@Override
	public Object then(async.PendingTask task)
	{
		// Rebinding happens only when both conditions hold; in every other case the original task
		// is returned untouched.
		if(platform.Versions.isRecent() && ((Integer)task.getResult()).intValue() == 402)
		{
			Intent intent = (Intent)value;
			boolean isStart = flag;
			Context context = (Context)target;
			return ServiceBinding.bind(context, intent, isStart).continueWith(new fallback.InlineExecutor(0), new handlers.TaskAdapter(14));
		}
		return task;
	}
}
