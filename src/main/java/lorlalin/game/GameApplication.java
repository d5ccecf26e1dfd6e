/*
 * Sets the receiver that starts GameService on broadcasts before the base application's startup
 * runs.
 */
package lorlalin.game;

import lorlalin.LorlalinApplication;
import lorlalin.LorlalinBroadcastReceiver;

public class GameApplication extends LorlalinApplication {

	@Override
	public void onCreate() {
		ddBroadcastReceiver = new LorlalinBroadcastReceiver(GameService.class);
		super.onCreate();
	}
}
