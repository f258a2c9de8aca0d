/*
 * Robolectric tests for the SDK's HTTP client, native ad parsing, the native ad loader and its
 * timeout, and the web ad view with its JavaScript bridge. Each test starts a JDK HttpServer on a
 * free loopback port; it logs every request into hits as "METHOD URI body" and answers "echo
 * <path>". Tests that need ad data also start an AdServer over a temporary JSON file and point the
 * "ad_server" preference at it. await polls a condition while draining the main looper, because
 * Robolectric runs work posted there only when told to.
 */
package com.fentalix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class SdkPartTwoTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private HttpServer server;
    /**
     * Synchronized because the server's handler runs on its own threads while the test reads the
     * list.
     */
    private final List<String> hits = Collections.synchronizedList(new ArrayList<>());
    private AdServer adServer;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 asks the system for any free port; base() reads back the one chosen.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            hits.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + new String(body, StandardCharsets.UTF_8));
            byte[] answer = ("echo " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // adServer is only created by tests that call useAdServer.
        if (adServer != null)
            adServer.stop();
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Polls for up to 10 seconds, idling the main looper each round so posted work runs and then
     * sleeping 10 ms; fails the test on timeout.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private void useAdServer(String data) throws Exception {
        File file = folder.newFile("ads.json");
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
        // AdServer listens on a free port and serves the file. Its base URL, stored under
        // "ad_server", is where the SDK under test looks for its ad server.
        adServer = new AdServer(0, file.getPath()).start();
        SharedPrefs.get(app).edit().putString("ad_server", adServer.base()).commit();
    }

    /**
     * Two ads. com.one has a call-to-action, a rating, an icon and tracking URLs under keys "18"
     * and "8"; com.two has only a title and a landing URL.
     */
    private static final String TWO_ADS = "[{\"pkg\":\"com.one\",\"title\":\"One\",\"landingURL\":\"http://land/one\","
            + "\"cta\":\"Install\",\"rating\":4.5,\"icon\":{\"url\":\"http://i/1\"},"
            + "\"eventTracking\":{\"18\":{\"urls\":[\"http://imp/1\"]},\"8\":{\"urls\":[\"http://click/1\",\"http://click/2\"]}}},"
            + "{\"pkg\":\"com.two\",\"title\":\"Two\",\"landingURL\":\"http://land/two\"}]";

    @Test
    public void httpClientRequestsAndUploadsThroughALoopbackServer() throws Exception {
        // request runs synchronously and returns a record holding the method and the response
        // body.
        HttpRequestRecord record = HttpClientImpl.INSTANCE.request(base() + "/get", null, null);
        assertTrue(record.isSuccess());
        assertEquals("echo /get", record.result);
        assertEquals("GET", record.method);

        File clip = folder.newFile("clip.txt");
        Files.write(clip.toPath(), "clip bytes".getBytes(StandardCharsets.UTF_8));
        AtomicReference<HttpRequestRecord> uploaded = new AtomicReference<>();
        HttpClientImpl.INSTANCE.uploadFiles(base() + "/upload", "file", new File[]{clip}, new HttpCallback() {
            public void onResponse(HttpRequestRecord response) {
                uploaded.set(response);
            }

            public void onError(HttpRequest request, int result, Exception e) {
                fail(String.valueOf(e));
            }
        });
        await(() -> uploaded.get() != null);
        assertEquals(200, uploaded.get().statusCode);
        // Index 1, because the GET above was hit 0. The upload arrives as a multipart POST
        // carrying the form field name, the file name and the file content.
        String hit = hits.get(1);
        assertTrue(hit, hit.startsWith("POST /upload"));
        assertTrue(hit, hit.contains("name=\"file\"; filename=\"clip.txt\"") && hit.contains("clip bytes"));

        HttpRequest request = new HttpRequest();
        request.url = base() + "/post";
        request.postBody = "a=1";
        // With postBody set, the request goes out as a POST carrying that body, and execute
        // reports success with true.
        assertTrue(HttpClientImpl.INSTANCE.execute(request));
        assertEquals("POST /post a=1", hits.get(2));
    }

    @Test
    public void parserReadsTwoOffersAndRejectsAnAdWithoutLandingUrl() throws Exception {
        // Three offers whose content is Base64 JSON; the empty middle one is skipped, which leaves
        // two ads.
        String response = "{\"offers\":[{\"content\":\"" + b64("{\"title\":\"One\",\"landingURL\":\"http://land/1\",\"rating\":4,"
                + "\"screenshots\":{\"url\":\"http://s/1\"},\"eventTracking\":{\"8\":{\"urls\":[\"http://c/1\"]}}}")
                + "\"},{\"content\":\"\"},{\"content\":\"" + b64("{\"title\":\"Two\",\"landingURL\":\"http://land/2\"}") + "\"}]}";
        List<NativeAd> ads = new NativeAdParser().parseNativeAds(response);
        assertEquals(2, ads.size());
        assertEquals("One", ads.get(0).title);
        // Mappings checked here: screenshots.url becomes imageUrl, the first URL under key "8"
        // becomes clickTrackers[0], rating 4 becomes star 4.0, and the second ad's landingURL
        // lands in placementId.
        assertEquals("http://s/1", ads.get(0).imageUrl);
        assertEquals("http://c/1", ads.get(0).clickTrackers[0]);
        assertEquals(4.0, ads.get(0).star, 0);
        assertEquals("http://land/2", ads.get(1).placementId);
        // An empty response yields null rather than an empty list.
        assertNull(new NativeAdParser().parseNativeAds(""));
        try {
            // One ad JSON without landingURL makes the whole parse throw.
            new NativeAdParser().parseNativeAds("{\"offers\":[{\"content\":\"" + b64("{\"title\":\"x\"}") + "\"}]}");
            fail("an ad without landingURL must throw");
        } catch (Exception expected) {
            assertEquals("inmobi ads with no clickurl", expected.getMessage());
        }
    }

    private static String b64(String json) {
        return java.util.Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    /** Records the outcome a loader reports. */
    static class Outcome implements AdListener {
        List<AdSettings> ads;
        AdError error;

        public void onLoaded(List<AdSettings> ads, String placementId) {
            this.ads = ads;
        }

        public void onError(AdError error, String placementId) {
            this.error = error;
        }
    }

    @Test
    public void loaderDeliversTheServersAds() throws Exception {
        useAdServer(TWO_ADS);
        Outcome outcome = new Outcome();
        // The loader fetches from the AdServer set above and reports both ads as NativeAd items
        // typed AdType.Natived.
        new NativeAdLoader(app, "home", 5).loadAd(outcome);
        await(() -> outcome.ads != null || outcome.error != null);
        assertNull(outcome.error);
        assertEquals(2, outcome.ads.size());
        assertEquals("One", ((NativeAd) outcome.ads.get(0)).title);
        assertEquals(AdType.Natived, outcome.ads.get(0).getType());
    }

    @Test
    public void loaderEndsWithTheErrorWhenItsSourceFails() throws Exception {
        // An empty JSON array from the server ends the load with NO_AD_ERROR and no ad list.
        useAdServer("[]");
        Outcome outcome = new Outcome();
        new NativeAdLoader(app, "home", 1).loadAd(outcome);
        await(() -> outcome.ads != null || outcome.error != null);
        assertSame(AdError.NO_AD_ERROR, outcome.error);
        assertNull(outcome.ads);
    }

    @Test
    public void timeoutDeliversFallbackAdsOrNoAdError() {
        // doLoad is stubbed out, so only the messages fed to handleMessage drive the loader.
        NativeAdLoader loader = new NativeAdLoader(app, "home", 1) {
            @Override
            protected void doLoad(AdListener listener) {
            }
        };
        Outcome empty = new Outcome();
        loader.loadAd(empty);
        // Message code 2 acts as the timeout; with nothing loaded it reports NO_AD_ERROR.
        loader.handleMessage(Message.obtain(null, 2));
        assertSame(AdError.NO_AD_ERROR, empty.error);

        Outcome fallback = new Outcome();
        loader.loadAd(fallback);
        NativeAd ad = new NativeAd();
        // With one source's ads recorded in loadState, the same timeout delivers them as a
        // fallback instead of an error.
        loader.loadState.onSourceLoaded(AdSource.INMOBI, Collections.singletonList(ad));
        loader.handleMessage(Message.obtain(null, 2));
        assertSame(ad, fallback.ads.get(0));
        fallback.ads = null;
        // A source message, code 0 carrying the source, that arrives after the load has ended must
        // not deliver again.
        loader.handleMessage(Message.obtain(null, 0, AdSource.INMOBI));
        assertNull("a late source message delivers nothing", fallback.ads);

        Outcome again = new Outcome();
        // Running 10 seconds first drains timeouts scheduled by the earlier loads. After the new
        // loadAd, no error appears by 10 seconds but one does by 15. So a stale timeout does not
        // end the new load, and the new load's own timeout fires in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        loader.loadAd(again);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull("an earlier load's timeout does not end a new load", again.error);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertSame(AdError.NO_AD_ERROR, again.error);
    }

    /** Records what the web ad view tells its listener. */
    static class ViewEvents implements AdViewListener {
        final List<String> events = new ArrayList<>();

        public void onError(AdError error) {
            events.add("error");
        }

        public void onAdClick(String pkg) {
            events.add("click " + pkg);
        }

        public void onAdClose() {
            events.add("close");
        }
    }

    /**
     * onAdReady with the second landing URL makes com.two the current ad, while both ads are
     * indexed in adMap. Clicking com.one requests its clickUrl, reports the click and marks that
     * ad clicked. Switching to land/one requests its secondaryUrl, and closing reports close and
     * releases the WebView held by AdViewHolder.
     */
    @Test
    public void webAdViewTracksReadyClickAndClose() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewEvents events = new ViewEvents();
        WebAdView view = new WebAdView(activity, events);
        JsBridge bridge = new JsBridge(view);
        String ads = "[{\"pkg\":\"com.one\",\"landingUrl\":\"http://land/one\",\"clickUrl\":\"" + base() + "/click/one\","
                + "\"secondaryUrl\":\"" + base() + "/imp/one\"},{\"pkg\":\"com.two\",\"landingUrl\":\"http://land/two\"}]";
        bridge.onAdReady(true, "http://land/two", ads);
        assertEquals("com.two", view.currentAd.getPkg());
        assertEquals(2, view.adMap.size());

        bridge.onAdClick("com.one");
        // Both the HTTP hit and the listener event arrive asynchronously, so the test waits for
        // each count.
        await(() -> hits.size() == 1 && events.events.size() == 1);
        assertEquals("click com.one", events.events.get(0));
        assertTrue(hits.get(0).startsWith("GET /click/one"));
        assertTrue(view.findAd("com.one").isClickSuccess());

        bridge.onAdswitch("http://land/one");
        await(() -> hits.size() == 2);
        assertTrue(hits.get(1).startsWith("GET /imp/one"));

        assertSame(view.webView, AdViewHolder.getView());
        bridge.onAdClose();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("close", events.events.get(1));
        assertNull(view.webView);
    }

    /**
     * loadAds points the WebView at the AdServer's "/ads.html" page.
     */
    @Test
    public void webAdViewLoadsTheServersPageClosesOnBackAndReleases() throws Exception {
        useAdServer(TWO_ADS);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewEvents events = new ViewEvents();
        WebAdView view = new WebAdView(activity, events);
        view.loadAds();
        await(() -> shadowOf(view.webView).getLastLoadedUrl() != null);
        assertEquals(adServer.base() + "/ads.html", shadowOf(view.webView).getLastLoadedUrl());

        // WebView hands key events to its engine, which Robolectric lacks: call the listener it holds.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(view.webView, "mListenerInfo"), "mOnKeyListener");
        // Keys other than Back are left to the WebView; Back is consumed and closes the view.
        assertFalse(keys.onKey(view.webView, KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)));
        assertTrue(keys.onKey(view.webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[close]", events.events.toString());
        assertNull(view.webView);

        // A second view registers itself with AdViewHolder; release() must clear both the holder
        // and that view's webView.
        WebAdView second = new WebAdView(activity, events);
        assertNotNull(AdViewHolder.getView());
        AdViewHolder.instance.release();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AdViewHolder.getView());
        assertNull(second.webView);
    }
}
