package de.welmelor.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import de.welmelor.mobile.constants.Fonts;
import de.welmelor.mobile.data.DataSource;
import de.welmelor.mobile.helper.Connectivity;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Singleton for color lookup, plus static helpers for the no-network warning. Connectivity
 * receivers are tracked per sender in fragementReceiverMap.
 */
public class ViewHelper {

	/**
	 * colorMap has no initializer, so the constructor's assignment here is not reset by the later
	 * field declaration. Giving colorMap an initializer would clear the map.
	 */
	private static final ViewHelper instance = new ViewHelper();

	private static HashMap<String, Integer> colorMap;

	/**
	 * SimpleDateFormat keeps mutable state, so this shared instance must be used by one thread at
	 * a time.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy, HH:mm", Locale.GERMANY);

	//map is used to find and destroy broadcast receiver for activities
	private static HashMap<Object , BroadcastReceiver> fragementReceiverMap = new HashMap<Object, BroadcastReceiver>();

	private ViewHelper() {
		colorMap = new HashMap<String, Integer>();
		// Lookup is an exact, case-sensitive match, so both spellings the data may use are listed.
		colorMap.put("darkGrey", R.color.dark_grey);
		colorMap.put("darkgrey", R.color.dark_grey);
		colorMap.put("lightGrey", R.color.very_light_grey);
		colorMap.put("lightgrey", R.color.very_light_grey);
		colorMap.put("darkSand", R.color.dark_sand);
		colorMap.put("lightSand", R.color.light_sand);
		colorMap.put("middleGrey", R.color.middle_grey);
		colorMap.put("white", R.color.white);
		colorMap.put("red", R.color.red);
		colorMap.put("plusyellow", R.color.plus_yellow);
		colorMap.put("yellow", R.color.yellow);
		colorMap.put("blue", R.color.blue);
		colorMap.put("default", R.color.white);
	}

	public static ViewHelper getInstance() {
		return instance;
	}

	public Integer getColorIdFromString(String color) {
		Integer colorId = colorMap.get(color);
		// Unknown names, including null, fall back to white.
		if (colorId == null) {
			colorId = R.color.white;
		}
		return colorId;
	}


	/**
	 * Static method that checks the network connectivity and shows a warning toast if no network connectivity is available.
	 * @param context context
     */
	public static void showConnectivityWarningToast(final Context context) {
		if (!Connectivity.isConnected(context)) {
			// Posting to the main looper lets this be called from a background thread.
			Handler mainHandler = new Handler(context.getMainLooper());

			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, context.getResources().getString(R.string.no_network_toast), Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	/**
	 * Shows no network warning to the user and reacts on connectivity change.
	 * If connectivity is present the warning will be removed and the onNetwork method will be called.
	 * @param sender
	 *            Fragment or Activity showing the warning
	 * @param rootLayoutId
	 *            ID of the root layout
	 * @param methodTarget
	 *            Object containing the onNetwork method
	 * @param onNetworkMethodCall
	 *            Name of the method that will be called when connectivity is present
	 */
	public static void showNoConnectivityWarning(final Object sender, int rootLayoutId, final Object methodTarget, final String onNetworkMethodCall) {

		LayoutInflater inflater = getLayoutInflater(sender);
		// Does nothing when no inflater is found, that is, for a detached Fragment or a sender
		// that is neither a Fragment nor an Activity.
		if (inflater != null) {
			// Inflate warning and set text
			View no_network = inflater.inflate(R.layout.warning_network, null);

			// Add view to root layout
			ViewGroup layout = getTargetViewGroup(sender, rootLayoutId);
			if (layout != null) {
				// Inserted as the first child, filling the root. A warning view already present is
				// shown again instead of adding another.
				View existing = layout.findViewById(R.id.warning_view);
				if (existing != null) {
					existing.setVisibility(View.VISIBLE);
				} else {
					layout.addView(no_network, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				}
			}
			// A null context makes configText take the context from the sender.
			configText(sender, null);

			//register Connectivity Broadcast Receiver
			BroadcastReceiver connectivityBroadcastReceiver = fragementReceiverMap.get(sender);
			if (connectivityBroadcastReceiver == null){
				BroadcastReceiver connectivityChangeReceiver = new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						// On reconnect, the warning is hidden, the named method runs, and the
						// receiver unregisters itself, so the callback fires at most once per
						// registration.
						if (Connectivity.isConnected(context)){//if connectivity changes and is present
							removeWarning(sender);//remove warning
							invokeMethod(methodTarget, onNetworkMethodCall);//execute method
							//unregister broadcast receiver
							destroyConnectivityBroadcastReceiver(sender);

						} else { //if connectivity changes and is not present
							Boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE);
							if (noConnectivity){
								Log.d(sender.toString(), "There's no network connectivity");
							}
						}
					}
				};
				ViewHelper.addConnectivityBroadcastReceiver(sender, connectivityChangeReceiver);
			}
		}
	}

    /**
     * Checks the network connectivity and shows a warning message with given layoutInflater if
     * the device isn't connected to the network.
     * @param viewGroup the group the warning is added to
     * @param layoutInflater the inflater for the warning layout
     * @param context the context
     * @return true if the warning was shown, false otherwise
     */
    public static boolean showNoConnectivityMessageInViewGroup(@NonNull ViewGroup viewGroup, @NonNull LayoutInflater layoutInflater, @NonNull Context context) {
        // The context is passed explicitly because the target here is the inflated View, from
        // which configText cannot derive one.
        boolean showed = false;
        if (!Connectivity.isConnected(context)) {
            View no_network = layoutInflater.inflate(R.layout.warning_network, null);
            viewGroup.addView(no_network, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            configText(no_network, context);
            showed = true;
        }
        return showed;
    }

    /**
	 * Gets a LayoutInflater for a view.
	 * @param inflaterFor
	 *            One of Fragment or Activity
	 * @return LayoutInflater
	 */
	private static LayoutInflater getLayoutInflater(Object inflaterFor) {
		LayoutInflater inflater = null;
		if (inflaterFor instanceof Fragment) {
			if (((Fragment) inflaterFor).getActivity() != null) {
				inflater = (LayoutInflater) ((Fragment) inflaterFor).getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
		}else if (inflaterFor instanceof Activity){
			inflater = (LayoutInflater) ((Activity)inflaterFor).getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		return inflater;
	}

	/**
	 * Finds the root ViewGroup with the given id.
	 * @param target
	 *            Fragment or Activity
	 * @param rootId
	 *            ID of the root element
	 * @return
	 *            The root ViewGroup, or null if it can't be found
	 */
	private static ViewGroup getTargetViewGroup(Object target, int rootId) {
		if (target instanceof Fragment) {
			View view = ((Fragment) target).getView();
			if (view != null) {
				return (ViewGroup) view.findViewById(rootId);
			}
		} else if (target instanceof Activity) {
			return (ViewGroup) ((Activity) target).findViewById(rootId);
		}
		return null;
	}

	/**
	 * Configure the font for the TextView.
	 * @param target
	 *            Fragment, Activity or View
	 */
	private static void configText(@NonNull Object target, @Nullable Context context){

		// An Activity is matched by the Context branch. A View target without a context leaves ctx
		// null, so no font is applied.
		Context ctx = context;
		if(context == null) {
			if (target instanceof Fragment) {
				ctx = ((Fragment) target).getActivity();
			} else if (target instanceof Context) {
				ctx = (Context) target;
			}
		}

		TextView tv = null;
		if(ctx!=null) {
			if (target instanceof Fragment) {
				View view = ((Fragment) target).getView();
				if (view != null) {
					tv = (TextView) view.findViewById(R.id.warning_text);
				}
			} else if (target instanceof Activity) {
				tv = (TextView) ((Activity) target).findViewById(R.id.warning_text);
			} else if (target instanceof View) {
				tv = (TextView) ((View) target).findViewById(R.id.warning_text);
			}
		}
		if (tv != null){
			tv.setTypeface(Fonts.getInstance().getSZSansRegular(ctx));
		}
	}

	/**
	 * Removes the no connectivity message from the view
	 * @param target
	 *            Fragment, Activity
	 */
	private static void removeWarning(Object target){
		View v = null;
		if (target instanceof Fragment) {
			View view = ((Fragment) target).getView();
			if (view != null) {
				v =  view.findViewById(R.id.warning_view);
			}
		}else if (target instanceof Activity){
			v = ((Activity) target).findViewById(R.id.warning_view);
		}
		if (v != null){
			// The warning is hidden, not removed, so it stays in the view hierarchy.
			v.setVisibility(View.GONE);
		}
	}


	/**
	 * Calls a method without parameters on the target object.
     */
	private static void invokeMethod(Object target, String methodName) {
		try {
			// getDeclaredMethod finds only methods declared on the runtime class itself, not
			// inherited ones. The method must take no parameters and be accessible from here.
			Method method = target.getClass().getDeclaredMethod(methodName);
			method.invoke(target);
		} catch (Exception e) {
			// Lookup failures and exceptions thrown by the invoked method are all only logged.
			Log.e("MethodInvoke", e.toString());
		}
	}


	/**
	 * Registers the BroadcastReceiver so that it receives all changes in connectivity
     */
	private static void addConnectivityBroadcastReceiver(Object sender, BroadcastReceiver broadcastReceiver) {
		IntentFilter intentFilter = new IntentFilter();
		// CONNECTIVITY_ACTION is a sticky broadcast, so the receiver gets the current state right
		// after registering and may remove the warning at once.
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		// The entry is stored before registering. A Fragment sender must still be attached,
		// because getActivity is used for registration.
		fragementReceiverMap.put(sender, broadcastReceiver);
		if (sender instanceof Fragment) {
			((Fragment) sender).getActivity().registerReceiver(broadcastReceiver, intentFilter);

		} else if (sender instanceof Activity) {
			((Activity) sender).registerReceiver(broadcastReceiver, intentFilter);
		}
	}

	/**
	 * Finds a BroadcastReceiver according to the sender if existant, unregisters and removes it.
     */
	public static void destroyConnectivityBroadcastReceiver(Object sender) {

		// Unregistering must use the same Activity that registered the receiver. The map entry is
		// removed afterwards, so repeated calls do nothing.
		BroadcastReceiver broadcastReceiver = fragementReceiverMap.get(sender);
		if (broadcastReceiver != null){
			if (sender instanceof Fragment) {
				((Fragment) sender).getActivity().unregisterReceiver(broadcastReceiver);
			} else if (sender instanceof Activity) {
				((Activity) sender).unregisterReceiver(broadcastReceiver);
			}
			fragementReceiverMap.remove(sender);
		}
	}

	public static String dateFormattedString(long timeStamp) {
		// The timestamp is in seconds, for example 90 → 90,000 ms. The multiplication is done in
		// long, and the result is formatted as "dd.MM.yy, HH:mm" in the default time zone.
		Date date = new Date(timeStamp * 1000);
		return ViewHelper.dateFormat.format(date);
	}

	/**
	 * Generates the "No Items Found" error dialog for the newsscanner
	 */
	public static void showNoStreamItemsWarning(final DataSource.DataSourceContinuousStreamErrorHandler errorHandler) {
		// The provided context must be an Activity, because OK casts it and finishes it. Repeat
		// delegates to redoLastOperation.
		final Context context = errorHandler.provideContext();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(context.getResources().getString(R.string.no_content_warning))
				.setNegativeButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						((Activity) context).finish();
					}
				})
				.setPositiveButton(context.getString(R.string.repeat), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						errorHandler.redoLastOperation();
					}
				});
		builder.show();
	}
}
