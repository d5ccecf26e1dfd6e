/*
 * Checks how LorlalinAppInfo.init reads its '&'-joined settings: service type, version, server
 * address, channel split and pay SDK channel, plus the home-screen shortcut.
 */
package lorlalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LorlalinAppInfoTest {

	private LorlalinActivity activity;

	@Before
	public void setUp() {
		activity = GameStart.start();
	}

	/**
	 * Keeps only the launcher install-shortcut broadcasts out of all broadcasts the application
	 * has sent in this test.
	 */
	private List<Intent> shortcuts() {
		List<Intent> shortcuts = new java.util.ArrayList<Intent>();
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
				shortcuts.add(intent);
			}
		}
		return shortcuts;
	}

	@Test
	public void gameSettingsAndFirstOpenShortcut() {
		// 'broken' has no '=' and is skipped; the address keeps '?b=c' because a pair splits at
		// its first '='. 2005 reads as the NG type, 1001 below as SG.
		LorlalinAppInfo.init("serviceId=2005&serviceVersion=3&channelId=3012&broken&serverAddress=http://s.example/a?b=c");
		assertEquals(2005, LorlalinAppInfo.serviceId);
		assertTrue(LorlalinAppInfo.isServiceType(LorlalinAppInfo.SERVICE_TYPE_NG));
		assertEquals(3, LorlalinAppInfo.serviceVersion);
		assertEquals("http://s.example/a?b=c", LorlalinAppInfo.serverAddress);
		// Channel 3012 splits into main id 3 and sub id 12.
		assertEquals(3, LorlalinAppInfo.mainChannelId());
		assertEquals(12, LorlalinAppInfo.subChannelIdForPSdk());
		assertFalse(LorlalinAppInfo.isMultipleChannel());

		List<Intent> shortcuts = shortcuts();
		// One shortcut, named after the app and launching this activity class, follows the first
		// init.
		assertEquals(1, shortcuts.size());
		assertEquals("斩妖除魔", shortcuts.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent launch = shortcuts.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(activity.getClass().getName(), launch.getComponent().getClassName());

		LorlalinAppInfo.init("serviceId=1001&channelId=3012");
		assertTrue(LorlalinAppInfo.isServiceType(LorlalinAppInfo.SERVICE_TYPE_SG));
		// A second init sends no further shortcut.
		assertEquals(1, shortcuts().size());
	}

	@Test
	public void noShortcutOnMainChannel5OrLaterOpens() {
		LorlalinAppInfo.init("channelId=5001");
		activity = GameStart.start();
		activity.onStart();
		LorlalinAppInfo.init("channelId=3001");
		// Nothing here sends a shortcut: main channel 5 holds it back, and the later 3001 init
		// comes after another open.
		assertEquals(0, shortcuts().size());
	}

	@Test
	public void mainChannel10PicksPSdkChannelFromImsi() {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// The subscriber id's prefix picks the pay channel for 10003: 460021234 gives 3000,
		// 460011234 gives 4000, 460031234 gives 1001, and one matching none, or null, gives 3000.
		String[][] cases = { { "460021234", "3000" }, { "460011234", "4000" }, { "460031234", "1001" }, { "310260000", "3000" } };
		for (String[] c : cases) {
			shadowOf(tm).setSubscriberId(c[0]);
			LorlalinAppInfo.init("channelId=10003");
			assertEquals(c[0], Integer.parseInt(c[1]), LorlalinAppInfo.channelIdForPSdk);
			assertTrue(LorlalinAppInfo.isMultipleChannel());
		}
		shadowOf(tm).setSubscriberId(null);
		LorlalinAppInfo.init("channelId=10003");
		assertEquals(3000, LorlalinAppInfo.channelIdForPSdk);
	}
}
