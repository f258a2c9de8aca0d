/*
 * Stand-in base of the Baidu and BatMobi native ad stand-ins: loads the placement's first
 * adstub.AdInventory ad on the main looper and reports a click on a registered view. Not either
 * network's code.
 */
package adstub;

import android.view.View;

public class InventoryNativeAd {

    public static final int ERROR_NO_FILL = 1001;

    public interface AdListener {
        void onAdLoaded(InventoryNativeAd ad);

        void onAdError(int errorCode);

        void onAdClicked(InventoryNativeAd ad);
    }

    private final String placementId;
    private AdListener listener;
    private AdInventory.Entry entry;

    protected InventoryNativeAd(String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdInventory.loadOne(placementId, found -> {
            entry = found;
            if (listener == null)
                return;
            if (found == null)
                listener.onAdError(ERROR_NO_FILL);
            else
                listener.onAdLoaded(this);
        });
    }

    public String getTitle() {
        return entry == null ? null : entry.title;
    }

    public void registerView(View view) {
        view.setOnClickListener(v -> {
            if (listener != null)
                listener.onAdClicked(this);
        });
    }
}
