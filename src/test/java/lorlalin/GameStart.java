package lorlalin;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import lorlalin.game.GameActivity;

/**
 * Starts GameActivity as the launcher does, with the app's data folder made first as the device has
 * it, and an empty config file.
 */
public class GameStart {

	/**
	 * Tests write this file before setup to seed the config that gets loaded.
	 */
	public static final File CONFIG_FILE = new File("/data/data/lorlalin.game/lorlalin.cfg");

	public static ActivityController<GameActivity> controller() {
		CONFIG_FILE.getParentFile().mkdirs();
		CONFIG_FILE.delete();
		return Robolectric.buildActivity(GameActivity.class);
	}

	public static GameActivity start() {
		// setup drives the activity from create through resume and makes it visible.
		return controller().setup().get();
	}
}
