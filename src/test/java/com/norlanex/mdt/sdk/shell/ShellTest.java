/*
 * Exercises three parts of the SDK shell: DownloadWorker against a local HTTP server that serves
 * one path and answers 404 on another, EventLoader with and without an AdEventProvider in its
 * static slot, and LoadExecutor's scheduled task. The loader test empties the provider slot again
 * in a finally block, so its provider cannot reach other tests.
 */
package com.norlanex.mdt.sdk.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.norlanex.mdt.sdk.ad.bannerad.BannerAdListener;
import com.norlanex.mdt.sdk.ad.bannerad.IBannerEvent;
import com.norlanex.mdt.sdk.ad.interactivead.IInteractiveEvent;
import com.norlanex.mdt.sdk.ad.interactivead.InteractiveAdListener;
import com.norlanex.mdt.sdk.ad.interstitialAd.IInterstitialEvent;
import com.norlanex.mdt.sdk.ad.interstitialAd.InterstitialAdListener;
import com.norlanex.mdt.sdk.ad.nativead.INativeEvent;
import com.norlanex.mdt.sdk.ad.nativead.NativeAdListener;
import com.norlanex.mdt.sdk.ad.videoad.VideoAdListener;
import com.norlanex.mdt.sdk.ad.videoad.event.IVideoEvent;
import com.pelderix.task.AdEventProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void downloadWorkerFetchesAFileAndGivesNullOnAnErrorStatus() throws Exception {
        byte[] body = "clip data".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port, which is read back below to build the base
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clip", exchange -> {
            // The declared length matches the body, so the client reads exactly these bytes.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/gone", exchange -> {
            // A length of -1 sends no body at all, so the 404 carries nothing to save.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            File dir = folder.getRoot();
            // The returned file sits in the given folder under the given name and holds the served
            // bytes.
            File file = DownloadWorker.getInstance().download(dir, "clip.mp3", base + "/clip");
            assertEquals("clip data", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            assertEquals(new File(dir, "clip.mp3").getPath(), file.getPath());
            // An error status gives null instead of a file.
            assertNull(DownloadWorker.getInstance().download(dir, "gone.mp3", base + "/gone"));
        } finally {
            // A delay of 0 stops the server at once, whether or not the assertions passed.
            server.stop(0);
        }
    }

    @Test
    public void eventLoaderAsksTheProviderOnlyWhenOneIsSet() {
        // With no provider set, loading any event gives null.
        EventLoader.setUpAdEvent(null);
        assertNull(EventLoader.loadNativeEvent(null, "p", null));
        INativeEvent nativeEvent = new INativeEvent() { };
        IBannerEvent bannerEvent = new IBannerEvent() { };
        // Each create method hands out its event only for its own placement name, so a match shows
        // that the loader passed the placement through unchanged.
        EventLoader.setUpAdEvent(new AdEventProvider() {
            public IBannerEvent createBannerEvent(ViewGroup parent, String placement, BannerAdListener l) {
                return "banner".equals(placement) ? bannerEvent : null;
            }
            public INativeEvent createNativeEvent(Context context, String placement, NativeAdListener l) {
                return "native".equals(placement) ? nativeEvent : null;
            }
            public IInterstitialEvent createInterstitialEvent(Context c, String p, InterstitialAdListener l) {
                return null;
            }
            public IVideoEvent createVideoEvent(Activity a, String p, VideoAdListener l) {
                return null;
            }
            public IInteractiveEvent createInteractiveEvent(Context c, String p, InteractiveAdListener l) {
                return null;
            }
        });
        try {
            assertSame(nativeEvent, EventLoader.loadNativeEvent(null, "native", null));
            assertSame(bannerEvent, EventLoader.loadBannerEvent(null, "banner", null));
        } finally {
            // The provider is static state, so it is cleared even when an assertion fails.
            EventLoader.setUpAdEvent(null);
        }
    }

    @Test
    public void loadExecutorRunsAScheduledTask() throws Exception {
        // The future is awaited for at most five seconds, so a task that never runs fails the test
        // instead of hanging it.
        assertEquals("done", LoadExecutor.schedule(() -> "done", 10, TimeUnit.MILLISECONDS).get(5, TimeUnit.SECONDS));
    }
}
