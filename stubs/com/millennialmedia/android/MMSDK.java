// Stand-in for the Millennial Media ad service's start-up call: ad services are not rebuilt here.
package com.millennialmedia.android;

import android.content.Context;

public class MMSDK {
	/**
	 * Does nothing, while the real call sets up the Millennial Media SDK.
	 */
	public static void initialize(Context context) {
	}
}
