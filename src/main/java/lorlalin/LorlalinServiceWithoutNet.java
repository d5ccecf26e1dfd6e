/*
 * Sends up to one notification per day for each configured hour. A timer checks every 5 minutes
 * after a 30-second delay. When the current hour has an entry that has not fired on today's date,
 * it passes a randomly chosen message to sendNotification. Entries remember their last sent date
 * only in memory.
 */
package lorlalin;

import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 不需要联网的应用服务
 */
public class LorlalinServiceWithoutNet extends LorlalinService {

	private static final class NotificationEntry {
		/**
		 * Every entry uses id 1.
		 */
		int id = 1;
		String title;
		String[] messages;

		String lastSentDate;
		static Random random = new Random();
		public NotificationEntry(String pTitle, String[] pMessages) {
			title = pTitle;
			messages = pMessages;
		}
	}
	protected static SimpleDateFormat sdfD = new SimpleDateFormat("yyyy-MM-dd");

	protected Map<Integer, NotificationEntry> notifications = new HashMap<Integer, NotificationEntry>();
	protected Timer timer;
	
	protected void addNotification(int hourOfDay, String title, String[] messages) {
		// Keyed by hour of day (0–23), so a second call for the same hour replaces the earlier
		// entry.
		notifications.put(hourOfDay, new NotificationEntry(title, messages));
	}
	protected void onStart(Intent intent, int startId, final Class activityClass, final int icon) {
		// 定时检查
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					Calendar cal = Calendar.getInstance();
					NotificationEntry ne = notifications.get(cal.get(Calendar.HOUR_OF_DAY));
					if (ne != null) {
						String currentDate = sdfD.format(cal.getTime());
						// Comparing yyyy-MM-dd strings lets the several checks within one hour
						// send only once that day.
						if (!currentDate.equals(ne.lastSentDate)) {
							ne.lastSentDate = currentDate;
							// messages must be non-empty, because Random.nextInt(0) throws
							// IllegalArgumentException.
							sendNotification(activityClass, icon, ne.id, ne.title, ne.messages[NotificationEntry.random.nextInt(ne.messages.length)]);
						}
					}
				}
			}, 30000, 300000); // 延迟30秒，间隔300秒
		}
	}
}
