/*
 * Runs the app end to end. It starts AppServer on a free port with the music tag data file and
 * stores the server's base URL under server_url, so the app's requests reach it. It then builds
 * the launcher activity named by the package manager's launch intent. After each screen is set up,
 * settle waits for its background loads and print walks its view tree to standard output. The tag
 * screen is reached by clicking the launcher's row and building the activity from the intent that
 * the click started.
 */
package com.obsavel.videoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.funcamerastudio.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/**
 * The program's start under Robolectric, its host here: the app server stand-in on this machine,
 * then the launcher activity from the manifest, printing what each screen shows. It opens the
 * music tag screen from the launcher's "other app" row. Not a test: the README's start command
 * runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStart {

    @Test
    public void start() throws Exception {
        // The data file comes from the music.tags property when it is given, otherwise from the
        // bundled default path.
        AppServer server = new AppServer(0, System.getProperty("music.tags", "stubs/data/music_tags.json")).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // commit writes synchronously, so the URL is stored before the launcher reads its
            // preferences.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_url", server.base()).commit();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity launcher = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
            settle();
            print(launcher);

            launcher.findViewById(R.id.ll_OpenOtherApp_music).performClick();
            // Robolectric records the started activity instead of launching it, so the test builds
            // the activity from the recorded intent.
            Intent opened = shadowOf(launcher).getNextStartedActivityForResult().intent;
            Activity tags = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName())
                    .asSubclass(Activity.class), opened).setup().get();
            settle();
            print(tags);
        } finally {
            // Stops the server even when a screen fails to build.
            server.stop();
        }
    }

    /** Lets the screens' background loads answer. */
    private static void settle() throws InterruptedException {
        // Each pass sleeps 50 ms for background threads and then runs what they posted to the main
        // looper, about one second in all.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // Hidden views are skipped along with everything inside them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A Toolbar prints only its bracketed title; its children are not walked.
        if (view instanceof Toolbar) {
            System.out.println(indent + "[" + ((Toolbar) view).getTitle() + "]");
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        // Adapter items are built through the adapter for every position, not just the attached
        // children, and each level of nesting adds another dash to the indent.
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                print(list.getAdapter().getView(i, null, (ViewGroup) view), indent + "- ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
