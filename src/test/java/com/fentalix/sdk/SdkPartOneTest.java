/*
 * Robolectric tests for SDK start-up, the local ad cache, the loading dialog, the install retry
 * task, and a task that flushes and closes a stream after background work. setUp clears the
 * initializer singleton, its main handler, the app key and the cache database singleton, so each
 * test builds them fresh even though the JVM is shared. The tests drive the main looper by hand
 * through shadowOf, and the stream tests wait on execute() futures with a five-second limit.
 */
package com.fentalix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SdkPartOneTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Nulling the singleton makes each test's getInstance call build a fresh instance instead
        // of reusing one from an earlier test.
        Field instance = SdkInitializer.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SdkInitializer.mainHandler = null;
        SdkState.appKey = null;
        Field db = AdCacheDatabase.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
    }

    /**
     * Reads the device JSON that start-up stores under the "mobi_device" preference, or null when
     * none was saved.
     */
    private String savedDevice() {
        return SharedPrefs.get(app).getString("mobi_device", null);
    }

    @Test
    public void startUpWithoutAnAppKeyLogsAndStillSavesTheDevice() {
        // With no appKey meta-data, start-up still turns on logging from the "debug" preference.
        // It also stores the Android ID as a one-field JSON object and installs AppCrashHandler as
        // the default uncaught handler.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        SharedPrefs.get(app).edit().putBoolean("debug", true).commit();
        assertNotNull(SdkInitializer.getInstance(app));
        assertNull(SdkState.appKey);
        assertTrue(Logger.enabled);
        assertEquals("{\"androidId\":\"a1b2c3\"}", savedDevice());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof AppCrashHandler);
    }

    @Test
    public void startUpReadsTheAppKeyFromTheManifest() {
        // Robolectric's mutable PackageInfo lets the test plant an "appKey" meta-data entry, which
        // start-up copies into SdkState.appKey.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("appKey", "key-42");
        SdkInitializer.getInstance(app);
        assertEquals("key-42", SdkState.appKey);
    }

    @Test
    public void deviceInfoWithoutAnAndroidIdIsNotSaved() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        SdkInitializer.getInstance(app);
        // Draining the main looper lets any save posted there run first, so the null read shows
        // that an empty Android ID is skipped rather than just not yet written.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(savedDevice());
    }

    /**
     * Builds an ad row with fixed field values. clickStatus is stored through setDailyLimit and
     * createTime as the tracking id string, and the validity test below depends on those two
     * values. The priority is the package name's hash code.
     */
    private static Advertisement ad(String pkg, int clickStatus, long createTime) {
        Advertisement ad = new Advertisement();
        ad.setPriority(pkg.hashCode());
        ad.setTitle("title " + pkg);
        ad.setImageUrl("icon");
        ad.setDescription("cover");
        ad.setButtonText("desc");
        ad.setLayoutType("4.5");
        ad.setBundleId("favors");
        ad.setPkg(pkg);
        ad.setSecondaryUrl("click");
        ad.setAppCategory("imp");
        ad.setRvCacheTime(30);
        ad.setRvStatus(2);
        ad.setDailyLimit(clickStatus);
        ad.setTrackingId(String.valueOf(createTime));
        List<String> offers = new ArrayList<>();
        offers.add("offer-1");
        ad.setOffers(offers);
        return ad;
    }

    @Test
    public void cacheSavesAndReadsBackAnAdAndAnMtRecord() {
        AdCacheDatabase db = AdCacheDatabase.getInstance(app);
        db.saveAd(ad("com.a", 1, System.currentTimeMillis()));
        Advertisement read = db.findAdByPackage("com.a");
        assertEquals("title com.a", read.getTitle());
        assertEquals("click", read.getSecondaryUrl());
        assertEquals("imp", read.getAppCategory());
        assertEquals(30, read.getRvCacheTime());
        assertEquals(2, read.getRvStatus());
        // The offers list comes back serialized as a JSON array of strings.
        assertEquals("[\"offer-1\"]", read.offersToJson());

        // rvCacheTime is a millisecond timestamp kept as a string; setting it to now keeps the
        // record valid.
        MtRecord m = new MtRecord();
        m.packageName = "com.a";
        m.rvValue = "ref";
        m.rvCacheTime = String.valueOf(System.currentTimeMillis());
        m.versionCode = 3;
        db.saveMtRecord(m);
        MtRecord mt = db.getMtByPackage(app, "com.a");
        assertEquals("ref", mt.rvValue);
        assertEquals(3, mt.versionCode);
        assertEquals("ref", db.getValidRvValue(app, "com.a"));
    }

    /**
     * Traced cases: clickStatus 1 created now is valid; clickStatus 0 is not; clickStatus 1
     * created 12 hours ago is not, and the check also deletes that row; an unknown package is not
     * valid.
     */
    @Test
    public void recordValidityFollowsClickStatusAndExpiry() {
        AdCacheDatabase db = AdCacheDatabase.getInstance(app);
        long now = System.currentTimeMillis();
        db.saveAd(ad("com.valid", 1, now));
        db.saveAd(ad("com.unclicked", 0, now));
        db.saveAd(ad("com.old", 1, now - TimeUnit.HOURS.toMillis(12)));
        assertTrue(db.isRecordValid(app, "ads", "com.valid"));
        assertFalse(db.isRecordValid(app, "ads", "com.unclicked"));
        assertFalse(db.isRecordValid(app, "ads", "com.old"));
        assertNull("an expired ad is deleted", db.getAdByPackage("com.old"));
        assertFalse(db.isRecordValid(app, "ads", "com.none"));

        // deleteStaleAds removes a row created 13 hours ago but keeps the one created now.
        db.saveAd(ad("com.stale", 1, now - TimeUnit.HOURS.toMillis(13)));
        db.deleteStaleAds(app);
        assertNull(db.getAdByPackage("com.stale"));
        assertNotNull(db.getAdByPackage("com.valid"));
    }

    /**
     * deleteExpiredAds works on the "mt" records. One cached 13 hours ago is removed, after which
     * both the validity check and getValidRvValue report nothing for it, while one cached now
     * survives.
     */
    @Test
    public void deleteExpiredAdsDropsOnlyOldMtRows() {
        AdCacheDatabase db = AdCacheDatabase.getInstance(app);
        MtRecord fresh = new MtRecord();
        fresh.packageName = "com.fresh";
        fresh.rvValue = "r";
        fresh.rvCacheTime = String.valueOf(System.currentTimeMillis());
        MtRecord old = new MtRecord();
        old.packageName = "com.old";
        old.rvValue = "r";
        old.rvCacheTime = String.valueOf(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(13));
        db.saveMtRecord(fresh);
        db.saveMtRecord(old);
        db.deleteExpiredAds(app);
        assertTrue(db.isRecordValid(app, "mt", "com.fresh"));
        assertFalse(db.isRecordValid(app, "mt", "com.old"));
        assertNull(db.getValidRvValue(app, "com.old"));
    }

    /**
     * The dialog consumes the Back key, which dismisses it and runs the reset callback exactly
     * once.
     */
    @Test
    public void loadingDialogShowsOverALiveActivityAndBackDismissesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] resets = {0};
        LoadingDialogHelper helper = new LoadingDialogHelper(new SoftReference<>(activity), () -> resets[0]++);
        helper.showDialog();
        assertTrue(helper.getDialog().isShowing());
        assertTrue(helper.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(helper.getDialog().isShowing());
        assertEquals(1, resets[0]);
    }

    @Test
    public void loadingDialogIsNotShownOverAFinishingActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialogHelper helper = new LoadingDialogHelper(new SoftReference<>(activity), null);
        // Calling finish() before showDialog leaves the activity finishing, so the helper must not
        // show the dialog.
        activity.finish();
        helper.showDialog();
        assertFalse(helper.getDialog().isShowing());
    }

    /**
     * A package installed at version code 5 and passed 5 leaves nothing scheduled on the main
     * looper. A missing package given 1 as its last argument schedules a rerun; after
     * RETRY_DELAY_MS that rerun finds no retries left and schedules nothing more.
     */
    @Test
    public void replaceTaskEndsForAnInstalledPackageAndRetriesForAMissingOne() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.installed";
        info.versionCode = 5;
        shadowOf(app.getPackageManager()).installPackage(info);
        AppInstallTask.create(app, "com.installed", 5, "/apk", 3).run();
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        AppInstallTask.create(app, "com.missing", 1, "/apk", 1).run();
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppInstallReceiver.RETRY_DELAY_MS));
        assertEquals("no retries left", Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /** A stream that records what reached it and when it was flushed and closed. */
    static class RecordingStream extends OutputStream {
        final ByteArrayOutputStream written = new ByteArrayOutputStream();
        final List<String> events = new ArrayList<>();
        /**
         * When set, close() throws this exact unchecked exception, so the test can check that it
         * is passed through unchanged.
         */
        final RuntimeException closeFailure;
        /**
         * When true, close() throws an IOException, the case that quiet mode is meant to absorb.
         */
        final boolean closeIOFailure;

        RecordingStream(boolean closeIOFailure, RuntimeException closeFailure) {
            this.closeIOFailure = closeIOFailure;
            this.closeFailure = closeFailure;
        }

        @Override
        public void write(int b) {
            written.write(b);
        }

        @Override
        public void flush() {
            events.add("flush");
        }

        @Override
        public void close() throws IOException {
            // The close event is recorded before any throw, so the event order can still be
            // checked when closing fails.
            events.add("close");
            if (closeIOFailure)
                throw new IOException("close");
            if (closeFailure != null)
                throw closeFailure;
        }
    }

    /**
     * Wraps the stream in a FlushableCloseTask whose work writes one byte and returns the running
     * thread's name. The test can then see where doWork ran and what reached the stream.
     */
    private static FlushableCloseTask<String> task(RecordingStream stream, boolean quiet) {
        return new FlushableCloseTask<String>(stream, quiet) {
            @Override
            protected String doWork() throws Exception {
                stream.write('x');
                return Thread.currentThread().getName();
            }
        };
    }

    @Test
    public void flushableCloseTaskFlushesBeforeItClosesOffTheCallingThread() throws Exception {
        RecordingStream stream = new RecordingStream(false, null);
        String worker = task(stream, false).execute().get(5, TimeUnit.SECONDS);
        assertFalse(worker.equals(Thread.currentThread().getName()));
        assertEquals("x", stream.written.toString());
        assertEquals("[flush, close]", stream.events.toString());
    }

    /**
     * Quiet mode drops an IOException from close, while loud mode rethrows it as the future's
     * cause. Quiet mode still passes a RuntimeException through as the same instance.
     */
    @Test
    public void quietModeSwallowsOnlyIOException() throws Exception {
        task(new RecordingStream(true, null), true).execute().get(5, TimeUnit.SECONDS);
        try {
            task(new RecordingStream(true, null), false).execute().get(5, TimeUnit.SECONDS);
            throw new AssertionError("loud mode must fail");
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof IOException);
        }
        IllegalStateException failure = new IllegalStateException("state");
        try {
            task(new RecordingStream(false, failure), true).execute().get(5, TimeUnit.SECONDS);
            throw new AssertionError("quiet mode lets other exceptions through");
        } catch (ExecutionException e) {
            assertSame(failure, e.getCause());
        }
    }
}
