package com.fentalix.sdk;

import java.util.List;

public interface AdListener2 {

	void onLoaded(List<AdSettings> ads, String placementId);

	void onError(AdError2 error, String placementId);
}
