/*
 * Abstract base activity that builds a shared navigation drawer, fills it from a freshly fetched
 * remote configuration, and reacts to local broadcasts that change the font, close the drawer or
 * refresh it. Its lifecycle callbacks keep a static reference to the resumed instance. They also
 * track whether the app returned from the background through a preference flag that a delayed
 * check after each pause rewrites. On such a return it starts a rating check and a re-login. On
 * start screens it shows onboarding, either as soon as the screen set is loaded or only once an
 * interstitial ad has closed or failed, by zipping the preloaded screen set with a subject fed by
 * the ad listener.
 */
package de.welmelor.mobile.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.google.common.base.Optional;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.ad.AdHelper;
import de.welmelor.mobile.adapters.InterstitialAdStateAdapter;
import de.welmelor.mobile.adapters.NavigationAdapter;
import de.welmelor.mobile.data.ApiManager;
import de.welmelor.mobile.data.RetrofitManager;
import de.welmelor.mobile.exceptions.InvalidSessionIdException;
import de.welmelor.mobile.fragments.AbstractFragment;
import de.welmelor.mobile.helper.AppToolbarHelper;
import de.welmelor.mobile.helper.AppVersionHelper;
import de.welmelor.mobile.helper.IQDDebuggingModeDialogBroadcastReceiver;
import de.welmelor.mobile.helper.OnboardingHelper;
import de.welmelor.mobile.helper.Version;
import de.welmelor.mobile.helper.sharing.SharingButtonHelper;
import de.welmelor.mobile.helper.web.WebViewRepository;
import de.welmelor.mobile.interfaces.RefreshableActivity;
import de.welmelor.mobile.listeners.NavigationDrawerOnItemClickListener;
import de.welmelor.mobile.managers.StateManager;
import de.welmelor.mobile.model.Constants;
import de.welmelor.mobile.model.configuration.ConfigData;
import de.welmelor.mobile.model.configuration.Configuration;
import de.welmelor.mobile.model.configuration.Navigation;
import de.welmelor.mobile.model.configuration.NavigationListItem;
import de.welmelor.mobile.model.enums.TrackingAction;
import de.welmelor.mobile.model.enums.TrackingCategory;
import de.welmelor.mobile.model.onboarding.OnboardingScreenSet;
import de.welmelor.mobile.model.onboarding.ScreenSet;
import de.welmelor.mobile.model.user.SZUser;
import de.welmelor.mobile.rating.AppRater;
import de.welmelor.mobile.services.NewsscannerPollingService;
import de.welmelor.mobile.services.tracking.TrackingService;
import de.welmelor.mobile.view.ScrimInsetsFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Subclasses must call super in each lifecycle method they override, because visibility, the
 * static current activity, receivers, tracking and the ad listener are set and cleared here. They
 * implement onRefreshActivityLayout to rebuild their views after a font change.
 */
@SuppressWarnings("ConstantConditions")
public abstract class AbstractActivity extends AppCompatActivity {

    /**
     * ************************** fields **********************************
     */

    private static final String LOGGING_TAG = AbstractActivity.class.toString();


    /**
     * Set in onResume and cleared in onPause, so it is non-null only while an instance is resumed.
     */
    private static AbstractActivity currentActivity = null;

    /**
     * @return the current shown activity
     */
    @Nullable
    public static AbstractActivity currentActivity() {
        return currentActivity;
    }



    /**
     * True from onResume to onPause; the font receiver uses it to refresh at once, or to leave the
     * refresh to the next onResume.
     */
    public boolean activityIsVisible;

    /**
     * Assigned in onCreate once setContentView has inflated the drawer layout; before that both
     * are null, which is why onBackPressed checks drawerLayout for null.
     */
    public DrawerLayout drawerLayout;
    public ListView drawerList;

    /**
     * Created in onCreate, synced in onPostCreate and forwarded configuration changes so its
     * indicator stays in step with the drawer.
     */
    protected ActionBarDrawerToggle drawerToggle;
    /**
     * Set by the font receiver and consumed in onResume, which posts onRefreshActivityLayout and
     * resets it; this covers font changes made while the activity was not visible.
     */
    protected boolean fontHasChanged;

    /**
     * ************************** overwrite methods ********************************************
     */

    @Override
    public void setTitle(CharSequence title) {
        // After the title is stored, the toolbar title views and the drawer highlight are updated,
        // since the drawer selection is matched by title text. onCreate calls this with the
        // intent's ActivityTitle extra, which may be null.
        super.setTitle(title);
        appToolbarHelper.updateTitleViews();
        updateNavigationDrawerSelection();
    }

    /**
     * Looked up from the system service in onCreate; null before that, protected so subclasses can
     * inflate views with it.
     */
    protected LayoutInflater inflater;

    /**
     * wird aufgerufen, wenn in den Einstellungen die Schriftgröße geändert wird
     */
    public abstract void onRefreshActivityLayout();

    /**
     * Created anew by each initializeOnboarding call, fed by interstitialAdapter and set back to
     * null after onboarding is presented; ad events are ignored while it is null.
     */
    private PublishSubject<Void> interstitialSubject = null;


    /**
     * ****************************************** private class constants ********************************************
     */

    // used, to determine if the App is in Background
    private final Context ctx = this;


    /**
     * *************** helper *******************
     */

    @NonNull
    private final AppToolbarHelper appToolbarHelper = new AppToolbarHelper(this);

    /**
     * The helper is created with the instance, so this never returns null, even before onCreate
     * has run.
     */
    @NonNull
    public AppToolbarHelper getAppToolbarHelper() {
        return appToolbarHelper;
    }

    /**
     * Absent until initSharingButton finds a sharing_fab view; onBackPressed lets it handle Back
     * first when present.
     */
    protected Optional<SharingButtonHelper> sharingButtonHelper = Optional.absent();




    /**
     * **************************************************** check for updated app *****************************************************
     */
    private Subscription appCheckSubscription;

    /**
     * Subscribes to the store version check and shows an update dialog on the main thread. The
     * subscription is kept so onPause can cancel it, and each call replaces the stored one.
     */
    public void checkAppVersion() {
        final Context ctx = this;
        appCheckSubscription = AppVersionHelper.getInstance().isNewVersionAvailableOnAppstore().filter(new Func1<Pair<Boolean, Version>, Boolean>() {
            @Override
            public Boolean call(Pair<Boolean, Version> booleanVersionPair) {
                // first is the update flag and second the offered version; a false flag ends the
                // chain, so no dialog appears.
                return booleanVersionPair.first;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Pair<Boolean, Version>>() {
            @Override
            public void call(final Pair<Boolean, Version> booleanVersionPair) {
                // ctx is the activity captured above, since an AlertDialog needs an activity
                // context to show its window.
                AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);

                DialogInterface.OnClickListener positiveClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Constants
                                .getMarket()
                                .getMarketURI(ctx));
                        startActivity(browserIntent);
                        dialog.dismiss();
                        TrackingService.getInstance().trackGAEvent(TrackingCategory.TRACKING_CATEGORY_CLICKEVENT, TrackingAction.TRACKING_ACTION_APP_UPDATE, "update_yes");
                    }
                };

                DialogInterface.OnClickListener negativeClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        TrackingService.getInstance().trackGAEvent(TrackingCategory.TRACKING_CATEGORY_CLICKEVENT, TrackingAction.TRACKING_ACTION_APP_UPDATE, "update_no");
                        // The declined version is stored as text under appVersion through the
                        // application, after dismissing and tracking the choice.
                        SZdeApplication.saveData("appVersion", booleanVersionPair.second.toString());
                    }
                };

                dialog.setTitle(getString(R.string.new_version_title));
                // The offered version fills the format placeholder of new_version_text.
                dialog.setMessage(String.format(getString(R.string.new_version_text), booleanVersionPair.second.toString()));
                dialog.setPositiveButton(getString(R.string.new_version_positive), positiveClickListener);
                dialog.setNegativeButton(getString(R.string.new_version_negative), negativeClickListener);
                dialog.show();
            }
        });

    }

    /**
     * ****************************************** Activity Methods *******************************************
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title comes from the launching intent; setTitle also selects the matching drawer
        // item.
        String title = getIntent().getStringExtra("ActivityTitle");
        setTitle(title);

        // Applied before setContentView so the inflated views use the stored font style; true
        // forces it over values the manifest theme already set.
        getTheme().applyStyle(SZdeApplication.getFontStyle(this).getResId(), true);

        setContentView(R.layout.activity_drawer);

        // The adapter is fetched through sharedNavigationAdapter each time rather than kept in a
        // field; configuration and refresh code obtain it the same way.
        final NavigationAdapter navigationAdapter = NavigationAdapter.sharedNavigationAdapter(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);

        // Setting the adapter to the listView
        drawerList.setAdapter(navigationAdapter);

        // Setting click-Listener, who handles user-input on the Listitems
        drawerList.setOnItemClickListener(new NavigationDrawerOnItemClickListener(drawerLayout, navigationAdapter, this));

        // No toolbar is passed, so the toggle drives the activity's action bar; among the
        // overrides, only the drawer opening is tracked.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, null, R.string.drawer_open, R.string.drawer_close) {

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                TrackingService.getInstance().trackGAEvent(TrackingCategory.TRACKING_CATEGORY_CLICKEVENT, TrackingAction.TRACKING_ACTION_MENU_OPENED, null);
            }


            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Passing 0 instead of slideOffset keeps the toggle's indicator still while the
                // drawer slides, and the base callback still runs.
                super.onDrawerSlide(drawerView, 0);
            }
        };

        drawerLayout.setStatusBarBackgroundColor(ContextCompat.getColor(this, R.color.light_grey));
        ScrimInsetsFrameLayout scrimInsetsFrameLayout = (ScrimInsetsFrameLayout) findViewById(R.id.main_activity_navigation_drawer_rootLayout);
        // The drawer root width is forced to the navigation_drawer_width dimension, overriding
        // what the layout file sets.
        scrimInsetsFrameLayout.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.navigation_drawer_width);

        drawerLayout.addDrawerListener(drawerToggle);
        drawerLayout.requestDisallowInterceptTouchEvent(true);

        // A fresh configuration is requested on every onCreate; result and error arrive on the
        // main thread. On failure it only logs, so the drawer keeps whatever items the adapter
        // already holds.
        new ApiManager(new RetrofitManager()).getConfiguration()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Configuration>() {
                    @Override
                    public void call(Configuration configuration) {
                        onConfigurationReceived(configuration);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(@NonNull Throwable throwable) {
                        Log.e(LOGGING_TAG, "trouble getting configuration", throwable);
                        throwable.printStackTrace();
                    }
                });

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The three receivers use action names from string resources and stay registered until
        // onDestroy, so they also fire while the activity is stopped.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(fontsizeMessageReceiver,
                        new IntentFilter(getResources().getString(R.string.preferences_fontstyle_key)));

        LocalBroadcastManager.getInstance(this)
                .registerReceiver(closeNavigationDrawerReceiver,
                        new IntentFilter(getResources().getString(R.string.close_drawers_action)));

        LocalBroadcastManager.getInstance(this)
                .registerReceiver(refreshDrawerReceiver,
                        new IntentFilter(getResources().getString(R.string.refresh_drawers_action)));

        // Polling is started on the application context so it outlives this activity; later
        // instances find it active and skip the call.
        if (!NewsscannerPollingService.getInstance().isPollingActive()) {
            NewsscannerPollingService.getInstance().startPolling(getApplicationContext());
        }
    }

    /**
     * Initialisiert den sharingbutton, falls er in dem entsprechenden Layout enthalten ist.
     */
    public void initSharingButton() {
        // Runs from onPostCreate; the helper is built at most once per activity, and layouts
        // without sharing_fab leave it absent.
        View fabHolder = findViewById(R.id.sharing_fab);
        if (fabHolder != null && !sharingButtonHelper.isPresent()) {
            sharingButtonHelper = Optional.of(new SharingButtonHelper(fabHolder, this));
        }
    }

    /**
     * Refreshed die Navigation Drawer.
     * Falls s.g. in pullliste geändert werden muss, muss das Array der NavigationListItems ersetzt werden
     * und diese Methode aufgerufen werden, um das Adapter die View delegeiert um zu rendern.
     */
    protected void refreshNavigationDrawer() {
        // Only notifies the adapter; replacing the items happens in onConfigurationReceived, so
        // callers must set a new list on the adapter before calling this.
        NavigationAdapter navigationAdapter = NavigationAdapter.sharedNavigationAdapter(this);
        navigationAdapter.notifyDataSetChanged();

    }

    /**
     * Copies params into a fresh Bundle, so later additions to the caller's bundle do not reach
     * the fragment. It replaces R.id.container under the given tag and adds the transaction to the
     * back stack, so Back restores the previous fragment.
     */
    protected void presentNewFragment(Fragment fragmentToPresent, String tag, Bundle params) {

        Bundle d = new Bundle();
        d.putAll(params);
        fragmentToPresent.setArguments(d);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragmentToPresent, tag);

        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private BroadcastReceiver closeNavigationDrawerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // drawerLayout is assigned in onCreate before this receiver is registered.
            drawerLayout.closeDrawers();
        }
    };

    private BroadcastReceiver refreshDrawerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshNavigationDrawer();
        }
    };

    /**
     * Marks the font as changed and empties the web view repository so web content is built again.
     * When visible, the theme is re-applied and the refresh is posted to run after this receive
     * returns. fontHasChanged stays true here, so the next onResume refreshes once more.
     */
    private BroadcastReceiver fontsizeMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            fontHasChanged = true;
            WebViewRepository.clearWebViewRepository();

            if (activityIsVisible) {
                getTheme().applyStyle(SZdeApplication.getFontStyle(getApplicationContext()).getResId(), true);
                new Handler().post(new Runnable() {
                    @Override public void run() {
                        onRefreshActivityLayout();
                    }
                });
            }
        }
    };



    @Override
    protected void onResume() {
        super.onResume();
        // Set first so code called from the steps below already sees this instance as current.
        currentActivity = this;
        activityIsVisible = true;

        SZdeApplication.appWentIntoForeground();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // The flag defaults to 1, so a resume with no stored value counts as a return from
        // background. It is written 0 below, and the check scheduled in onPause writes 1 only if
        // the app is no longer in the foreground five seconds later. A quick switch between
        // activities therefore leaves 0.
        int isAppInBackground = prefs.getInt(getString(R.string.is_app_in_background), 1);
        if (isAppInBackground == 1) {
            AppRater.setMarket(Constants.getMarket());
            AppRater.setVersionCodeCheckEnabled(true);
            AppRater.setVersionNameCheckEnabled(true);
            // The rating check runs only on a return from background.
            AppRater.app_launched(this, 5, 25);

            SZdeApplication app = (SZdeApplication) getApplication();
            // Both the result and the error end in a drawer refresh, so the drawer reflects the
            // login state either way; an invalid session additionally shows a logout toast.
            app.getC1Manager().reLogin().subscribe(new Action1<SZUser>() {
                @Override
                public void call(SZUser szUser) {
                    // Element in Navigation-Liste hinzufügen
                    refreshNavigationDrawer();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (throwable instanceof InvalidSessionIdException) {
                        Toast.makeText(getApplication().getApplicationContext(), getResources().getString(R.string.szIdSystemLogoutString), Toast.LENGTH_LONG).show();
                    }
                    refreshNavigationDrawer();
                }
            });


        }
        // Onboarding is tied to start screens matched by exact title text. The first qualifying
        // resume in the application's lifecycle shows it after the interstitial finishes. Later
        // ones show it directly, but only on a return from background. Example: opening the start
        // page right after launch takes the first branch; coming back to it after more than five
        // seconds away takes the second.
        if (this instanceof DepartmentActivity || this instanceof NewsscannerActivity) {
            CharSequence title = getTitle();
            if (title != null && (title.equals("Startseite") || title.equals("Nachrichtenticker"))) {

                SZdeApplication app = (SZdeApplication) getApplication();
                if (!app.isShowedOnboardingDuringCurrentLifecycle()) {
                    app.setShowedOnboardingDuringCurrentLifecycle(true);
                    initializeOnboarding(false);
                } else {
                    if (isAppInBackground == 1) {
                        initializeOnboarding(true);
                    }
                }
            }
        }

        // Cleared only after the checks above have read it, so switching screens inside the app
        // does not repeat the background-return work.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(getString(R.string.is_app_in_background), 0);
        editor.apply();

        // Re-applied on every resume so a style changed while paused is in effect before the
        // refresh posted below runs.
        getTheme().applyStyle(SZdeApplication.getFontStyle(getApplicationContext()).getResId(), true);

        if (fontHasChanged) {
            // Posted so onRefreshActivityLayout runs after onResume returns; the flag is reset
            // immediately, so the refresh happens once.
            new Handler().post(new Runnable() {
                @Override public void run() {
                    onRefreshActivityLayout();
                }
            });
            fontHasChanged = false;
        }

        appToolbarHelper.updateNewsscannerBadge();

        updateNavigationDrawerSelection();

        Adjust.onResume();

        IQDDebuggingModeDialogBroadcastReceiver.registerAtLocalBroadcastManager(this);

        // Added after initializeOnboarding has created the subject, and removed in onStop, so only
        // a started activity receives ad events.
        AdHelper.getInstance().addInterstitialAdStateListener(interstitialAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityIsVisible = false;
        SZdeApplication.appWentIntoBackground();
        Adjust.onPause();

        // The background check runs five seconds later on its own thread and uses the application
        // state at that moment.
        this.startTrackingAppLifeCycle();

        if (appCheckSubscription != null) {
            appCheckSubscription.unsubscribe();
        }

        // Cleared only while the static still points here, so a pause never wipes a reference
        // another instance has set.
        if (currentActivity == this) {
            currentActivity = null;
        }

        if (appCheckSubscription != null && !appCheckSubscription.isUnsubscribed()) {
            appCheckSubscription.unsubscribe();
        }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        initSharingButton();

        // syncState runs here because the drawer's open state has been restored by then, so the
        // indicator matches it.
        drawerToggle.syncState();
    }

    @SuppressWarnings("unused")
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle adapts its indicator to the new configuration, for example after
        // rotation.
        drawerToggle.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with activityStarted in onStart, so tracking sees each visible period as one
        // start and stop.
        TrackingService.getInstance().activityStopped();

        // Mirrors the registrations in onResume; between onPause and onStop both still receive
        // events.
        IQDDebuggingModeDialogBroadcastReceiver.unregisterFromLocalBroadcastManager(this);
        AdHelper.getInstance().removeInterstitialAdStateListener(interstitialAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        TrackingService.getInstance().activityStarted();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered with the same instances registered in onCreate; the fields are nulled
        // afterwards, so this must come first.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(fontsizeMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeNavigationDrawerReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshDrawerReceiver);

        //  cleanup
        closeNavigationDrawerReceiver = null;
        refreshDrawerReceiver = null;
        fontsizeMessageReceiver = null;
    }

    /**
     * Diese Methode liest die Konfigutationsliste aus und speichert sie in den SZDeApplication.Configdaten
     * danach befüllt sie die Navigationsleiste
     */
    public void onConfigurationReceived(Configuration configData) {
        // Saved before the navigation check, so the configuration is stored even when it has no
        // navigation list.
        SZdeApplication.saveConfiguration(this, configData);

        List<Navigation> navigationList = configData.getNavigation();
        ArrayList<NavigationListItem> newTitles = new ArrayList<>();
        if (navigationList != null) {
            // Flattens all groups into one list in order. Two Navigation entries with three and
            // two ConfigData items give five drawer items, each labelled with its own title.
            for (Navigation navigation : navigationList) {
                List<ConfigData> naviationConfigurationList = navigation.getData();
                for (ConfigData configurationData : naviationConfigurationList) {
                    newTitles.add(new NavigationListItem(configurationData, configurationData.getTitle()));
                }
            }

            NavigationAdapter navigationAdapter = NavigationAdapter.sharedNavigationAdapter(this);
            // The list is replaced and then rendered through refreshNavigationDrawer; with a null
            // navigation list the adapter keeps its previous items.
            navigationAdapter.setNavigationItemList(newTitles);

            refreshNavigationDrawer();

        } else {
            Log.e(LOGGING_TAG, "No content in navigation list");
        }
    }

    private void startTrackingAppLifeCycle() {
        // One delayed task on a single-thread scheduler. shutdown right after scheduling still
        // lets the delayed task run, since that is the default policy, and then lets the thread
        // end.
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        long DELAY_TO_CHECK = 5;
        scheduler.schedule(new Runnable() {
            public void run() {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
                SharedPreferences.Editor editor = prefs.edit();
                // Writing 1 is what the next onResume reads as a return from background; an app
                // still in the foreground keeps 0.
                if (SZdeApplication.isAppInForeground()) {
                    editor.putInt(getString(R.string.is_app_in_background), 0);
                } else {
                    editor.putInt(getString(R.string.is_app_in_background), 1);
                }
                editor.apply();
            }
        }, DELAY_TO_CHECK, TimeUnit.SECONDS);
        scheduler.shutdown();
    }

    public void openNewsscanner(@NonNull Context ctx) {
        String scheme = getResources().getString(R.string.path_scheme) + "://";
        String host = getResources().getString(R.string.path_host_newsscanner);
        String ma = getResources().getString(R.string.title_activity_ticker);
        StateManager.startActivity(scheme + host, ma, this);
        NewsscannerPollingService.getInstance().resetBadge(ctx);
    }

    public void openHomepage() {
        String scheme = getResources().getString(R.string.path_scheme) + "://";
        String host = getResources().getString(R.string.path_host_department);
        // The department link gets /0 appended as its path, and the title comes from a string
        // resource.
        StateManager.startActivity(scheme + host + "/0", getResources().getString(R.string.sueddeutsche_de), this);
    }

    @SuppressWarnings("SameParameterValue")
    protected void reattachFragment(boolean forceRefresh, String tag) {

        // Acts only when this activity implements RefreshableActivity, the tagged fragment is an
        // AbstractFragment and the tag is not null; otherwise it does nothing. Each commit only
        // schedules its transaction, so the adapter reset is called before the detach executes.
        // The detach and the attach then run in order, rebuilding the fragment's view.
        final Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (this instanceof RefreshableActivity) {
            if ((currentFragment != null) && (currentFragment instanceof AbstractFragment)) {
                if (tag != null) {
                    getSupportFragmentManager().beginTransaction().detach(
                            currentFragment).commit();
                    ((AbstractFragment) currentFragment).resetRecyclerViewAdapter(forceRefresh);
                    getSupportFragmentManager().beginTransaction().attach(
                            currentFragment).commit();
                }
            }
        }
    }


    /**
     * Back is handled in order: an open drawer is closed, then the sharing helper may consume it
     * by returning true. Only if neither does and the activity is not finishing does the default
     * behaviour run.
     */
    @Override public void onBackPressed() {
        View fabHolder = findViewById(R.id.sharing_fab);
        if (this.drawerLayout != null && this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawer(GravityCompat.START);
        } else if (!sharingButtonHelper.isPresent() || !sharingButtonHelper.get().closeOnBackPressed(fabHolder, this)) {
            if (!this.isFinishing()) {
                super.onBackPressed();
            }
        }
    }

    public void updateNavigationDrawerSelection() {
        String description = null;
        // With no title, null is passed to setSelection.
        if (getTitle() != null) {
            description = getTitle().toString();
        }
        NavigationAdapter navigationAdapter = NavigationAdapter.sharedNavigationAdapter(this);
        navigationAdapter.setSelection(description);
    }

    /**
     * A failed load and a closed interstitial each emit one event, which the zip in
     * initializeOnboarding waits for; events arriving while no subject exists are dropped.
     */
    private InterstitialAdStateAdapter interstitialAdapter = new InterstitialAdStateAdapter() {
        @Override public void interstitialAdFailedToLoad() {
            if (interstitialSubject != null) {
                interstitialSubject.onNext(null);
            }
        }

        @Override public void interstitialAdClosed() {
            if (interstitialSubject != null) {
                interstitialSubject.onNext(null);
            }
        }
    };

    public void initializeOnboarding(boolean animated) {
        // A new subject per call. The animated branch presents the screen set as soon as it
        // arrives. The other branch waits for both the screen set and one ad event. Each branch
        // completes and clears the subject after presenting, the animated one only for a non-null
        // screen set.
        interstitialSubject = PublishSubject.create();
        final Observable<Void> interstitialObservable = interstitialSubject.subscribeOn(Schedulers.io());
        final Observable<ScreenSet> onboardingObservable = OnboardingHelper.preloadOnboarding();
        if (animated) {
            final AbstractActivity activity = this;
            onboardingObservable.subscribe(new Action1<ScreenSet>() {
                @Override public void call(ScreenSet screenset) {
                    if (screenset != null) {
                        OnboardingHelper.presentOnboardingScreenSet(screenset.getScreenset(), activity);
                        interstitialSubject.onCompleted();
                        interstitialSubject = null;
                    }
                }
            }, new Action1<Throwable>() {
                @Override public void call(Throwable throwable) {
                    Log.d(LOGGING_TAG, throwable.toString());
                    throwable.printStackTrace();
                }
            });
        } else {
            // zip pairs the first ad event with the first screen set, so presentation waits for
            // whichever arrives last; a null screen set is passed on as null.
            final Observable<OnboardingScreenSet> zippedObservable = Observable.zip(interstitialObservable,
                    onboardingObservable, new Func2<Void, ScreenSet, OnboardingScreenSet>() {
                        @Override @Nullable public OnboardingScreenSet call(@NonNull Void aVoid, @Nullable ScreenSet screenSet) {
                            return screenSet == null ? null : screenSet.getScreenset();
                        }
                    });
            final AbstractActivity activity = this;
            zippedObservable.subscribe(new Action1<OnboardingScreenSet>() {
                @Override public void call(@Nullable OnboardingScreenSet onboardingScreenSet) {
                    OnboardingHelper.presentOnboardingScreenSet(onboardingScreenSet, activity);
                    interstitialSubject.onCompleted();
                    interstitialSubject = null;

                }
            }, new Action1<Throwable>() {
                @Override public void call(@NonNull Throwable throwable) {
                    Log.e(LOGGING_TAG, throwable.getLocalizedMessage() + "\n" + Arrays.toString(throwable.getStackTrace()));
                }
            });
        }
    }
}
