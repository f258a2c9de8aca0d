/*
 * Checks the ad slots against a local ad inventory. Each test writes a JSON file keyed by
 * placement, points AdInventory at it through a system property, starts a slot's load, and idles
 * the main looper until the slot's channels have answered. A placement missing from the file
 * leaves its channel unfilled, so a test steers a slot onto a fallback channel by filling only
 * that channel's placement. Clicks go through a plain view registered with the native ad, and the
 * service start they cause is read back from the application shadow.
 */
package com.midemex.videomaster.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.facebook.ads.NativeAd;
import com.midemex.videomaster.ads.handle.ExportCameraAdHandle;
import com.midemex.videomaster.ads.handle.MaterialStoreAdHandle;
import com.midemex.videomaster.ads.handle.PowerAdHandle;
import com.midemex.videomaster.ads.handle.ShareAdHandle;
import com.midemex.videomaster.service.AdsService;
import com.obsavel.videoeditor.ads.AdAppIds;
import com.obsavel.videoeditor.ads.AdUnitIds;
import com.obsavel.videoeditor.event.EventDispatcher;
import com.obsavel.videoeditor.listener.PowerAdClickImp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adstub.AdInventory;

@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Without this, a test that writes no inventory would still find the path left by the
        // previous test.
        System.clearProperty(AdInventory.PROPERTY);
    }

    /**
     * Writes into this test's temporary folder, so each test starts from its own file.
     */
    private void inventory(String callToAction, String... placements) throws Exception {
        inventory(folder.getRoot(), callToAction, placements);
    }

    /** Serves one ad, titled after its placement and with this call to action, for each placement given. */
    static void inventory(File dir, String callToAction, String... placements) throws Exception {
        // Builds one JSON object keyed by placement: placements a and b give
        // {"a":{...},"b":{...}}, and no placements give {}.
        StringBuilder json = new StringBuilder("{");
        for (String placement : placements) {
            // The buffer holds only the opening brace until the first entry is added, so a comma
            // goes before every entry but the first.
            if (json.length() > 1)
                json.append(',');
            json.append('"').append(placement).append("\":{\"title\":\"Ad ").append(placement)
                    .append("\",\"body\":\"Body\",\"callToAction\":\"").append(callToAction)
                    .append("\",\"icon\":\"http://127.0.0.1:9/icon.png\",\"cover\":\"http://127.0.0.1:9/cover.png\"}");
        }
        // The file name is fixed, so a second call in the same test overwrites the first inventory
        // rather than adding to it.
        File file = new File(dir, "inventory.json");
        Files.write(file.toPath(), json.append('}').toString().getBytes(StandardCharsets.UTF_8));
        // The inventory is read from the path in this property, so it must be set before a slot
        // starts loading.
        System.setProperty(AdInventory.PROPERTY, file.getPath());
    }

    /**
     * Twenty passes over the main looper let a load queued while an earlier one was being
     * answered, such as a fallback channel's, also run before the test checks.
     */
    static void idle() {
        for (int i = 0; i < 20; i++)
            shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the ad's view and returns the service start it caused. */
    private Intent click(NativeAd ad) {
        View view = new View(app);
        // Registers the view as both the ad's view and its only clickable view, so performClick
        // reaches the ad's click handling.
        ad.registerViewForInteraction(view, null, null, Collections.singletonList(view));
        view.performClick();
        // Gives null when the click started no service, which then makes assertAdsService fail on
        // the null intent.
        return shadowOf(app).getNextStartedService();
    }

    private static void assertAdsService(Intent started) {
        assertEquals(AdsService.class.getName(), started.getComponent().getClassName());
        // With a default of true, this passes only when the intent carries the extra and it is
        // false.
        assertFalse(started.getBooleanExtra("isIncentiveAd", true));
    }

    @Test
    public void shareSlotMovesPastAnUnfilledChannelAndAClickStartsAdsService() throws Exception {
        // Only the second share channel's placement is in the inventory, so the first channel gets
        // no ad.
        inventory("Install", "YOUR_FACEBOOK_PLACEMENT_ID_SHARE_DEF");
        ShareAdHandle.getInstance().initAd();
        idle();
        assertFalse(FaceBookAdShare.getInstace().isLoaded());
        assertTrue(FaceBookAdShareDef.getInstace().isLoaded());
        // The handle's list index reads 2 once the load has moved past the unfilled first channel.
        assertEquals(2, ShareAdHandle.getInstance().getAdListIndex());
        assertAdsService(click(FaceBookAdShareDef.getInstace().getNextNativeAd()));
    }

    @Test
    public void powerSlotTellsItsListenerAndPassesTheIncentiveFlagOn() throws Exception {
        final List<String> heard = new ArrayList<>();
        PowerAdClickImp listener = new PowerAdClickImp() {
            public void onAdLoaded() {
                heard.add("loaded");
            }

            public void onAdClicked() {
                heard.add("clicked");
            }

            public void onAdDataReady() {
                heard.add("ready");
            }
        };
        // Both instances share one listener, so a callback from either channel lands in heard.
        AdMobForPowerInstallAd.getInstance().setListener(listener);
        AdMobForPowerInstallAdDef.getInstance().setListener(listener);
        inventory("Install", "power-def");
        // The fallback instance's placement is set directly so it matches the only inventory
        // entry.
        AdMobForPowerInstallAdDef.getInstance().mPalcementId = "power-def";
        // power-unfilled has no inventory entry, so this load fails, and the flag 1 passed here is
        // expected to reach the fallback instance.
        AdMobForPowerInstallAd.getInstance().initAds(app, "power-unfilled", 1);
        idle();
        assertFalse(AdMobForPowerInstallAd.getInstance().isLoaded());
        assertTrue(AdMobForPowerInstallAdDef.getInstance().isLoaded());
        assertEquals(1, AdMobForPowerInstallAdDef.getInstance().mIsIncentive);
        assertTrue(heard.contains("loaded"));
        assertEquals(2, PowerAdHandle.getInstance().getAdListIndex());
    }

    @Test
    public void cameraShareSlotFallsBackFromFacebookToAdMob() throws Exception {
        // Only the AdMob unit for the camera share slot is filled, so the Facebook channel fails
        // first.
        inventory("Install", "ADMOB_SHARE_CAMERA_NORMAL_AD_UNIT_ID");
        ExportCameraAdHandle.getInstance().initAd();
        idle();
        assertFalse(FaceBookAdCameraShare.getInstace().isLoaded());
        assertTrue(AdMobForShareInstallCameraAd.getInstance().isLoaded());
    }

    @Test
    public void exitAdFailsOverToTheMaterialListAndLoadsOnceFilled() throws Exception {
        inventory("Install", "YOUR_FACEBOOK_PLACEMENT_ID_MATERIAL_LIST");
        // First round: only the material list placement is filled, so the exit slot stays unloaded
        // and the material list carries the ad.
        FaceBookAdExitHome.getInstance().initNativeAd(app, "");
        idle();
        assertFalse(FaceBookAdExitHome.getInstance().isLoaded());
        assertTrue(FaceBookAdMaterialList.getInstace().isLoaded());
        assertAdsService(click(FaceBookAdMaterialList.getInstace().getNextNativeAd()));

        // Rewriting the inventory with the exit placement and loading again shows that the exit
        // slot loads by itself once its own placement is filled.
        inventory("Install", "YOUR_FACEBOOK_PLACEMENT_ID_EXIT_AD");
        FaceBookAdExitHome.getInstance().initNativeAd(app, "");
        idle();
        assertTrue(FaceBookAdExitHome.getInstance().isLoaded());
    }

    @Test
    public void materialStoreSlotLoadsItsSecondFacebookChannel() throws Exception {
        inventory("Install", "YOUR_FACEBOOK_PLACEMENT_ID_MATERIAL_STORE_DEF");
        MaterialStoreAdHandle.getInstance().initAd();
        idle();
        assertFalse(FaceBookAdMaterialStore.getInstace().isLoaded());
        assertTrue(FaceBookAdMaterialStoreDef.getInstace().isLoaded());
        assertAdsService(click(FaceBookAdMaterialStoreDef.getInstace().getNextNativeAd()));
    }

    @Test
    public void myStudioHandsItsBatchOutInOrderAndClicksStartAdsService() throws Exception {
        // Six entries titled Ad 0 to Ad 5, each with only a title, in a JSON array under the
        // placement key.
        StringBuilder batch = new StringBuilder("{\"studio\":[");
        for (int i = 0; i < 6; i++)
            batch.append(i == 0 ? "" : ",").append("{\"title\":\"Ad ").append(i).append("\"}");
        File file = folder.newFile("studio.json");
        Files.write(file.toPath(), batch.append("]}").toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(AdInventory.PROPERTY, file.getPath());

        FaceBookAdMyStudio studio = FaceBookAdMyStudio.getInstace();
        studio.initNativeAd(app, 0, "studio");
        idle();
        assertTrue(studio.isLoaded());
        // Only five of the six entries are kept, so Ad 5 is never handed out.
        assertEquals(5, studio.ad_number);
        List<NativeAd> handedOut = new ArrayList<>();
        for (int i = 0; i < 5; i++)
            handedOut.add(studio.getNextNativeAd());
        for (int i = 0; i < 5; i++)
            assertEquals("Ad " + i, handedOut.get(i).getAdvertiserName());
        // A sixth call, after the batch is used up, gives null.
        assertNull(studio.getNextNativeAd());
        assertAdsService(click(handedOut.get(2)));
    }

    @Test
    public void materialProRefusesACallToActionOutsideItsThree() throws Exception {
        // Learn More is not an accepted call to action, so the pro slot stays unloaded even though
        // its placement is filled.
        inventory("Learn More", "pro");
        FaceBookAdMaterialPro pro = FaceBookAdMaterialPro.getInstace();
        pro.initNativeAd(app, 0, "pro");
        idle();
        assertFalse(pro.isLoaded());

        // The same placement with Install Now is accepted; the file is overwritten and the load
        // starts again on the same instance.
        inventory("Install Now", "pro");
        pro.initNativeAd(app, 0, "pro");
        idle();
        assertTrue(pro.isLoaded());
        Intent started = click(pro.getNextNativeAd());
        assertEquals(AdsService.class.getName(), started.getComponent().getClassName());
        // The click also leaves the slot's isOnClicked flag set.
        assertTrue(pro.isOnClicked);
    }

    @Test
    public void stickerClickPostsEvent35() throws Exception {
        final List<Integer> events = new ArrayList<>();
        EventDispatcher.getInstance().register(35, (what, obj) -> events.add(what));
        inventory("Install", "sticker");
        FaceBookAdSticker.getInstace().initNativeAd(app, 0, "sticker");
        idle();
        assertTrue(FaceBookAdSticker.getInstace().isLoaded());
        View view = new View(app);
        FaceBookAdSticker.getInstace().getNextNativeAd()
                .registerViewForInteraction(view, null, null, Collections.singletonList(view));
        view.performClick();
        // Idling lets a dispatch posted to the main looper arrive before the list is checked.
        idle();
        // One click is expected to produce exactly one event, with code 35.
        assertEquals(Collections.singletonList(35), events);
    }

    @Test
    public void adIdsArePerKey() {
        // Lookups match the key exactly: Share_Ad and Share_ad differ only in case, and the second
        // gives 0.
        assertEquals(153900, AdUnitIds.getInstance().getNumericId("Share_Ad"));
        assertEquals(0, AdUnitIds.getInstance().getNumericId("Share_ad"));
        assertEquals("YOUR_FACEBOOK_PLACEMENT_ID_SHARE_AD", AdUnitIds.getInstance().getFacebookPlacementId("Share_Ad"));
        // A key with no Baidu placement gives an empty string, not null.
        assertEquals("", AdUnitIds.getInstance().getBaiduPlacementId("Share_DEF"));
        assertEquals("YOUR_ADMOB_UNIT_ID_HOME_INTERSTITIAL", AdUnitIds.getInstance().getAdMobUnitId("home_interstitial"));
        assertEquals("YOUR_APP_ID", AdAppIds.getInstance().getAppId());
        // getInstance returns the same object on every call.
        assertSame(AdAppIds.getInstance(), AdAppIds.getInstance());
    }
}
