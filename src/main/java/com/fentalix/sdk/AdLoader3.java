package com.fentalix.sdk;

import android.view.View;

public interface AdLoader3 {

	void loadAd(AdListener2 listener);

	void registerView(AdSettings adSettings, View parent);
}
