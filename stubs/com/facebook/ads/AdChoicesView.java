/* Stand-in for the Facebook Audience Network SDK, serving the adstub.AdInventory ads; not its code. */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** The "AdChoices" mark of a native ad. */
public class AdChoicesView extends TextView {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        // In this stub the view is only a text label, and the ad and expandable flag are ignored;
        // the SDK's view shows the AdChoices icon.
        setText("AdChoices");
    }
}
