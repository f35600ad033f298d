// Stand-in for the InMobi ad service's start-up call: ad services are not rebuilt here.
package com.inmobi.commons;

import android.app.Activity;

public class InMobi {
	/**
	 * Does nothing, while the real call sets up the InMobi SDK.
	 */
	public static void initialize(Activity activity, String appId) {
	}
}
