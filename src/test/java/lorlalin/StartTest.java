/*
 * Runs the app's startup as a device would: the manifest application's onCreate, then GameActivity
 * reading an existing config file, then pause, resume and a stop-start cycle.
 */
package lorlalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import lorlalin.game.GameActivity;
import lorlalin.game.GameApplication;

/** The app's start: `mvn test -Dtest=StartTest`. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsApplicationAndGameActivity() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric creates the application before the test, so its onCreate already set the
		// default ids and registered the TIME_TICK receiver.
		assertTrue(app instanceof GameApplication);
		assertEquals(2001, LorlalinAppInfo.serviceId);
		assertEquals(LorlalinAppInfo.SERVICE_TYPE_NG, LorlalinAppInfo.serviceType);
		assertEquals(3000, LorlalinAppInfo.channelIdForPSdk);
		assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_TIME_TICK)));

		ActivityController<GameActivity> controller = GameStart.controller();
		// Written after controller(), which deletes the file, and before setup, so creation loads
		// it; lines pair key then value.
		FileOutputStream out = new FileOutputStream(GameStart.CONFIG_FILE);
		out.write("player\n小明\n".getBytes(StandardCharsets.UTF_8));
		out.close();
		GameActivity activity = controller.setup().get();
		assertSame(activity, LorlalinActivity.ddActivity);
		assertNotNull(activity.mGLView.mTextField);
		assertEquals("小明", LorlalinConfig.getProperty("player"));
		// The first open counts as 1, and the stop-start below makes 2.
		assertEquals(1, LorlalinConfig.propOpenAppTimes());

		controller.pause();
		// Pause and resume reach the GL renderer's paused flag.
		assertTrue(activity.mGLView.mRenderer.paused);
		controller.resume();
		assertFalse(activity.mGLView.mRenderer.paused);
		controller.pause().stop().start();
		assertEquals(2, LorlalinConfig.propOpenAppTimes());
	}
}
