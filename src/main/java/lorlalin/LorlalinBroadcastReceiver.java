package lorlalin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the game's service on each broadcast it is registered for.
 */
public class LorlalinBroadcastReceiver extends BroadcastReceiver {

	private Class serviceClass;

	public LorlalinBroadcastReceiver(Class serviceClass) {
		this.serviceClass = serviceClass;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Every broadcast calls startService, so a service that is already running gets another
		// start command rather than a second instance.
		context.startService(new Intent(context, serviceClass));
	}
}
