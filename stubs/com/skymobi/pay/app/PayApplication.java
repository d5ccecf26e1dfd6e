/*
 * Stand-in for the SkyMobi pay SDK's application hook (a billing service, not part of this project):
 * it keeps the application context that it is created with.
 */
package com.skymobi.pay.app;

import android.content.Context;

public class PayApplication {

	public static Context applicationContext;

	public void applicationOnCreat(Context context) {
		applicationContext = context.getApplicationContext();
	}
}
