/*
 * Routes a link string to an Android component. Links using the app's own scheme are matched by
 * host against resource lists: supported hosts open an activity built by createIntent, service
 * hosts start a service named in a parallel resource array, and a mailto host is rewritten into a
 * standard mail link. Tracking for the link is then sent. Links with any other scheme go to
 * whatever activity can view them.
 */
package de.welmelor.mobile.managers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.google.common.base.Optional;

import de.welmelor.mobile.R;
import de.welmelor.mobile.activities.ImageGalleryActivity;
import de.welmelor.mobile.activities.VideoPlayerActivity;
import de.welmelor.mobile.helper.ModelHelper;
import de.welmelor.mobile.model.AppUrlInformation;
import de.welmelor.mobile.services.tracking.TrackingService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StateManager {

	/**
	 * Mutable global read by createIntent; every video intent carries whatever value was last
	 * assigned here.
	 */
	public static String originId = null;

	public static final String ACTIVITY_TITLE = "ActivityTitle";
	public static final String SERVICE_URL_KEY = "UrlForService";

	private static final String LOG_TAG = "StateManager";

	private StateManager() {}

	public static boolean startActivity(final String uriLink, final String activityTitle, final Context ctx) {
		// Only becomes false for a foreign-scheme link with no viewing activity, so every
		// app-scheme link returns true even when nothing opened.
		boolean handled = true;
		
		logWhenOnUiThread();

		final Resources resources = ctx.getResources();
		final Uri uri = Uri.parse(uriLink);
		final String schemeName = resources.getString(R.string.path_scheme);

		if (schemeName.equals(uri.getScheme())) {
			final Uri id = UriDecoder.getId(uri);
			final String[] supportedPathsArray = resources.getStringArray(R.array.path_supported);
			final String[] supportedServicesPathsArray = resources.getStringArray(R.array.path_supported_services);

			// Both the host match and a non-null id are required; createIntent calls id.toString()
			// and would fail on a null id.
			if (Arrays.asList(supportedPathsArray).contains(uri.getHost()) && id != null) {
				final Intent intent = createIntent(uri, id, activityTitle, ctx);

				if (isIntentAvailable(ctx, intent)) {
					try {
						ctx.startActivity(intent);

						// For this host the context must be an Activity, since it is cast to apply
						// the custom transition after launch.
						if (uri.getHost().equals(resources.getString(R.string.path_host_newsscanner))) {
							((Activity) ctx).overridePendingTransition(R.anim.fallover, R.anim.rollup);
						}
					} catch (final ActivityNotFoundException anfe) {
						Log.e(LOG_TAG, "no activity for intent", anfe);
					}
				} else {
					final Toast toast = Toast.makeText(ctx, ctx.getString(R.string.no_intent_available), Toast.LENGTH_SHORT);
					toast.show();
				}
			} else if (Arrays.asList(supportedServicesPathsArray).contains(uri.getHost()) && id != null) {
				final int index = Arrays.asList(supportedServicesPathsArray).indexOf(uri.getHost());
				// The services array and the classes array are parallel: the host at position i
				// maps to the class name at position i, so both resources must keep the same
				// order.
				final String classToOpen = resources.getStringArray(R.array.path_supported_services_classes)[index];
				try {
					final Intent serviceIntent = new Intent(ctx, Class.forName(classToOpen));
					serviceIntent.putExtra(SERVICE_URL_KEY, uri.toString());
					ctx.startService(serviceIntent);
				} catch (final ClassNotFoundException e) {
					Log.e(LOG_TAG, "Not a known host: " + uri.getHost() + " " + e.toString());
				} catch (final ActivityNotFoundException anfe) {
					Log.e(LOG_TAG, "no activity for intent", anfe);
				}
			} else if ("mailto".equals(uri.getHost())) {
				// cleanUrl turns "<scheme>://mailto/rest" into "mailto:rest" so a standard mail
				// app can resolve it.
				final Uri intentUri = Uri.parse(cleanUrl(ctx, uri.toString()));
				final Intent i = new Intent(Intent.ACTION_VIEW, intentUri);
				if (isIntentAvailable(ctx, i)) {
					try {
						ctx.startActivity(i);
					} catch (final ActivityNotFoundException anfe) {
						Log.e(LOG_TAG, "no activity for our intent", anfe);
					}
				} else {
					final Toast toast = Toast.makeText(ctx, ctx.getString(R.string.no_intent_available), Toast.LENGTH_SHORT);
					toast.show();
				}
			} else {
				Log.e(LOG_TAG, "Not a known host: " + uri.getHost());
			}

			// Runs for every app-scheme link, whichever branch was taken and even if the launch
			// failed, but only when the link yields information.
			final AppUrlInformation appUrlInformation = ModelHelper.getInformationFromAppUrl(uriLink);

			if (appUrlInformation != null) {
				TrackingService.getInstance().track(Arrays.asList(appUrlInformation.trackings));
			}
		} else {
			// No try/catch here: the availability check is what guards startActivity.
			final Uri intentUri = Uri.parse(uri.toString());
			final Intent i = new Intent(Intent.ACTION_VIEW, intentUri);

			if (isIntentAvailable(ctx, i)) {
				ctx.startActivity(i);
			} else {
				handled = false;
			}
		}
		return handled;
	}

    public static boolean startActivity(final String uriLink, final Context ctx) {
  		logWhenOnUiThread();
        return startActivity(uriLink, "", ctx);
    }

	private static void logWhenOnUiThread(){
	}

	/**
	 * Chooses the intent by host: the video host gets an explicit VideoPlayerActivity intent,
	 * external hosts view the id itself as the target URI, and all other hosts view the full URI
	 * with the id and title as extras. The caller must pass a non-null id.
	 */
	public static Intent createIntent(final Uri uri, final Uri id, final String activityTitle, final Context ctx) {
		final String videoPlayerPath = ctx.getResources().getString(R.string.path_host_video_player);
		final String imageGalleryPath = ctx.getResources().getString(R.string.path_host_gallery);
		final String bta = ctx.getResources().getString(R.string.path_host_imagetextarticle);
		// The image-text-article host is treated like the gallery when choosing flags below.
		final boolean isGallery = imageGalleryPath.equals(uri.getHost()) || bta.equals(uri.getHost());

		final String[] externalPathsArray = ctx.getResources().getStringArray(R.array.path_external);

		final Set<String> externalPaths = new HashSet<String>(Arrays.asList(externalPathsArray));

		final Intent intent;

		if (videoPlayerPath.equals(uri.getHost())) {
			intent = new Intent(ctx, VideoPlayerActivity.class);
			intent.putExtra("videoUrl", id);
			intent.putExtra("originId", originId);
		} else if (externalPaths.contains(uri.getHost())) {
			intent = new Intent(Intent.ACTION_VIEW, id);
		} else {

			intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.putExtra("id", id.toString());

			// setFlags replaces rather than adds, so each branch leaves exactly one flag. Example:
			// id "0" clears the stack above an existing instance, whatever the host.
			if (id.toString().equals("0")) {
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			} else if (isGallery && ctx.getClass().equals(ImageGalleryActivity.class)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				final Optional<String> galleryId = Optional.fromNullable(((ImageGalleryActivity) ctx).getId());

				// When the target gallery is the one already showing, CLEAR_TOP overwrites
				// NEW_TASK.
				if (galleryId.isPresent() && galleryId.get().equals(id.toString())) {
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
			} else {
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			}

			intent.putExtra(ACTIVITY_TITLE, activityTitle);
		}
		return intent;
	}

	/**
	 * True when at least one activity matches under MATCH_DEFAULT_ONLY; an empty match is also
	 * logged.
	 */
	private static boolean isIntentAvailable(@NonNull final Context ctx, @NonNull final Intent intent) {
		final List<ResolveInfo> result = ctx.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (result.isEmpty()) {
			Log.e(LOG_TAG, "no activity for intent: " + intent);
		}
		return result.size() > 0;
	}

	private static String cleanUrl(final Context ctx, final String url) {

		String retUrl = url;
		// Both the "mailto/" and "mailto:/" forms after the scheme collapse to "mailto:"; any
		// other text is left unchanged.
		retUrl = retUrl.replace(ctx.getString(R.string.path_scheme) + "://mailto" + "/", "mailto:");
		retUrl = retUrl.replace(ctx.getString(R.string.path_scheme) + "://mailto" + ":" + "/", "mailto:");
		return retUrl;
	}

}
