/*
 * Runs the app under Robolectric against a local LegacyServer and checks the texts its screens
 * show. The server starts once per class, and its url goes into the legacy.apiUrl property before
 * any test builds an activity. Tests start the home screen from the launcher intent and act on
 * views. They then pick the intents an activity started out of its shadow and build the target
 * activity with follow. Waiting for loads is done by idle, which advances the main looper in 100
 * ms steps. A few tests check model and helper classes directly.
 */
package de.welmelor.mobile;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.LongSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.welmelor.mobile.activities.ArticleActivity;
import de.welmelor.mobile.activities.DepartmentActivity;
import de.welmelor.mobile.activities.ImageGalleryActivity;
import de.welmelor.mobile.activities.LoginActivity;
import de.welmelor.mobile.activities.MRBActivity;
import de.welmelor.mobile.activities.MRBConfigurationActivity;
import de.welmelor.mobile.activities.NewsscannerActivity;
import de.welmelor.mobile.activities.OnboardingActivity;
import de.welmelor.mobile.activities.SearchActivity;
import de.welmelor.mobile.activities.SettingsActivity;
import de.welmelor.mobile.activities.ShareActivity;
import de.welmelor.mobile.adapters.NavigationAdapter;
import de.welmelor.mobile.decorator.TeaserCellDecorator;
import de.welmelor.mobile.helper.ModelHelper;
import de.welmelor.mobile.helper.OnboardingHelper;
import de.welmelor.mobile.managers.StateManager;
import de.welmelor.mobile.model.Page;
import de.welmelor.mobile.model.configuration.Configuration;
import de.welmelor.mobile.model.onboarding.OnboardingScreenSet;
import de.welmelor.mobile.model.user.C1HeaderObject;
import de.welmelor.mobile.services.NewsscannerPollingService;
import okhttp3.Headers;
import stubserver.LegacyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older app as a user reaches its screens: SZdeApplication and DepartmentActivity from the launcher intent with
 * the stand-in backend, then each activity as the code starts it (a teaser, the drawer, the toolbar, a header, an
 * article link), showing the stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyAppTest {
    /**
     * Shared by every test. One test stops it and replaces it with a new server on the same port,
     * so stopServer stops whichever instance is current.
     */
    private static LegacyServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the server pick a free port, which url() and port() then report.
        server = LegacyServer.start(0);
        // Set before any activity is built, so the app under test reaches this server.
        System.setProperty("legacy.apiUrl", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Left pointing at port 9 on the loopback address instead of at the stopped server's url.
        System.setProperty("legacy.apiUrl", "http://127.0.0.1:9");
    }

    @Test
    public void launcherShowsTheHomepageTeasersAndSections() {
        DepartmentActivity home = launch();
        List<String> texts = texts(home.findViewById(R.id.departmentRecyclerView));
        assertEquals("Startseite", home.getTitle().toString());
        assertTrue(texts.toString(), has(texts, "Neuer Radweg am Fluss beschlossen"));
        // has() matches substrings, but contains() needs the whole trimmed text of one TextView to
        // equal "Politik".
        assertTrue(texts.toString(), texts.contains("Politik"));
    }

    @Test
    public void teaserOpensItsArticle() {
        DepartmentActivity home = launch();
        RecyclerView list = home.findViewById(R.id.departmentRecyclerView);
        // Takes the first laid-out row as the first teaser. The expected article title is that
        // teaser's headline.
        list.getChildAt(0).performClick();
        ArticleActivity article = follow(home, ArticleActivity.class);
        assertEquals("Neuer Radweg am Fluss beschlossen", article.getTitle().toString());
    }

    @Test
    public void articleShareLinkOpensTheSharing() {
        // Must run before the share screen queries the package manager, or its grid would list no
        // Messenger target.
        installMessenger();
        DepartmentActivity home = launch();
        ((RecyclerView) home.findViewById(R.id.departmentRecyclerView)).getChildAt(0).performClick();
        ArticleActivity article = follow(home, ArticleActivity.class);
        WebView web = find(article.getWindow().getDecorView(), WebView.class);
        Matcher link = Pattern.compile("szde://share/[^\"]+").matcher(shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertTrue(link.find());
        // Calling the web view client directly stands for a tap on that link. The client is
        // expected to start ShareActivity.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group());
        ShareActivity share = follow(article, ShareActivity.class);
        GridView targets = share.findViewById(R.id.share_grid);
        assertTrue(texts(targets).toString(), texts(targets).contains("Messenger"));
        // Position 0 is the Messenger entry, the only resolve info registered for the send intent.
        targets.performItemClick(targets.getChildAt(0), 0, 0);
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals("com.example.messenger.Send", sent.getComponent().getClassName());
        assertEquals("https://www.news.example/article/a1", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareLinkKeepsAPercentSignOfItsText() {
        installMessenger();
        // Uri.encode turns the "%" into "%25" and the spaces into "%20". The shared text must come
        // back as the literal "50% mehr Radwege", which means it is decoded exactly once.
        ShareActivity share = start(ShareActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("szde://share/" + Uri.encode("50% mehr Radwege"))));
        GridView targets = share.findViewById(R.id.share_grid);
        targets.performItemClick(targets.getChildAt(0), 0, 0);
        assertEquals("50% mehr Radwege", shadowOf(share).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void searchFindsTheArticlesWithEveryWord() {
        launch();
        // The drawer's search field hands the query to the system's search, which starts SearchActivity so:
        SearchActivity search = start(SearchActivity.class, new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "stadtrat radweg"));
        List<String> texts = texts(search.findViewById(R.id.search_recyclerView));
        assertTrue(texts.toString(), has(texts, "Neuer Radweg am Fluss beschlossen"));
        // The query has two words. A teaser that matches only part of it is expected to be left
        // out.
        assertFalse(texts.toString(), has(texts, "Haushalt"));
    }

    @Test
    public void searchLoadsAgainOnRefreshAfterAFailedLoad() throws Exception {
        launch();
        // The port is kept so the restarted server answers at the same url the app already uses.
        // While the server is down, the search's first load fails.
        int port = server.port();
        server.stop();
        SearchActivity search = start(SearchActivity.class, new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "radweg"));
        server = LegacyServer.start(port);
        SwipeRefreshLayout swipe = search.findViewById(R.id.swipe_layout);
        // SwipeRefreshLayout has no public getter for its listener. Reflection reads the private
        // mListener field so onRefresh can be called the way a pull-down would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // With () -> false, idle always runs all 30 steps: 3 s of looper time plus about 600 ms of
        // real sleep.
        idle(() -> false, 30);
        List<String> texts = texts(search.findViewById(R.id.search_recyclerView));
        assertTrue(texts.toString(), has(texts, "Neuer Radweg am Fluss beschlossen"));
    }

    @Test
    public void toolbarOpensTheNewsscannerNewestFirst() {
        DepartmentActivity home = launch();
        home.findViewById(R.id.newsscanner_badge_button).performClick();
        NewsscannerActivity ticker = follow(home, NewsscannerActivity.class);
        List<String> texts = texts(ticker.getWindow().getDecorView());
        // index returns the first match in depth-first view order. If the older item is missing,
        // older is -1 and newest < older fails, so both headlines must be present in the right
        // order.
        int newest = index(texts, "Chorfestival bringt tausend Stimmen zusammen"), older = index(texts, "Sommerbühne eröffnet mit Komödie");
        assertTrue(texts.toString(), newest >= 0 && newest < older);
    }

    @Test
    public void drawerOpensTheSettings() {
        DepartmentActivity home = launch();
        // drawerClick looks up the row's position by its title through the NavigationAdapter.
        drawerClick(home, "Einstellungen");
        SettingsActivity settings = follow(home, SettingsActivity.class);
        assertTrue(texts(settings.getWindow().getDecorView()).toString(), texts(settings.getWindow().getDecorView()).contains("Schriftgröße"));
    }

    @Test
    public void myRegionHeadersOpenTheDistrictsAndTheirTeasers() {
        DepartmentActivity home = launch();
        RecyclerView list = home.findViewById(R.id.departmentRecyclerView);
        // headerClick scrolls until the header appears. This header is expected to open the
        // district configuration, whose texts include Westend.
        headerClick(home, list, "Ihr Lokalteil aus");
        MRBConfigurationActivity configuration = follow(home, MRBConfigurationActivity.class);
        assertTrue(texts(configuration.getWindow().getDecorView()).toString(), texts(configuration.getWindow().getDecorView()).contains("Westend"));
        // Reuses home's list after the configuration screen started. Started intents are still
        // collected from home.
        headerClick(home, list, "mehr aus Ihrem Lokalteil");
        MRBActivity region = follow(home, MRBActivity.class);
        List<String> texts = texts(region.getWindow().getDecorView());
        assertTrue(texts.toString(), has(texts, "Wochenmarkt zieht auf den Domplatz"));
        // The region page must show one teaser and leave out the other.
        assertFalse(texts.toString(), has(texts, "Bäckerei im Westend feiert hundert Jahre"));
    }

    @Test
    public void onboardingFollowsTheFirstStart() throws ReflectiveOperationException {
        // Clears the stored onboarding note before launch, so the app treats this start as a first
        // start and starts OnboardingActivity.
        forgetOnboarding();
        DepartmentActivity home = launch();
        OnboardingActivity onboarding = follow(home, OnboardingActivity.class);
        assertTrue(texts(onboarding.getWindow().getDecorView()).contains("Willkommen"));
    }

    @Test
    public void newsscannerLeftAtOnceDoesNotCrash() {
        DepartmentActivity home = launch();
        home.findViewById(R.id.newsscanner_badge_button).performClick();
        Intent intent = null;
        // Drains every started intent, keeping the last one that resolves to NewsscannerActivity.
        // The others are discarded.
        for (Intent next = shadowOf(home).getNextStartedActivity(); next != null; next = shadowOf(home).getNextStartedActivity()) {
            if (NewsscannerActivity.class.getName().equals(home.getPackageManager().resolveActivity(next, 0).activityInfo.name)) intent = next;
        }
        // Back pressed before the refresh the resume posted (100 ms later) has run.
        Robolectric.buildActivity(NewsscannerActivity.class, intent).setup().pause().stop().destroy();
        // Five steps advance the looper 500 ms, past the posted 100 ms refresh, after the activity
        // is destroyed.
        idle(() -> false, 5);
    }

    @Test
    public void onboardingButtonStillOpensTheAppAfterARotation() throws ReflectiveOperationException {
        forgetOnboarding();
        DepartmentActivity home = launch();
        Intent intent = follow(home, OnboardingActivity.class).getIntent();
        // A second instance is built from the onboarding intent, because recreate needs a
        // controller and follow returns only the activity.
        ActivityController<OnboardingActivity> onboarding = Robolectric.buildActivity(OnboardingActivity.class, intent).setup();
        // Destroys the activity and builds a new one with its saved state, as a rotation does.
        onboarding.recreate();
        idle(() -> false, 5);
        // find returns the first Button in depth-first order. The test relies on that being the
        // button that opens the app.
        find(onboarding.get().getWindow().getDecorView(), Button.class).performClick();
        follow(onboarding.get(), DepartmentActivity.class);
    }

    @Test
    public void onboardingScreenSetGoesIntoAnIntentWithoutFileDescriptors() {
        Parcel parcel = Parcel.obtain();
        parcel.writeLong(1);
        parcel.writeList(new ArrayList<>());
        // Rewinds the parcel after writing. Without this, the constructor would start reading at
        // the end of the data.
        parcel.setDataPosition(0);
        Intent intent = new Intent().putExtra(OnboardingActivity.INTENT_KEY_ONBOARDING_SCREENSET, new OnboardingScreenSet(parcel));
        // A device refuses to start an activity from an intent whose extras claim file descriptors.
        assertFalse(intent.hasFileDescriptors());
    }

    @Test
    public void appLinkWithAPercentSignInItsIdKeepsTheApp() {
        DepartmentActivity home = launch();
        // "%25" is an encoded percent sign. StateManager.startActivity must still return true for
        // this link.
        assertTrue(StateManager.startActivity("szde://article/50%25-rabatt", home));
    }

    @Test
    public void drawerOpensTheGallery() {
        DepartmentActivity home = launch();
        drawerClick(home, "Bildergalerie");
        ImageGalleryActivity gallery = follow(home, ImageGalleryActivity.class);
        // The gallery is expected to start on its first image of three.
        assertEquals("1 von 3", gallery.getTitle().toString());
    }

    @Test
    public void drawerLoginRowOpensTheSignInPage() {
        DepartmentActivity home = launch();
        // A null title makes drawerClick use position 1, the login row.
        drawerClick(home, null);
        LoginActivity login = follow(home, LoginActivity.class);
        String url = shadowOf(find(login.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.contains("service/ticket?redirect_uri=szde://loginservice"));
    }

    @Test
    public void aPageWithoutResponseHeadersHasNoHeaderObject() {
        assertFalse(new Page().getHeaderObject().isPresent());
    }

    @Test
    public void aMailLinkGivesItsAppUrlInformation() {
        assertNotNull(ModelHelper.getInformationFromAppUrl("mailto:leser@news.example"));
    }

    @Test
    public void newsscannerPollingStartedAgainLeavesNoThreadBehind() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        NewsscannerPollingService polling = NewsscannerPollingService.getInstance();
        // Counts the live threads whose names start with the prefix RxJava gives to its newThread
        // scheduler.
        LongSupplier threads = () -> Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("RxNewThreadScheduler")).count();
        polling.startPolling(context);
        long before = threads.getAsLong();
        // Three restarts follow the baseline count taken after the first start. The 500 ms sleep
        // gives ended threads time to finish, and the count must then equal the baseline, so each
        // restart has to leave no extra thread behind.
        for (int i = 0; i < 3; i++) polling.reStart(context);
        Thread.sleep(500);
        assertEquals(before, threads.getAsLong());
    }

    @Test
    public void swooshMarksItsCountersInsideEmphasis() {
        // The headline holds two triple-brace placeholders, one of them inside a strong tag.
        Configuration configuration = new Gson().fromJson(
                "{\"swoosh\":{\"textHead\":\"<strong>{{{verbrauchtesGuthaben}}}</strong> von {{{guthabenBegrenzung}}} Artikeln\"}}", Configuration.class);
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        TeaserCellDecorator.styleSwooshText(configuration,
                new C1HeaderObject(Headers.of(C1HeaderObject.METER_COUNT, "3", C1HeaderObject.METER_MAX_COUNT, "10")), text);
        Spanned shown = (Spanned) text.getText();
        // The tag is gone and both placeholders are replaced, giving plain "3 von 10 Artikeln".
        assertEquals("3 von 10 Artikeln", shown.toString());
        Set<String> counters = new HashSet<>();
        // Collects the text under every RelativeSizeSpan. Comparing sets ignores span order and
        // duplicate spans but requires exactly "3" and "10".
        for (RelativeSizeSpan span : shown.getSpans(0, shown.length(), RelativeSizeSpan.class)) {
            counters.add(shown.subSequence(shown.getSpanStart(span), shown.getSpanEnd(span)).toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("3", "10")), counters);
    }

    // ---- the app as a user drives it ----

    /** OnboardingHelper keeps the preferences of the process's first application in a static field, where it notes
     * the screen set shown; this JVM hosts one application per test, so that note is dropped as a new install has it. */
    private static void forgetOnboarding() throws ReflectiveOperationException {
        // Reads the private static PREFERENCES field.
        Field preferences = OnboardingHelper.class.getDeclaredField("PREFERENCES");
        preferences.setAccessible(true);
        ((SharedPreferences) preferences.get(null)).edit().clear().commit();
    }

    /** A messenger app that takes shared text, the one share target the picker lists. */
    private static void installMessenger() {
        ResolveInfo messenger = new ResolveInfo();
        messenger.activityInfo = new ActivityInfo();
        messenger.activityInfo.packageName = "com.example.messenger";
        messenger.activityInfo.name = "com.example.messenger.Send";
        messenger.nonLocalizedLabel = "Messenger";
        // Registers the resolve info for ACTION_SEND with type text/plain only, so only an intent
        // of that action and type finds it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), messenger);
    }

    private static DepartmentActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent decides which activity starts. The cast target assumes it
        // is DepartmentActivity.
        return start(DepartmentActivity.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives the activity through create, start, resume and visible. The 30 idle steps
        // then give its loads about 3 s of looper time.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(() -> false, 30);
        return activity;
    }

    /** The activity the given one started last (an app link resolved through the manifest), started in turn. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = null;
        // Runs up to 50 rounds. Each round drains the started intents and keeps the last one whose
        // activity matches type; if none matched, it idles one 100 ms step. The wait is therefore
        // at most about 5 s of looper time, and non-matching intents are consumed.
        for (int step = 0; step < 50 && intent == null; step++) {
            for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
                ResolveInfo info = from.getPackageManager().resolveActivity(next, 0);
                // resolveActivity gives null for an intent nothing in the package manager handles,
                // so such an intent is skipped.
                if (info != null && info.activityInfo.name.equals(type.getName())) intent = next;
            }
            if (intent == null) idle(() -> false, 1);
        }
        assertNotNull(type.getSimpleName() + " was not started", intent);
        return start(type, intent);
    }

    private static void drawerClick(Activity activity, String title) {
        ListView drawer = activity.findViewById(R.id.left_drawer);
        // getItemIndexFromContent returns an Integer. If it is null, the assertNotNull that
        // follows fails with the title as its message.
        Integer position = title == null ? 1 : NavigationAdapter.sharedNavigationAdapter(activity).getItemIndexFromContent(title);
        assertNotNull(title, position);
        // Passes the row view the adapter builds for that position, together with its item id, as
        // ListView would for a tap.
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, drawer.getAdapter().getItemId(position));
    }

    /** Taps a header's title, then the row, as a finger does. */
    private static void headerClick(Activity activity, RecyclerView list, String title) {
        // Scans the rows currently laid out, then scrolls 200 px and idles two steps so the
        // RecyclerView binds new rows. Forty rounds cover up to 8000 px.
        for (int i = 0; i < 40; i++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                TextView left = row.findViewById(R.id.ressortTitleLeft);
                if (left != null && title.contentEquals(left.getText())) {
                    long now = SystemClock.uptimeMillis();
                    // The down event at (1, 1) lands on the title. No up event follows, and the
                    // click itself goes to the row.
                    left.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
                    row.performClick();
                    return;
                }
            }
            list.scrollBy(0, 200);
            idle(() -> false, 2);
        }
        throw new AssertionError("no header " + title);
    }

    /**
     * Each step advances the main looper by 100 ms, running the tasks due by then. It then sleeps
     * 20 ms of real time so background threads can post their results. The loop stops early once
     * done returns true.
     */
    private static void idle(BooleanSupplier done, int steps) {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Depth-first search that checks the view itself first and returns the first match. It returns
     * null when nothing in the tree matches.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean has(List<String> texts, String text) {
        return index(texts, text) >= 0;
    }

    private static int index(List<String> texts, String text) {
        // Substring match that returns the first position, or -1 when no text contains it.
        for (int i = 0; i < texts.size(); i++) if (texts.get(i).contains(text)) return i;
        return -1;
    }

    /**
     * Collects trimmed texts depth-first, including Button and other TextView subclasses and views
     * that are not visible.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString().trim());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
