/*
 * Starts the app once under Robolectric with native graphics and reports what its first screen
 * shows. A local LegacyServer is started unless start.noServer is set, and its url goes into
 * legacy.apiUrl before any activity is built. The launcher intent, or a VIEW intent for start.uri
 * limited to this package, is resolved to an activity class, which is built and then idled. The
 * decor view is drawn into target/start.png, and the visible non-empty texts are printed.
 */
package start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import stubserver.LegacyServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The older app's start command (README): starts the stand-in server (unless -Dstart.noServer), launches
 * SZdeApplication and the launcher activity (DepartmentActivity) through the manifest's launcher intent, or a VIEW
 * intent for -Dstart.uri (e.g. szde://article/a1), saves target/start.png and prints the visible texts (-Dstart.log:
 * the app's log too). Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLegacyApp {
    private static LegacyServer server;

    /** Before the application is created, so its API clients are built with this host. */
    @BeforeClass
    public static void startServer() throws IOException {
        // Any value of start.noServer, even an empty one, skips the server.
        server = System.getProperty("start.noServer") == null ? LegacyServer.start(0) : null;
        // Without a server, the property points at port 9 on the loopback address.
        System.setProperty("legacy.apiUrl", server != null ? server.url() : "http://127.0.0.1:9");
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void start() throws IOException {
        // Routes the app's log output to standard output.
        if (System.getProperty("start.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        String uri = System.getProperty("start.uri");
        Intent intent = uri != null
                ? new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(context.getPackageName())
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The resolved class name is loaded by reflection. A ClassNotFoundException is rethrown as
        // IllegalStateException.
        String activityName = context.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity activity;
        try {
            activity = Robolectric.buildActivity(Class.forName(activityName).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Forty steps of 100 ms of looper time give 4 s of app time, with 25 ms real sleeps
        // between them for background loads.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(25); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size. createBitmap throws IllegalArgumentException if
        // either dimension is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode makes this draw produce real pixels.
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must exist.
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        System.out.println("Activity: " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A GONE or INVISIBLE view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // TextViews with empty text print nothing, but their children are still walked.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
