/*
 * Glue between the billing code and the native game: activity lifecycle hooks and a pay-result
 * bridge.
 */
package lorlalin.exts;

import android.app.Activity;
import android.content.Context;

import lorlalin.LorlalinActivity;
import lorlalin.LorlalinAppInfo;

public class DDPurchase {

	public static void onApplicationCreate(Context context) {
		// Application setup reaches SkyMobi only when the pay channel's main id is SkyMobi's;
		// SkyMobiTest shows 7001 passes.
		if (LorlalinAppInfo.mainChannelIdForPSdk() == SkyMobi.MAIN_CHANNEL_ID) {
			SkyMobi.onApplicationCreate(context);
		}
	}

	public static void onActivityCreate(Activity activity) {
	}

	public static void onActivityPause(Activity activity) {
	}

	public static void onActivityResume(Activity activity) {
	}

	/**
	 * result: 1 paid, 0 cancelled, -1 failed. The game receives it on its GL thread.
	 */
	public static void payCallback(final int type, final int payId, final String orderId, final int result) {
		// Queued onto the GL view's thread, so ddActivity and its view must already exist.
		LorlalinActivity.ddActivity.mGLView.queueEvent(new Runnable() {
			@Override
			public void run() {
				nativePayCallback(type, payId, orderId, result);
			}
		});
	}

	private static native void nativePayCallback(int type, int payId, String orderId, int result);
}
