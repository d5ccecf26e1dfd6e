/*
 * Adds daily reminders at hours 12 and 20, each with two messages, and starts via the base with
 * GameActivity as tap target and the app icon.
 */
package lorlalin.game;

import android.content.Intent;

import lorlalin.LorlalinServiceWithoutNet;

public class GameService extends LorlalinServiceWithoutNet {

	@Override
	public void onCreate() {
		super.onCreate();
		addNotification(12, "午间福利", new String[] { "午饭时间到，回来领取体力吧！", "中午好，今天的奖励还在等你。" });
		addNotification(20, "晚间挑战", new String[] { "今晚的挑战已经开启，快来试试身手！", "英雄，该回来斩妖除魔了！" });
	}

	@Override
	public void onStart(Intent intent, int startId) {
		onStart(intent, startId, GameActivity.class, R.drawable.icon);
	}
}
