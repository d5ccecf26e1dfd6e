/*
 * Base for the game's started services: binding is refused, and subclasses post notifications that
 * open an activity when tapped.
 */
package lorlalin;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class LorlalinService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Posts a notification under id; tapping it opens cls and cancels the notification.
	 */
	protected void sendNotification(Class cls, int icon, int id, String title, String message) {
		Intent intent = new Intent(this, cls);
		// Request code 0 on every call means the same activity class maps to one PendingIntent,
		// which FLAG_UPDATE_CURRENT refreshes.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(icon)
				.setContentTitle(title)
				.setContentText(message)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.build();
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting again with the same id replaces the shown notification instead of adding one.
		nm.notify(id, notification);
	}
}
