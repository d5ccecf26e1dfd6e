/*
 * Checks LorlalinActivity.destroyApp: it pauses the renderer, then asks with a dialog or, for some
 * channel ids, ends the process at once; the message form toasts and ends it after a delay.
 */
package lorlalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;

import java.time.Duration;

import com.lenovo.paysdk.PaySDKApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

	private LorlalinActivity activity;

	@Before
	public void setUp() {
		activity = GameStart.start();
	}

	/**
	 * Returns the newest dialog Robolectric saw, which can be one from earlier in the test, so
	 * callers reset it when they expect none.
	 */
	private AlertDialog exitDialog(String settings) {
		LorlalinAppInfo.init(settings);
		LorlalinActivity.destroyApp();
		assertTrue(activity.mGLView.mRenderer.paused);
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Runs the work the button's handler left on the main looper before the asserts look.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dialogCancelResumesAndOkEndsTheProcess() {
		AlertDialog dialog = exitDialog("channelId=3001");
		assertNotNull(dialog);
		assertEquals("您确定立即退出游戏吗？", shadowOf(dialog).getMessage().toString());
		// Cancel closes the dialog, resumes the renderer and leaves the process alive.
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(activity.mGLView.mRenderer.paused);
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		dialog = exitDialog("channelId=3001");
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void channelsThatHandOffExitShowNoDialog() {
		String[] handOffs = { "channelId=5000", "channelId=1003", "channelId=2000" };
		for (String settings : handOffs) {
			// Reset per id, so a dialog or kill from the previous id can't pass this id's checks.
			ShadowAlertDialog.reset();
			ShadowProcess.reset();
			assertNull(settings, exitDialog(settings));
			assertTrue(settings, ShadowProcess.wasKilled(Process.myPid()));
		}
		// 5001 still asks, unlike 5000; the reset keeps the last loop's kill out of this check.
		ShadowProcess.reset();
		assertNotNull(exitDialog("channelId=5001"));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void mainChannel6TellsLenovoBeforeTheProcessEnds() {
		PaySDKApi.init(activity);
		click(exitDialog("channelId=6001"), DialogInterface.BUTTON_POSITIVE);
		// OK on 6001 clears PaySDKApi.activity, set by init above, as well as ending the process.
		assertNull(PaySDKApi.activity);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void destroyAppWithMessageToastsThenEnds() {
		LorlalinActivity.destroyApp("服务器维护中");
		assertEquals("服务器维护中", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.mGLView.mRenderer.paused);
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		// The kill is posted with a delay of at most two seconds: absent before idling, present
		// after.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
