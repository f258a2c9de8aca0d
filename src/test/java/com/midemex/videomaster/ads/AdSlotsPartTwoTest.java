/*
 * Robolectric tests for ad slot handles, which walk an ordered channel list until one network
 * fills, and for the camera banner manager. AdSlotsTest.inventory sets up a stub inventory that
 * decides which placement ids return ads, and tearDown clears the system property it relies on.
 * The handles are singletons, so state such as the list index carries over within a test, and the
 * channel-order test restores mAdChannel afterwards.
 */
package com.midemex.videomaster.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midemex.videomaster.ads.handle.ExportMosaicAdHandle;
import com.midemex.videomaster.ads.handle.FaceMaterialProAdHandle;
import com.midemex.videomaster.ads.handle.FullScreenAdHandle;
import com.midemex.videomaster.ads.handle.HomeInterstitialAdHandle;
import com.midemex.videomaster.service.AdsService;
import com.video.maker.master.CameraBannerAdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import adstub.AdInventory;

@RunWith(RobolectricTestRunner.class)
public class AdSlotsPartTwoTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        System.clearProperty(AdInventory.PROPERTY);
    }

    /**
     * Only the listed placement ids are filled by the stub, each with "Install" as its
     * call-to-action text.
     */
    private void inventory(String... placements) throws Exception {
        AdSlotsTest.inventory(folder.getRoot(), "Install", placements);
    }

    private static void idle() {
        AdSlotsTest.idle();
    }

    /**
     * Only the default Facebook placement is filled, so the Baidu and first Facebook channels fail
     * and the third channel loads. The index ends at 3, one past the filled slot, and an
     * "ad_full_screen_re" broadcast is sent. Setting the index to the list size then wraps the
     * next initAd back to the first channel, Baidu, leaving the index at 1.
     */
    @Test
    public void fullScreenHandleMovesToAFilledChannelAndWrapsAtTheEnd() throws Exception {
        FullScreenAdHandle handle = FullScreenAdHandle.getInstance();
        inventory("YOUR_FACEBOOK_PLACEMENT_ID_EXPORTING_AD_DEF");
        assertFalse(handle.isAdSuccess());
        handle.initAd();
        idle();
        assertFalse(BaiduAdFullScreen.getInstance().isLoaded());
        assertFalse(FaceBookAdFullScreen.getInstace().isLoaded());
        assertTrue(FaceBookAdFullScreenDef.getInstace().isLoaded());
        assertEquals(3, handle.getAdListIndex());
        assertTrue(handle.isAdSuccess());
        boolean broadcast = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents())
            broadcast |= "ad_full_screen_re".equals(intent.getAction());
        assertTrue(broadcast);

        inventory("YOUR_BAIDU_PLACEMENT_ID_EXPORTING_AD");
        handle.setAdListIndex(handle.getAdChannel().size());
        handle.initAd();
        idle();
        assertTrue(BaiduAdFullScreen.getInstance().isLoaded());
        assertEquals(1, handle.getAdListIndex());
    }

    /**
     * With nothing filled, the handle tries all three channels and stops with index 3; a second
     * initAd does not wrap and leaves it at 3.
     */
    @Test
    public void exportMosaicHandleStopsAtTheEndOfItsList() throws Exception {
        inventory();
        ExportMosaicAdHandle.getInstance().initAd();
        idle();
        assertEquals(3, ExportMosaicAdHandle.getInstance().getAdListIndex());
        assertFalse(BaiDuAdExportMosaic.getInstance().isLoaded());
        assertFalse(FaceBookNativeAdExportMosaic.getInstace().isLoaded());
        assertFalse(BatMobiNativeAdExportMosaic.getInstance().isLoaded());
        ExportMosaicAdHandle.getInstance().initAd();
        idle();
        assertEquals(3, ExportMosaicAdHandle.getInstance().getAdListIndex());
    }

    @Test
    public void faceProHandleReachesItsLastChannelWhoseClickStartsAdsService() throws Exception {
        inventory("batmobi-face");
        // mPalcementId is set directly so that the BatMobi channel asks for the filled id.
        BatMobiNativeAdFacePro.getInstance().mPalcementId = "batmobi-face";
        FaceMaterialProAdHandle.getInstance().initAd();
        idle();
        assertFalse(BaiDuAdFacePro.getInstance().isLoaded());
        assertFalse(FaceBookNativeAdFacePro.getInstace().isLoaded());
        assertTrue(BatMobiNativeAdFacePro.getInstance().isLoaded());
        assertEquals("Ad batmobi-face", BatMobiNativeAdFacePro.getInstance().getNativeAd().getTitle());
        View view = new View(app);
        BatMobiNativeAdFacePro.getInstance().getNativeAd().registerView(view);
        // A click on the registered view starts AdsService.
        view.performClick();
        assertEquals(AdsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Calling initAd again after the last channel filled leaves the index at 3.
        FaceMaterialProAdHandle.getInstance().initAd();
        idle();
        assertEquals(3, FaceMaterialProAdHandle.getInstance().getAdListIndex());
    }

    @Test
    public void homeInterstitialHandleLoadsThroughItsRunnable() throws Exception {
        // The Facebook interstitial is third in the home list, so AdMob and BatMobi fail before
        // the handle reaches it through its runnable.
        inventory("YOUR_FACEBOOK_PLACEMENT_ID_HOME_INTERSTITIAL");
        HomeInterstitialAdHandle.getInstance().initAd();
        idle();
        assertFalse(AdmobInterstitialAdForHome.getInstance().isLoaded());
        assertFalse(BatMobiInterstitialForHome.getInstance().isLoaded());
        assertTrue(FaceBookInterstitialAdForHome.getInstance().isLoaded());
        assertEquals(3, HomeInterstitialAdHandle.getInstance().getAdListIndex());
    }

    /**
     * Two FACEBOOK channels with ids a and b, followed by BAIDU with id c.
     */
    private static List<AdItem> sameFirstTwoChannels() {
        List<AdItem> channels = new ArrayList<>();
        for (String[] entry : new String[][]{{"FACEBOOK", "a"}, {"FACEBOOK", "b"}, {"BAIDU", "c"}}) {
            AdItem item = new AdItem();
            item.setName(entry[0]);
            item.setAd_id(entry[1]);
            channels.add(item);
        }
        return channels;
    }

    private static String ids(List<AdItem> channels) {
        List<String> ids = new ArrayList<>();
        for (AdItem item : channels)
            ids.add(item.getAd_id());
        return ids.toString();
    }

    /**
     * Each setAdChannel moves the second of two adjacent same-name channels to the end with its
     * own id, turning [a, b, c] into [a, c, b].
     */
    @Test
    public void handlesMoveTheSecondOfTwoLikeChannelsToTheEndWithItsId() {
        Object[] handles = {FullScreenAdHandle.getInstance(), ExportMosaicAdHandle.getInstance(),
                FaceMaterialProAdHandle.getInstance(), HomeInterstitialAdHandle.getInstance()};
        try {
            FullScreenAdHandle.getInstance().setAdChannel(sameFirstTwoChannels());
            assertEquals("[a, c, b]", ids(FullScreenAdHandle.getInstance().getAdChannel()));
            ExportMosaicAdHandle.getInstance().setAdChannel(sameFirstTwoChannels());
            assertEquals("[a, c, b]", ids(ExportMosaicAdHandle.getInstance().getAdChannel()));
            FaceMaterialProAdHandle.getInstance().setAdChannel(sameFirstTwoChannels());
            assertEquals("[a, c, b]", ids(FaceMaterialProAdHandle.getInstance().getAdChannel()));
            HomeInterstitialAdHandle.getInstance().setAdChannel(sameFirstTwoChannels());
            assertEquals("[a, c, b]", ids(HomeInterstitialAdHandle.getInstance().getAdChannel()));
        } finally {
            // The handles are singletons, so their channel lists are cleared to keep this order
            // out of other tests.
            for (Object handle : handles)
                ReflectionHelpers.setField(handle, "mAdChannel", null);
        }
    }

    /**
     * The Facebook native ad is inflated as one child whose tagged title and call-to-action views
     * carry the stub's text. Loading the gl banner and then the Facebook banner into one container
     * leaves the most recent view at index 0.
     */
    @Test
    public void cameraBannerFillsTheTaggedNativeLayoutAndHidesAndShowsItsBanners() throws Exception {
        inventory("YOUR_FB_PLACEMENT_ID", "YOUR_ADMOB_BANNER_AD_UNIT_ID");
        RelativeLayout nativeContainer = new RelativeLayout(app);
        CameraBannerAdManager.loadFbNativeAd(app, nativeContainer);
        idle();
        assertEquals(1, nativeContainer.getChildCount());
        View unit = nativeContainer.getChildAt(0).findViewWithTag("native_ad_unit");
        assertEquals("Ad YOUR_FB_PLACEMENT_ID", ((TextView) unit.findViewWithTag("native_ad_title")).getText().toString());
        assertEquals("Install", ((TextView) unit.findViewWithTag("native_ad_call_to_action")).getText().toString());

        RelativeLayout bannerContainer = new RelativeLayout(app);
        CameraBannerAdManager.loadGlBannerAd(app, bannerContainer);
        idle();
        assertSame(CameraBannerAdManager.glAdViewCamera, bannerContainer.getChildAt(0));
        CameraBannerAdManager.loadFbBannerAd(app, bannerContainer);
        idle();
        assertSame(CameraBannerAdManager.fbAdView, bannerContainer.getChildAt(0));

        // disFBBannerAd hides both banner views with GONE, and showFBBannerView makes both visible
        // again.
        CameraBannerAdManager.disFBBannerAd();
        assertEquals(View.GONE, CameraBannerAdManager.fbAdView.getVisibility());
        assertEquals(View.GONE, CameraBannerAdManager.glAdViewCamera.getVisibility());
        CameraBannerAdManager.showFBBannerView();
        assertEquals(View.VISIBLE, CameraBannerAdManager.fbAdView.getVisibility());
        assertEquals(View.VISIBLE, CameraBannerAdManager.glAdViewCamera.getVisibility());
    }
}
