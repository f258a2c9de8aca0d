/*
 * Checks the SDK utilities under Robolectric: the Base64 codec, including its padding, the space
 * it puts into long output and its rejection of characters outside the alphabet; the installed
 * package check through the shadow package manager; dp and pixel conversion at xhdpi; and the
 * network type names that DeviceStatus reports for the active connection.
 */
package com.norlanex.mdt.sdk.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void base64EncodesPadsAndDecodes() {
        // Three bytes make four characters with no padding; two bytes get one '=' and one byte
        // gets two.
        assertEquals("TWFu", Base64.encode("Man".getBytes(StandardCharsets.UTF_8)));
        assertEquals("TWE=", Base64.encode("Ma".getBytes(StandardCharsets.UTF_8)));
        assertEquals("TQ==", Base64.encode("M".getBytes(StandardCharsets.UTF_8)));
        assertEquals("Ma", new String(Base64.decode("TWE="), StandardCharsets.UTF_8));
    }

    @Test
    public void base64PutsASpaceAfterSixtyCharactersAndDecodesAcrossIt() {
        // Fifty bytes encode to 68 characters, because the 17 groups of up to three bytes make
        // four characters each, so the output runs past sixty.
        byte[] data = new byte[50];
        for (int i = 0; i < data.length; i++) {
            // The byte cast wraps products above 127, so the values spread over the whole byte
            // range.
            data[i] = (byte) (i * 7);
        }
        String encoded = Base64.encode(data);
        // The space comes right after the sixtieth character. With it removed, the output equals
        // the JDK encoder's, and decode skips it.
        assertEquals(' ', encoded.charAt(60));
        assertEquals(java.util.Base64.getEncoder().encodeToString(data), encoded.replace(" ", ""));
        assertArrayEquals(data, Base64.decode(encoded));
    }

    @Test(expected = RuntimeException.class)
    public void base64RejectsAForeignCharacter() {
        // '*' is outside the Base64 alphabet.
        Base64.decode("TW*u");
    }

    @Test
    public void checkApkExistFindsInstalledPackagesOnly() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.facebook.katana";
        // Only this one package is installed in the shadow package manager.
        shadowOf(context.getPackageManager()).installPackage(info);
        assertTrue(CheckApkExist.checkFacebookExist(context));
        assertFalse(CheckApkExist.checkApkExist(context, "com.missing.app"));
        // An empty package name is reported as not installed.
        assertFalse(CheckApkExist.checkApkExist(context, ""));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void densityUtilConvertsBetweenDpAndPixels() {
        assertEquals(20, DensityUtil.dip2px(context, 10));
        assertEquals(10, DensityUtil.px2dip(context, 20));
        assertEquals("V", DensityUtil.getDirection(context));
    }

    @Test
    public void deviceStatusNamesTheNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected WiFi network is named WiFi, a disconnected mobile network NoNetwork, and no
        // active network gives null.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("WiFi", DeviceStatus.getDataNet(context));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals("NoNetwork", DeviceStatus.getDataNet(context));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(DeviceStatus.getDataNet(context));
        assertFalse(DeviceStatus.isVpnUsed());
    }
}
