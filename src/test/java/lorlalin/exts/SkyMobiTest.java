/*
 * Checks SkyMobi's side of billing: application setup gated on the manifest channel, the
 * pay-channel name chosen by channel id, and how result codes map to what the game receives.
 */
package lorlalin.exts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.skymobi.pay.app.PayApplication;
import com.skymobi.pay.sdk.SkyPayServer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import lorlalin.GameStart;
import lorlalin.LorlalinAppInfo;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDDPurchase.class)
public class SkyMobiTest {

	@Before
	public void setUp() {
		GameStart.start();
		ShadowDDPurchase.results.clear();
		// Baseline result fields: message code 100, pay status 101, error code -1; each payment
		// test changes only what it needs.
		SkyPayServer.msgCode = 100;
		SkyPayServer.payStatus = 101;
		SkyPayServer.errorCode = -1;
	}

	@Test
	public void applicationCreateReachesSkyMobiOnlyOnMainChannel7() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PayApplication.applicationContext = null;
		// With the default channel, rerunning onCreate leaves PayApplication without a context.
		app.onCreate();
		assertNull(PayApplication.applicationContext);
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putInt("lorlalin_channelId", 7001);
		// With lorlalin_channelId 7001 in the manifest meta-data, onCreate takes that channel and
		// hands the application to PayApplication.
		app.onCreate();
		assertEquals(7001, LorlalinAppInfo.channelIdForPSdk);
		assertSame(app, PayApplication.applicationContext);
	}

	@Test
	public void initPayNamesThePayChannel() {
		// 7000 gives 1_zhiyifu_, 7001 gives 9_zhiyifu_, and 7015 gives daiji_c15.
		String[][] cases = { { "7000", "1_zhiyifu_" }, { "7001", "9_zhiyifu_" }, { "7015", "daiji_c15" } };
		for (String[] c : cases) {
			LorlalinAppInfo.init("channelId=" + c[0]);
			SkyMobi.initPay("m1", "pw", "app1");
			assertEquals(c[1], SkyMobi.channelId);
		}
		assertEquals("斩妖除魔", SkyMobi.appName);
		assertEquals("2", SkyMobi.appVersion);
	}

	private void pay(int payId) {
		SkyMobi.pay(payId, "o" + payId, "P1", 600);
		// Idling lets whatever the pay call posted to the main looper run before the next call.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void payResultsReachTheGame() {
		LorlalinAppInfo.init("channelId=7000");
		SkyMobi.initPay("m1", "pw", "app1");
		SkyMobi.pay(1, "o1", "", 600);
		pay(2);
		SkyPayServer.payStatus = 102;
		pay(3);
		assertEquals("付费结果msg_code=100&pay_status=102&pay_price=600&error_code=-1", ShadowToast.getTextOfLatestToast());
		SkyPayServer.payStatus = 101;
		SkyPayServer.errorCode = 503;
		pay(4);
		SkyPayServer.msgCode = 101;
		pay(5);
		// Traced: empty charge point -1; status 101 -1; status 102 paid 1; status 101 with error
		// 503 cancelled 0; message code 101 -1. The toast shows the raw '&'-joined result.
		assertEquals(Arrays.asList("1001/1/o1/-1", "1001/2/o2/-1", "1001/3/o3/1", "1001/4/o4/0", "1001/5/o5/-1"),
				ShadowDDPurchase.results);
	}
}
