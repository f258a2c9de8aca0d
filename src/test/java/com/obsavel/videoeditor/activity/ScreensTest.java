/*
 * Drives the audio picker, the music tag screen, the progress screen, the shared base activity
 * behavior and AudioService under Robolectric. Tag tests start AppServer on a free port with a
 * small tag file and point the app at it through the server_url preference; other tests set an
 * unreachable URL, a server that answers with non-JSON, or no active network. Background loads are
 * waited on with await and main looper work with idle. Tests that depend on static state, such as
 * the activity tracker, the open screen counter and VideoEditorApplication.resumeHandler, reset it
 * themselves.
 */
package com.obsavel.videoeditor.activity;

import static com.fentalix.sdk.SdkPartTwoTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.funcamerastudio.videomaker.R;
import com.midemex.videomaster.VideoEditorApplication;
import com.obsavel.videoeditor.AppActivityTracker;
import com.obsavel.videoeditor.SettingsCache;
import com.obsavel.videoeditor.control.AppConfig;
import com.obsavel.videoeditor.receiver.AppInstallReceiver;
import com.obsavel.videoeditor.receiver.BaiduAdInstallReceiver;
import com.obsavel.videoeditor.util.superlistviewandgridview.SuperListview;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private AppServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Only the tests that call startServer have a server to stop.
        if (server != null)
            server.stop();
    }

    /**
     * Two tags: Pop, holding one music item with an audio path, and Calm, with no items, so a
     * loaded tag list has two rows.
     */
    private static final String TAGS = "[{\"id\":1,\"name\":\"Pop\",\"materiallist\":["
            + "{\"id\":11,\"material_name\":\"Summer\",\"audioPath\":\"/music/summer.mp3\"}]},"
            + "{\"id\":2,\"name\":\"Calm\",\"materiallist\":[]}]";

    private void startServer() throws Exception {
        File data = folder.newFile("tags.json");
        Files.write(data.toPath(), TAGS.getBytes(StandardCharsets.UTF_8));
        server = new AppServer(0, data.getPath()).start();
        // commit stores the URL before any screen is built, so the screen's first request goes to
        // this server.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_url", server.base()).commit();
    }

    private static ListView tagList(Activity activity) {
        // The tag list sits inside a SuperListview, whose inner ListView holds the adapter.
        return ((SuperListview) activity.findViewById(R.id.lv_music_list_material)).getList();
    }

    @Test
    public void pickerListsLocalAudioAndReturnsTheTappedPath() throws Exception {
        SQLiteDatabase db = VideoEditorApplication.getInstance().getDataManager().materialManager.getWritableDatabase();
        // Two music rows of material type 4 with audio paths and one type 2 row with no path; only
        // the two music rows should appear.
        Object[][] rows = {{1, 4, "Beach", "/music/beach.mp3"}, {2, 2, "A sticker", null}, {3, 4, "Forest", "/music/forest.mp3"}};
        for (Object[] row : rows) {
            ContentValues values = new ContentValues();
            values.put("id", (Integer) row[0]);
            values.put("material_type", (Integer) row[1]);
            values.put("material_name", (String) row[2]);
            values.put("audio_path", (String) row[3]);
            db.insert("materials", null, values);
        }
        Activity picker = Robolectric.buildActivity(AudioPickerActivity.class).setup().get();
        ListView list = picker.findViewById(R.id.audio_picker_listview);
        // The picker loads in the background, so the test waits until its adapter holds the two
        // music rows.
        await(() -> list.getAdapter().getCount() == 2);
        // Row 1 is Forest, the second music row in insert order.
        list.getAdapter().getView(1, null, list).performClick();
        assertTrue(picker.isFinishing());
        // The picker finishes with result code 1 and the tapped path in extra_data.
        assertEquals(1, shadowOf(picker).getResultCode());
        assertEquals("/music/forest.mp3", shadowOf(picker).getResultIntent().getStringExtra("extra_data"));
    }

    @Test
    public void pickerOpensTheTagScreenPassesItsResultUpAndCancelsOnBack() {
        Activity picker = Robolectric.buildActivity(AudioPickerActivity.class).setup().get();
        picker.findViewById(R.id.ll_OpenOtherApp_music).performClick();
        // The row starts the tag screen for a result, with categoryIndex 6.
        Intent opened = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MaterialMusicAllTagActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(6, opened.getIntExtra("categoryIndex", 0));
        // A result of 1 coming back from the tag screen is passed up as the picker's own result,
        // with the same path.
        shadowOf(picker).receiveResult(opened, 1, new Intent().putExtra("extra_data", "/music/x.mp3"));
        assertEquals(1, shadowOf(picker).getResultCode());
        assertEquals("/music/x.mp3", shadowOf(picker).getResultIntent().getStringExtra("extra_data"));

        Activity other = Robolectric.buildActivity(AudioPickerActivity.class).setup().get();
        // Going back with nothing picked finishes the picker with RESULT_CANCELED.
        other.onBackPressed();
        assertTrue(other.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
    }

    @Test
    public void tagScreenShowsTheServersTagsAndReturnsATappedMusic() throws Exception {
        startServer();
        Activity tags = Robolectric.buildActivity(MaterialMusicAllTagActivity.class).setup().get();
        ListView list = tagList(tags);
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, tags.findViewById(R.id.rl_nodata_material).getVisibility());
        // The server's answer is stored in the cache, as the nested material name shows.
        assertTrue(SettingsCache.getMusicTagJson(app).contains("Summer"));

        android.view.ViewGroup pop = (android.view.ViewGroup) list.getAdapter().getView(0, null, list);
        // Child 1 of the Pop row is its Summer item; tapping it returns that item's path.
        pop.getChildAt(1).performClick();
        // Runs the work the click posted to the main looper before the result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tags.isFinishing());
        assertEquals(1, shadowOf(tags).getResultCode());
        assertEquals("/music/summer.mp3", shadowOf(tags).getResultIntent().getStringExtra("extra_data"));
    }

    @Test
    public void tagScreenUsesTheCacheWhenItsCategoryMatches() {
        // The cached category matches, and with no active network the list can come only from the
        // cache.
        SettingsCache.setMusicTagCategory(app, AppConfig.MUSIC_TAG_ID);
        SettingsCache.saveMusicTagJson(app, "{\"retCode\":1,\"musicTaglist\":[{\"id\":5,\"name\":\"Cached\"}]}");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity tags = Robolectric.buildActivity(MaterialMusicAllTagActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = tagList(tags);
        // One row, the single cached tag.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, tags.findViewById(R.id.rl_nodata_material).getVisibility());
    }

    @Test
    public void tagScreenOfflineShowsNoDataAndTheToastAndReloadAsksAgain() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network so it can be restored later in the test.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity tags = Robolectric.buildActivity(MaterialMusicAllTagActivity.class).setup().get();
        // With no network, the no-data panel shows at once and the network_bad toast is raised
        // during setup.
        assertEquals(View.VISIBLE, tags.findViewById(R.id.rl_nodata_material).getVisibility());
        assertEquals(app.getString(R.string.network_bad), ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(online);
        startServer();
        // Reload asks the server again once the network and the server are back.
        tags.findViewById(R.id.btn_reload_material_list).performClick();
        ListView list = tagList(tags);
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, tags.findViewById(R.id.rl_nodata_material).getVisibility());
    }

    /** The pull gesture: the indicator shows and the layout's refresh listener hears it. */
    private static void pull(SwipeRefreshLayout refresh) {
        // setRefreshing only shows the indicator and does not notify the listener, so the listener
        // is read from the layout's mListener field and called the way a swipe would call it.
        refresh.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
    }

    @Test
    public void tagScreenToastsAFailedAnswerOnPullAndBackGoesHome() throws Exception {
        // A request to this URL is expected to fail.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_url", "http://127.0.0.1:1").commit();
        // Drops activities left in the tracker by earlier tests in the same process.
        for (Activity stale : AppActivityTracker.getInstance().getActivities())
            AppActivityTracker.getInstance().onActivityDestroyed(stale);
        Field openScreens = ActivityStateHelper.class.getDeclaredField("openScreens");
        openScreens.setAccessible(true);
        // The static open screen counter is reset, so the count checked below reflects only the
        // two screens built here.
        openScreens.setInt(null, 0);
        Activity picker = Robolectric.buildActivity(AudioPickerActivity.class).setup().get();
        ShadowToast.reset();
        Activity tags = Robolectric.buildActivity(MaterialMusicAllTagActivity.class).setup().get();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.network_bad), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, tags.findViewById(R.id.rl_nodata_material).getVisibility());

        SwipeRefreshLayout refresh = ((SuperListview) tags.findViewById(R.id.lv_music_list_material)).getSwipeToRefresh();
        ShadowToast.reset();
        pull(refresh);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // A failed pull also turns the refresh indicator off.
        assertFalse("a failed pull ends the refresh indicator", refresh.isRefreshing());

        // With the server up, the next pull fills in the two tags.
        startServer();
        pull(refresh);
        ListView list = tagList(tags);
        await(() -> list.getAdapter().getCount() == 2);

        tags.onBackPressed();
        assertTrue(tags.isFinishing());
        assertFalse(picker.isFinishing());
        // The picker is still open, so the counter stays at 1 after the tag screen finishes.
        assertEquals("the session goes on while the picker is open", 1, openScreens.getInt(null));
        // Going back from the tag screen starts AudioPickerActivity.
        assertEquals(AudioPickerActivity.class.getName(), shadowOf(tags).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tagScreenToastsAnAnswerThatIsNotJsonAndClosesItsProgress() throws Exception {
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            // Reads the whole request body before answering.
            exchange.getRequestBody().readAllBytes();
            // A 200 answer whose three-byte body is not JSON.
            exchange.sendResponseHeaders(200, 3);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("bad".getBytes(StandardCharsets.UTF_8));
            }
        });
        broken.start();
        try {
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString("server_url", "http://127.0.0.1:" + broken.getAddress().getPort()).commit();
            ShadowToast.reset();
            Robolectric.buildActivity(MaterialMusicAllTagActivity.class).setup();
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            // An answer that cannot be parsed gives the same network_bad toast as a failed
            // request.
            assertEquals(app.getString(R.string.network_bad), ShadowToast.getTextOfLatestToast());
            // The progress dialog shown during the request is closed afterwards.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            broken.stop(0);
        }
    }

    @Test
    public void progressScreenFinishesWhenPaused() {
        ActivityController<AdProgressActivity> controller = Robolectric.buildActivity(AdProgressActivity.class).setup();
        assertFalse(controller.get().isFinishing());
        // Pausing alone finishes the screen.
        controller.pause();
        assertTrue(controller.get().isFinishing());
    }

    /**
     * Counts the registered receivers that are AppInstallReceiver or BaiduAdInstallReceiver, the
     * two that the base activity registers.
     */
    private int installReceivers() {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            if (receiver instanceof AppInstallReceiver || receiver instanceof BaiduAdInstallReceiver)
                count++;
        }
        return count;
    }

    @Test
    public void baseActivityTracksScreensRegistersReceiversAndClearsANotifiedBadge() {
        // With no network, the screen does not start a tag request.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.createNotificationChannel(new NotificationChannel("badge", "Badge", NotificationManager.IMPORTANCE_LOW));
        // Posts a notification with a badge number of 3 and sets the badge-notified flag; the
        // screen is expected to clear both when it starts.
        notifications.notify(7, new Notification.Builder(app, "badge").setSmallIcon(R.drawable.ic_back_black).setNumber(3).build());
        SettingsCache.setBadgeNotified(app, true);
        final int[] resumes = {0};
        // Counts calls, so the test can check that the screen reports its resume exactly once.
        VideoEditorApplication.resumeHandler = (data, resumed) -> resumes[0]++;
        try {
            ActivityController<MaterialMusicAllTagActivity> controller = Robolectric.buildActivity(MaterialMusicAllTagActivity.class).setup();
            assertTrue(AppActivityTracker.getInstance().getActivities().contains(controller.get()));
            // The base activity registers both install receivers during setup.
            assertEquals(2, installReceivers());
            assertFalse(SettingsCache.isBadgeNotified(app));
            assertEquals(0, shadowOf(notifications).size());
            assertEquals(1, resumes[0]);

            // Running the rest of the lifecycle unregisters both receivers and removes the screen
            // from the tracker.
            controller.pause().stop().destroy();
            assertEquals(0, installReceivers());
            assertFalse(AppActivityTracker.getInstance().getActivities().contains(controller.get()));
        } finally {
            // resumeHandler is static, so it is cleared even if an assertion fails.
            VideoEditorApplication.resumeHandler = null;
        }
    }

    private Intent playIntent(String path, int start, int end, boolean loop) {
        // Registers the path with the shadow player as a 10000 ms clip with no preparation delay,
        // so AudioService can open it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(10000, 0));
        return new Intent(app, AudioService.class).putExtra("path", path)
                .putExtra("starttime", start).putExtra("endtime", end).putExtra("isLoop", loop);
    }

    private ServiceController<AudioService> play(String path, int start, int end, boolean loop) {
        // Creates the service and delivers the intent with flags 0 and start id 1.
        return Robolectric.buildService(AudioService.class, playIntent(path, start, end, loop)).create().startCommand(0, 1);
    }

    @Test
    public void audioServicePlaysFromTheStartTimeAndPausesAtTheEndTime() throws Exception {
        ServiceController<AudioService> controller = Robolectric.buildService(AudioService.class,
                new Intent(app, AudioService.class).putExtra("path", "/music/missing.mp3")).create().startCommand(0, 1);
        assertNull("a path that cannot be opened leaves no player", controller.get().player);
        // The same service gets a second start, with start id 2, for a registered clip played from
        // 1000 to 3000 ms without looping.
        controller.withIntent(playIntent("/music/clip.mp3", 1000, 3000, false)).startCommand(0, 2);
        MediaPlayer player = controller.get().player;
        assertTrue(player.isPlaying());
        assertEquals(1000, player.getCurrentPosition());
        // Advancing the clock by 2000 ms carries playback from 1000 to the 3000 ms end, where it
        // pauses; the position check allows 50 ms of slack.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        await(() -> !player.isPlaying());
        assertTrue(player.getCurrentPosition() >= 2950);
    }

    @Test
    public void audioServiceLoopsBackToTheStartTimeAndReleasesOnDestroy() throws Exception {
        // Loops between 500 and 1500 ms.
        ServiceController<AudioService> controller = play("/music/loop.mp3", 500, 1500, true);
        MediaPlayer player = controller.get().player;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // After 1000 ms the clock has passed the 1500 ms end, so the position is expected to have
        // jumped back to the start and to be under 1000.
        await(() -> player.getCurrentPosition() < 1000);
        assertTrue(player.isPlaying());
        controller.destroy();
        // Destroying the service releases the player and clears the field.
        assertNull(controller.get().player);
    }
}
