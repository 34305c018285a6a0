/*
 * Drives the floating share button on article and image gallery screens: a click either opens a
 * bottom-sheet app picker or dismisses it, and the open/closed state is kept as the button's view
 * tag. The share intents are built once from the current page's metadata and cached in
 * sharingIntents. They are then turned into a package-keyed map whose order ranks the picker
 * entries. Picking an app starts the prepared intent for that package, or else a plain text
 * intent, and records a tracking event. Before Ice Cream Sandwich, the picker is replaced by
 * handing the page URL to StateManager, and closeOnBackPressed lets the activity route the back
 * key through here.
 */
package de.welmelor.mobile.helper.sharing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;
import com.flipboard.bottomsheet.commons.IntentPickerSheetView;
import com.google.common.collect.ImmutableMap;

import de.welmelor.mobile.R;
import de.welmelor.mobile.activities.AbstractActivity;
import de.welmelor.mobile.activities.ArticleActivity;
import de.welmelor.mobile.activities.ImageGalleryActivity;
import de.welmelor.mobile.managers.StateManager;
import de.welmelor.mobile.model.Page;
import de.welmelor.mobile.model.enums.TrackingAction;
import de.welmelor.mobile.model.enums.TrackingCategory;
import de.welmelor.mobile.services.tracking.TrackingService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Each button has its own instance, and both caches live on the instance, so a new helper builds
 * its intents and map again from scratch.
 */
public class SharingButtonHelper {

    private static final String LOGGING_TAG = "SharingButtonHelper";

    /**
     * Activities hosting the button must implement this before any share content can be built;
     * getSharingIntents and openSharingDialog catch a failed cast to it and only log it.
     */
    public interface SharingPageSource {
        Page providePage();
    }

    /**
     * Stored as the FloatingActionButton's tag; a button with no tag yet counts as closed.
     */
    private enum SharingState {
        SharingStateClosed, SharingStateOpened
    }

    /**
     * Only wires listeners; no intents are built until the sheet first opens. fabHolder must
     * contain mainbutton and fab_background, while fab_label is optional.
     */
    public SharingButtonHelper(@NonNull View fabHolder, @NonNull final AbstractActivity activity) {
        final FloatingActionButton fab = (FloatingActionButton) fabHolder.findViewById(R.id.mainbutton);
        final View fabLabel = fabHolder.findViewById(R.id.fab_label);
        final View scrim = fabHolder.findViewById(R.id.fab_background);

        // Tapping the scrim always marks the menu closed, even on platforms or screens where
        // hideFabMenu returns without touching the tag.
        scrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFabMenu(fab, activity);
                fab.setTag(SharingState.SharingStateClosed);
            }
        });

        // Shared by the button and its label, so either one toggles the menu using the tag state.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharingState state = (SharingState) fab.getTag();
                if (state == null) {
                    state = SharingState.SharingStateClosed;
                }

                if (state == SharingState.SharingStateClosed) {
                    showFabMenu(fab, activity);
                } else {
                    hideFabMenu(fab, activity);
                }
            }
        };

        fab.setOnClickListener(clickListener);

        if (fabLabel != null)
            fabLabel.setOnClickListener(clickListener);
    }

    /**
     * Built once per helper, once the page is available, and never rebuilt after that. Its iteration order is the rank order used when
     * sorting the picker.
     */
    @Nullable
    private Map<String, Intent> packageNameToIntentMapping = null;

    /**
     * Maps package name to prepared intent, in the order getSharingIntents produced. Intents
     * without a package, such as the generic mail composer, get no entry. If the list could not be
     * built (no page yet, or the activity is not a source), sharingIntents stays null and the map
     * is returned without being cached, so the next call tries again.
     */
    @NonNull
    private Map<String, Intent> getPackageNameToIntentMapping(@NonNull Activity activity) {
        if (packageNameToIntentMapping == null) {
            Map<String, Intent> mapping = new LinkedHashMap<>();

            List<Intent> sharingIntents = getSharingIntents(activity, true);

            for (ListIterator<Intent> it = sharingIntents.listIterator(); it.hasNext(); ) {
                Intent intent = it.next();
                String packageName = intent.getPackage();

                if (packageName != null) {
                    mapping.put(packageName, intent);
                }
            }

            if (this.sharingIntents == null) {
                return ImmutableMap.copyOf(mapping);
            }
            packageNameToIntentMapping = ImmutableMap.copyOf(mapping);
        }

        return packageNameToIntentMapping;
    }

    /**
     * Ranks a package by the first map key it contains, so a variant such as com.whatsapp.w4b
     * still ranks as com.whatsapp. If WhatsApp, Facebook and Twitter are all in the map, a Twitter
     * package returns 2; no match or a null name gives -1.
     */
    private int getAppIdentifierOrderIndexForPackageName(@Nullable String packageName, @NonNull Activity activity) {
        if (packageName != null) {
            Map<String, Intent> mapping = getPackageNameToIntentMapping(activity);

            ListIterator<String> keyIt = (ListIterator<String>) mapping.keySet().iterator();

            while (keyIt.hasNext()) {
                // nextIndex is read before next(), so it is the position of the key about to be
                // returned.
                int nextIndex = keyIt.nextIndex();
                String key = keyIt.next();

                if (packageName.contains(key)) {
                    return nextIndex;
                }
            }
        }

        return -1;
    }

    @Nullable
    private Intent getIntentForPackageNameAndActivity(@Nullable String packageName, @NonNull Activity activity) {
        if (packageName != null) {
            Map<String, Intent> mapping = getPackageNameToIntentMapping(activity);

            ListIterator<Map.Entry<String, Intent>> it = (ListIterator<Map.Entry<String, Intent>>) mapping.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry<String, Intent> entry = it.next();

                String intentsPackageName = entry.getKey();
                Intent value = entry.getValue();

                if (packageName.contains(intentsPackageName)) {
                    return value;
                }
            }
        }
        return null;
    }


    @Nullable
    private String getSharingStringForActivity(@NonNull Activity activity) {
        Page page = ((SharingPageSource) activity).providePage();

        if (page == null) {
            return null;
        }

        SharingInformation sharingInformation = new SharingInformation(page.getMeta());
        String urlToShare = sharingInformation.sharingUrl();
        String sharingMessage = sharingInformation.toShareString();

        sharingMessage = sharingMessage + ": " + urlToShare;

        return sharingMessage;
    }

    /**
     * Shows the picker inside bottomsheet_holder. The sheet layout is inflated only when the
     * holder does not already contain it, and is reused afterwards. The off-screen start is used
     * only while the intent map has not been built successfully, which normally means the first
     * opening.
     */
    private void showBottomSheet(@NonNull final FloatingActionButton fab, @NonNull final AbstractActivity activity) {
        if (!isBottomSheetSupportedByActivity(activity)) {
            return;
        }

        boolean animate = packageNameToIntentMapping == null;

        LinearLayout bottomSheetHolder = (LinearLayout) activity.findViewById(R.id.bottomsheet_holder);

        bottomSheetHolder.setVisibility(View.VISIBLE);
        BottomSheetLayout existingLayout = (BottomSheetLayout) bottomSheetHolder.findViewById(R.id.bottomsheet_layout);

        final BottomSheetLayout bottomSheetLayout;
        if (existingLayout == null) {
            // The dismiss listener is added only here, so a reused layout keeps exactly one
            // listener.
            LayoutInflater.from(activity).inflate(R.layout.fab_sharing_bottomsheet, bottomSheetHolder);
            bottomSheetLayout = createBottomSheetLayout(bottomSheetHolder, fab, activity);
        } else {
            bottomSheetLayout = existingLayout;
        }

        if (animate) {
            // Places the sheet one screen height down while the picker is set, then the delayed
            // reset to 0 after 100 ms puts it in place.
            bottomSheetLayout.setTranslationY(activity.getResources().getDisplayMetrics().heightPixels);
        }

        bottomSheetLayout.showWithSheetView(createIntentPickerSheetView(fab, activity));

        if (animate) {
            bottomSheetLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomSheetLayout.setTranslationY(0);
                }
            }, 100);
        }
    }

    /**
     * The picker lists the activities that resolve a text/plain ACTION_SEND, ordered by the
     * comparator below. This base intent drives only that lookup; the intent actually started
     * comes from the map or the fallback.
     */
    @NonNull
    private IntentPickerSheetView createIntentPickerSheetView(
            @NonNull final FloatingActionButton fab,
            @NonNull final Activity activity) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        // Builds the map up front, so the first comparison made while sorting does not trigger the
        // build.
        if (packageNameToIntentMapping == null) {
            getPackageNameToIntentMapping(activity);
        }

        IntentPickerSheetView intentPickerSheetView = new IntentPickerSheetView(activity, shareIntent, "Teile diesen Artikel", new IntentPickerSheetView.OnIntentPickedListener() {
            @Override
            public void onIntentPicked(@NonNull IntentPickerSheetView.ActivityInfo activityInfo) {
                hideFabMenu(fab, activity);

                Intent sharingIntent = getIntentForPackageNameAndActivity(activityInfo.componentName.getPackageName(), activity);
                // With no prepared intent, a plain text intent is used. If the page has not
                // loaded, nothing starts, although the sheet is already dismissed.
                if (sharingIntent == null) {
                    String sharingUrlString = getSharingStringForActivity(activity);

                    if (sharingUrlString == null) {
                        return;
                    }
                    sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, sharingUrlString);
                }
                // getConcreteIntent gives the intent started for the picked entry, and the
                // tracking label is that entry's display label.
                activity.startActivity(activityInfo.getConcreteIntent(sharingIntent));

                TrackingService.getInstance().trackGAEvent(TrackingCategory.TRACKING_CATEGORY_CLICKEVENT,
                        TrackingAction.TRACKING_ACTION_SHARING,
                        activityInfo.label);
            }
        });

        // Ranked apps come first, in map order, and unranked ones follow. If both are ranked, the
        // result is the index difference: WhatsApp at 0 against Twitter at 2 gives -2. Left
        // unranked and right ranked gives 1, both unranked gives 0, and left ranked with right
        // unranked keeps the initial -1.
        intentPickerSheetView.setSortMethod(new Comparator<IntentPickerSheetView.ActivityInfo>() {
            @Override
            public int compare(@NonNull IntentPickerSheetView.ActivityInfo lhs,
                               @NonNull IntentPickerSheetView.ActivityInfo rhs) {
                int result = -1;

                int leftIdx = getAppIdentifierOrderIndexForPackageName(lhs.componentName.getPackageName(),activity);
                int rightIdx = getAppIdentifierOrderIndexForPackageName(rhs.componentName.getPackageName(),activity);

                if ((leftIdx != -1) && (rightIdx != -1)) {
                    result = leftIdx - rightIdx;
                } else if (leftIdx == -1) {
                    result = rightIdx != -1 ? 1 : 0;
                }

                return result;
            }
        });

        FrameLayout.LayoutParams intentPickerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        intentPickerSheetView.setLayoutParams(intentPickerLayoutParams);

        return intentPickerSheetView;
    }

    @NonNull
    private BottomSheetLayout createBottomSheetLayout(
            @NonNull
            final View bottomSheetHolder,
            @NonNull final FloatingActionButton fab,
            @NonNull Activity activity) {

        // Configures the freshly inflated sheet. On any dismissal, including a swipe, it hides the
        // holder and marks the button closed, so the tag matches what is on screen.
        BottomSheetLayout bottomSheetLayout = (BottomSheetLayout) bottomSheetHolder.findViewById(R.id.bottomsheet_layout);

        bottomSheetLayout.addOnSheetDismissedListener(new OnSheetDismissedListener() {
            @Override
            public void onDismissed(@NonNull BottomSheetLayout bottomSheetLayout) {
                bottomSheetHolder.setVisibility(View.GONE);
                fab.setTag(SharingState.SharingStateClosed);
            }
        });

        LinearLayout.LayoutParams bottomSheetLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        float density = activity.getResources().getDisplayMetrics().density;

        // The peek translation is 270 dp converted to pixels; for example, a density of 2.0 gives
        // 540 px.
        bottomSheetLayout.setPeekSheetTranslation(density * 270);

        bottomSheetLayout.setLayoutParams(bottomSheetLayoutParams);

        return bottomSheetLayout;
    }

    /**
     * Cache of the built intent list; it stays null until a build completes without a failed cast
     * or a missing page.
     */
    @Nullable
    private List<Intent> sharingIntents;

    /**
     * On old platforms the URL goes to StateManager and the tag stays closed. On supported
     * platforms, screens other than article and gallery do nothing at all.
     */
    private void showFabMenu(@NonNull FloatingActionButton fab, @NonNull AbstractActivity activity) {
        if (!isBottomSheetSupported()) {
            openSharingDialog(activity);
        } else if (isBottomSheetSupportedByActivity(activity)) {
            showBottomSheet(fab, activity);
            fab.setTag(SharingState.SharingStateOpened);
        }
    }

    /**
     * On old platforms or other screens this does nothing, not even a tag change. The sheet may
     * not be inflated yet, hence the null check.
     */
    private void hideFabMenu(@NonNull FloatingActionButton fab, @NonNull Activity activity) {
        if (isBottomSheetSupported() && isBottomSheetSupportedByActivity(activity)) {
            LinearLayout bottomSheetHolder = (LinearLayout) activity.findViewById(R.id.bottomsheet_holder);

            BottomSheetLayout bottomSheetLayout = (BottomSheetLayout) bottomSheetHolder.findViewById(R.id.bottomsheet_layout);

            if (bottomSheetLayout != null) {
                bottomSheetLayout.dismissSheet();
            }

            fab.setTag(SharingState.SharingStateClosed);
        }
    }

    /**
     * Returns true when the back press closed an open sheet, so the caller should stop there. A
     * null holder, a missing button or a closed state returns false.
     */
    public boolean closeOnBackPressed(@Nullable View fabHolder, @NonNull Activity activity) {
        if (fabHolder != null) {
            FloatingActionButton fab = (FloatingActionButton) fabHolder.findViewById(R.id.mainbutton);

            if (fab != null) {
                SharingState state = (SharingState) fab.getTag();
                if (state != null && state == SharingState.SharingStateOpened) {
                    hideFabMenu(fab, activity);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Ice Cream Sandwich is API 14.
     */
    private boolean isBottomSheetSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * Gate for the sheet: showBottomSheet and hideFabMenu look up the holder only for these two
     * activity types.
     */
    private boolean isBottomSheetSupportedByActivity(@NonNull Activity activity) {
        return activity instanceof ArticleActivity || activity instanceof ImageGalleryActivity;
    }

    /**
     * The first complete result is cached for the helper's lifetime, whatever ignoreRestrictions was on
     * later calls. Order: social apps as listed, then the mail composer, then the fallback mail
     * apps.
     */
    private List<Intent> getSharingIntents(@NonNull Activity activity, boolean ignoreRestrictions) {

        // If the activity is not a SharingPageSource or has no page, the exception is logged and
        // the list built so far, usually empty, is returned without being cached.
        if (sharingIntents == null) {

            List<Intent> intents = new ArrayList<>();

            try {
                SharingPageSource sharingPage = (SharingPageSource) activity;

                Page page = sharingPage.providePage();

                // A null page throws here and is caught as a NullPointerException below.
                SharingInformation sharingInformation = new SharingInformation(page.getMeta());

                String urlToShare = sharingInformation.sharingUrl();
                String toShare = sharingInformation.toShareString();

                List<Intent> socialIntents = new ArrayList<>();

                // WhatsApp
                {
                    // WhatsApp, Facebook and Twitter are always checked for availability, even
                    // with ignoreRestrictions. Their text puts the title before the URL, and the
                    // Twitter text adds a via mention.
                    Intent whatsappSharingIntent = new Intent(Intent.ACTION_SEND);
                    whatsappSharingIntent
                            .putExtra(Intent.EXTRA_TEXT, sharingInformation.longSharingUrl());
                    whatsappSharingIntent.setType("text/plain");
                    whatsappSharingIntent.setPackage("com.whatsapp");

                    if (isIntentAvailable(whatsappSharingIntent, activity)) {
                        socialIntents.add(whatsappSharingIntent);
                    }
                }

                // Facebook
                {
                    Intent facebookIntent = new Intent(Intent.ACTION_SEND);
                    facebookIntent
                            .putExtra(Intent.EXTRA_TEXT, sharingInformation.longSharingUrl());
                    facebookIntent.setType("text/plain");
                    facebookIntent.setPackage("com.facebook.katana");

                    if (isIntentAvailable(facebookIntent, activity)) {
                        socialIntents.add(facebookIntent);
                    }
                }


                // Twitter
                {
                    Intent twitterSharingIntent = new Intent(Intent.ACTION_SEND);
                    twitterSharingIntent
                            .putExtra(Intent.EXTRA_TEXT, sharingInformation.twitterSharingUrl());
                    twitterSharingIntent.setType("text/plain");
                    twitterSharingIntent.setPackage("com.twitter.android");

                    if (isIntentAvailable(twitterSharingIntent, activity)) {
                        socialIntents.add(twitterSharingIntent);
                    }
                }

                // Pocket
                {
                    Intent oneSharingIntent = new Intent(Intent.ACTION_SEND);
                    oneSharingIntent
                            .putExtra(Intent.EXTRA_TEXT, sharingInformation.sharingUrl());
                    oneSharingIntent.setType("text/plain");
                    oneSharingIntent.setPackage("com.ideashower.readitlater");

                    // With ignoreRestrictions, Pocket, Threema, Evernote and the mail composer are
                    // listed without checking whether they are installed, so they get ranks
                    // whether or not the picker ever shows them.
                    if (ignoreRestrictions || isIntentAvailable(oneSharingIntent, activity)) {
                        socialIntents.add(oneSharingIntent);
                    }
                }

                // Threema
                {
                    Intent threemaIntent = new Intent(Intent.ACTION_SEND);
                    threemaIntent
                            .putExtra(Intent.EXTRA_TEXT, sharingInformation.sharingUrl());
                    threemaIntent.setType("text/plain");
                    threemaIntent.setPackage("ch.threema.app");


                    // Threema opens as its own document on Lollipop and later; on older versions
                    // it is flagged to be cleared when the task is reset.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        threemaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    } else {
                        threemaIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    }
                    if (ignoreRestrictions || isIntentAvailable(threemaIntent, activity)) {
                        socialIntents.add(threemaIntent);
                    }

                }

                // Copy to clipboard via Google Drive
                {
                    // The explicit component targets Drive's copy-to-clipboard activity. It is
                    // added with no availability check, so Drive always gets a map entry and a
                    // rank.
                    Intent driveIntent = new Intent();
                    driveIntent.setComponent(new ComponentName("com.google.android.apps.docs",
                            "com.google.android.apps.docs.app.SendTextToClipboardActivity"));
                    driveIntent.setPackage("com.google.android.apps.docs");

                    driveIntent.setAction(Intent.ACTION_SEND);
                    driveIntent.setType("text/plain");
                    driveIntent.putExtra(Intent.EXTRA_TEXT, sharingInformation.sharingUrl());
                    socialIntents.add(driveIntent);

                }

                // Evernote
                {
                    Intent evernoteIntent = new Intent(Intent.ACTION_SEND);
                    evernoteIntent.putExtra(Intent.EXTRA_TEXT, sharingInformation.sharingUrl());
                    evernoteIntent.setType("text/plain");
                    evernoteIntent.setPackage("com.evernote");

                    if (ignoreRestrictions || isIntentAvailable(evernoteIntent, activity)) {
                        socialIntents.add(evernoteIntent);
                    }
                }


                // Append social intents
                intents.addAll(socialIntents);

                // Mail Composer
                {
                    // The body is CRLF-separated: header line, blank line, title, blank line,
                    // abstract, two blank lines, then the URL from sharingUrl.
                    String subject = toShare;

                    String abstractText = sharingInformation.abstractText();

                    String mailSubject = "Aus der news.example-App: " + subject;

                    String mailTextContent;

                    StringBuilder sb = new StringBuilder();
                    sb.append("Artikel-Empfehlung aus der news.example-App:")
                            .append('\r')
                            .append('\n')
                            .append('\r')
                            .append('\n');

                    sb.append(subject)
                            .append('\r')
                            .append('\n')
                            .append('\r')
                            .append('\n');

                    sb.append(abstractText)
                            .append('\r')
                            .append('\n')
                            .append('\r')
                            .append('\n')
                            .append('\r')
                            .append('\n');

                    sb.append(urlToShare);
                    mailTextContent = sb.toString();

                    Intent mailSharingIntent = new Intent(Intent.ACTION_SEND);
                    mailSharingIntent.setType("text/plain");
                    mailSharingIntent.putExtra(Intent.EXTRA_TEXT, mailTextContent);
                    mailSharingIntent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);

                    // This intent has no package, so it stays out of the package map and no picked
                    // app can match it.
                    if (ignoreRestrictions || isIntentAvailable(mailSharingIntent, activity)) {
                        intents.add(mailSharingIntent);
                    }

                    // fallback if there is no predefined Mail App
                    if (ignoreRestrictions) {
                        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                        emailIntent.setType("message/rfc822");

                        PackageManager pm = activity.getPackageManager();
                        List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
                        for (ResolveInfo info : matches) {
                            String packageName = info.activityInfo.packageName;

                            if (!intentAlreadyPresent(packageName, intents)) {
                                Intent mailIntent = new Intent(Intent.ACTION_SEND);
                                mailIntent.setType("message/rfc822");
                                mailIntent.putExtra(Intent.EXTRA_TEXT, mailTextContent);
                                mailIntent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
                                mailIntent.setPackage(packageName);
                                intents.add(mailIntent);
                            }
                        }
                    }
                }

            } catch (ClassCastException e) {
                Log.e(LOGGING_TAG, "No content available since no content source has been set");
                return intents;
            } catch (NullPointerException e) {
                Log.e(LOGGING_TAG, "No content available");
                return intents;
            }

            sharingIntents = intents;
        }

        return sharingIntents;
    }


    /**
     * Compares exact package names; intents without a package never match.
     */
    private boolean intentAlreadyPresent(String packageName, List<Intent> intentList) {
        boolean found = false;

        for (Intent intent : intentList) {
            if (intent.getPackage() != null && intent.getPackage().equals(packageName)) {
                found = true;
                break;
            }
        }

        return found;
    }

    /**
     * MATCH_DEFAULT_ONLY limits the lookup to activities that accept the default category, which
     * is what startActivity resolves to; the result is true if at least one matches.
     */
    private boolean isIntentAvailable(Intent intent, Activity activity) {
        final PackageManager packageManager = activity.getPackageManager();

        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);

        return list.size() > 0;
    }

    /**
     * Fallback for platforms without the sheet. A missing page is only logged and nothing starts.
     */
    private void openSharingDialog(Activity activity) {
        try {
            SharingPageSource sharingPage = (SharingPageSource) activity;

            Page page = sharingPage.providePage();

            if (page != null) {
                SharingInformation sharingInformation = new SharingInformation(page.getMeta());

                StateManager.startActivity(sharingInformation.sharingUrl(), activity);
            } else {
                Log.e(LOGGING_TAG, "Content not loaded yet");
            }
        } catch (ClassCastException e) {
            Log.e(LOGGING_TAG, "No content available since no content source has been set");
        }
    }
}
