/*
 * Registers an optional per-minute time-tick receiver when a subclass supplies one, then loads app
 * identifiers and purchase setup. Failures there are only logged, so the app still starts.
 */
package lorlalin;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import lorlalin.exts.DDPurchase;

public class LorlalinApplication extends Application {
	
	protected LorlalinBroadcastReceiver ddBroadcastReceiver;
	
	@Override
	public void onCreate() {
		super.onCreate();
		if (ddBroadcastReceiver != null) {
			// Only dynamic registration receives this action, so it cannot be declared in the
			// manifest instead.
			IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK); // 每分钟广播一次
			registerReceiver(ddBroadcastReceiver, filter);
		}
		
		try {
			LorlalinAppInfo.onApplicationCreate(this);
			DDPurchase.onApplicationCreate(this);
		} catch (Exception e) {
			Log.e("lorlalin.LorlalinApplication", "onCreate", e);
		}
	}
}
