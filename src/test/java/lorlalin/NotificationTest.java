/*
 * Follows a reminder end to end: a TIME_TICK broadcast starts GameService, whose Timer, running on
 * its own thread, posts the entry for the current hour.
 */
package lorlalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.Calendar;
import java.util.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import lorlalin.game.GameActivity;
import lorlalin.game.GameService;
import lorlalin.game.R;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	@Test(timeout = 60000)
	public void minuteTickStartsServiceWhoseTimerPostsTheHourEntry() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		// Idling delivers the broadcast to the application's receiver, which asks for the service.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GameService.class.getName(), started.getComponent().getClassName());

		ServiceController<GameService> controller = Robolectric.buildService(GameService.class, started).create();
		GameService service = controller.get();
		// The timer reads the wall clock, so the entries cover this hour and the next.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		service.addNotification(hour, "每日登录", new String[] { "今天的奖励已经准备好了" });
		// The modulo wraps hour 23 to 0.
		service.addNotification((hour + 1) % 24, "每日登录", new String[] { "今天的奖励已经准备好了" });
		controller.startCommand(0, 1);
		Timer timer = service.timer;
		assertNotNull(timer);
		// A second start keeps the first Timer instead of scheduling another.
		controller.startCommand(0, 2);
		assertSame(timer, service.timer);

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The Timer thread posts at its own pace, so the test polls; the 60-second timeout bounds
		// the wait.
		while (shadowOf(nm).getAllNotifications().isEmpty()) {
			Thread.sleep(500);
		}
		// Cancelling first stops further posts from changing the counts below.
		timer.cancel();
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		// The entry is posted under id 1 with the title and message added above.
		Notification n = shadowOf(nm).getNotification(1);
		assertEquals("每日登录", shadowOf(n).getContentTitle());
		assertEquals("今天的奖励已经准备好了", shadowOf(n).getContentText());
		// Icon, auto-cancel and tap target come from onStart's arguments and sendNotification's
		// builder.
		assertEquals(R.drawable.icon, n.getSmallIcon().getResId());
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(GameActivity.class.getName(), tap.getComponent().getClassName());
	}
}
