/*
 * Methods the ad page's JavaScript calls on the web ad view. They run on a WebView background
 * thread, so click and close handling is posted to the view's handler, while ad-list parsing,
 * current-ad updates and tracking run directly. A ready call loads the ad list and picks the
 * current ad by URL, and a switch call picks it again. Both record an impression only when the
 * view's clicked flag is set.
 */
package com.fentalix.sdk;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

public class JsBridge {

	final WebAdView adView;
	
    public JsBridge(WebAdView adView) {
    	
    	this.adView = adView;
    }

    @JavascriptInterface
    public void onAdClick(String pkg) {
    	Advertisement ad = adView.findAd(pkg);
        Log.d(""+adView.getClass().getName(), " -------- onAdClick -------- "+pkg+" ::::: "+((ad!=null)?""+ad.getDailyLimit():"null"));
        // Without a handler no listener task runs, but the click is still tracked below.
        if(adView.handler != null)
        adView.handler.post(new ListenerDispatchTask(this, pkg));
        
        adView.trackClick(pkg, true);
    }

    @JavascriptInterface
    public void onAdClose() {
        // Without a handler the close request is ignored.
        if(adView.handler != null)
        adView.handler.post(new CloseViewTask(this));
    }

    @JavascriptInterface
    public void onAdReady(boolean isShow, String url, String ads) {
        Log.d("", "onAdReady -----------  "+isShow+" :::: "+url+" ::: "+ads);
        
        // An empty list string returns early, leaving the ad map and the current ad unchanged.
        if(TextUtils.isEmpty(ads))
        	return;
        
        adView.parseAdList(ads);
        
        Log.d("", "isShow -----------  "+isShow+" :::: "+url+" ::::: "+((adView.adMap != null)?""+adView.adMap.size():""));
        
        adView.currentAd = adView.findAd(url);
        
        Log.d("", " onAdReady --------------  "+((adView.currentAd != null)?adView.clicked+" :::: "+adView.currentAd.getPkg()+" ::: "+adView.currentAd.clickState:""));
		// Impressions are recorded only while clicked is true; this path passes an empty string,
		// and the switch path passes null.
		if(adView.clicked) {

		adView.trackImpression("");
		}

    }

    @JavascriptInterface
    public void onAdswitch(String url) {
    	// An empty URL leaves the current ad unchanged.
    	if(TextUtils.isEmpty(url))
    		return;
    	adView.currentAd = adView.findAd(url);
    	
        if (adView.currentAd != null&&adView.currentAd.getShowStatus() <= 0) {
        	
            Log.d(""+adView.getClass().getName(), " ------- onAdswitch ------ " + url+" ::::: "+((adView.currentAd != null)?adView.currentAd.getPkg()+" ::::: "+adView.currentAd.getShowStatus():""));
        }
        if(adView.currentAd != null&&!adView.currentAd.isClickSuccess())
        	Log.d(""+adView.getClass().getName(), " ------- onAdswitch  click------ " + url+" :::: "+adView.webView.getVisibility());
        
        if(adView.clicked) {
        	
        	adView.trackImpression(null);
        }
    }
}
