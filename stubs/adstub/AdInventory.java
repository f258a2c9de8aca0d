/*
 * Stand-in shared by the ad network stand-ins (com.facebook.ads, com.google.android.gms.ads, and the
 * Baidu and BatMobi ones): the inventory of ads they serve. Not any network's code.
 *
 * The inventory is the JSON file named by the system property "ads.inventory": an object that maps
 * a placement (or ad unit) id to its ad, or to an array of ads for a placement that serves several
 * at once; an ad is {"title", "body", "callToAction", "icon", "cover", and for AdMob native ads
 * "format": "install" (the default) or "content"}. The file is read at each load, so a run may
 * change it. A placement that it does not list gets the network's no-fill error.
 */
package adstub;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class AdInventory {

    public static final String PROPERTY = "ads.inventory";

    /** One ad of the inventory. */
    public static final class Entry {
        public final String title, body, callToAction, icon, cover, format;

        Entry(JsonObject ad) {
            title = text(ad, "title");
            body = text(ad, "body");
            callToAction = text(ad, "callToAction");
            icon = text(ad, "icon");
            cover = text(ad, "cover");
            format = text(ad, "format");
        }

        private static String text(JsonObject ad, String key) {
            JsonElement value = ad.get(key);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
    }

    public interface AdsCallback {
        /** The placement's ads; empty for no fill. */
        void onResult(List<Entry> ads);
    }

    private AdInventory() {
    }

    /** The placement's ads; empty when the inventory does not list it or cannot be read. */
    public static List<Entry> find(String placementId) {
        List<Entry> ads = new ArrayList<>();
        String file = System.getProperty(PROPERTY);
        if (file == null || placementId == null)
            return ads;
        try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            JsonElement found = JsonParser.parseReader(reader).getAsJsonObject().get(placementId);
            if (found != null && found.isJsonObject())
                ads.add(new Entry(found.getAsJsonObject()));
            else if (found != null && found.isJsonArray())
                for (JsonElement ad : found.getAsJsonArray())
                    ads.add(new Entry(ad.getAsJsonObject()));
        } catch (Exception e) {
            ads.clear();
        }
        return ads;
    }

    /** Answers a load on the main looper, as the networks do. */
    public static void load(final String placementId, final AdsCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(find(placementId)));
    }

    /** Answers a load of one ad on the main looper: the placement's first ad, or null for no fill. */
    public static void loadOne(final String placementId, final OneAdCallback callback) {
        load(placementId, ads -> callback.onResult(ads.isEmpty() ? null : ads.get(0)));
    }

    public interface OneAdCallback {
        void onResult(Entry ad);
    }
}
