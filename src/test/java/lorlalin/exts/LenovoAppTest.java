/*
 * Drives LenovoApp's pay flow through PaySDKApi, with ShadowDDPurchase recording each result sent
 * to the game as type/payId/orderId/result; type is 1001 throughout.
 */
package lorlalin.exts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Display;
import android.view.WindowManager;

import com.lenovo.paysdk.IPayResultCallback.ResultBean;
import com.lenovo.paysdk.PayRequest;
import com.lenovo.paysdk.PaySDKApi;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import lorlalin.GameStart;
import lorlalin.LorlalinActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDDPurchase.class)
public class LenovoAppTest {

	@Before
	public void setUp() {
		GameStart.start();
		// These statics live across tests, so each test starts uninitialized with no answer,
		// request or results.
		LenovoApp.initialized = false;
		PaySDKApi.answer = null;
		PaySDKApi.lastRequest = null;
		ShadowDDPurchase.results.clear();
	}

	@Test
	public void payWaitsForInitAndNeedsAChargePoint() {
		// Before initPay, pay only toasts: no request, no result.
		LenovoApp.pay(1, "o1", "P0001");
		assertEquals("支付初始化中，请稍后再试。", ShadowToast.getTextOfLatestToast());
		assertNull(PaySDKApi.lastRequest);
		assertTrue(ShadowDDPurchase.results.isEmpty());

		LenovoApp.initPay("400,0", "0,0");
		// An empty charge point is reported as failed, -1.
		LenovoApp.pay(2, "o2", "");
		assertEquals("支付失败，产品信息不完整。", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("1001/2/o2/-1"), ShadowDDPurchase.results);
	}

	@Test
	public void customUiFromTheArtAndPaid() {
		// 'bad' can't be read, yet the background still gets width 400, as with '400,0'; ' 30 , 40
		// ' is trimmed to cancel-button margins 30 and 40.
		LenovoApp.initPay("bad", " 30 , 40 ");
		PaySDKApi.answer = new ResultBean(true, 0);
		LenovoApp.pay(3, "o3", "P0001");
		PayRequest request = PaySDKApi.lastRequest;
		assertEquals("P0001", request.params.get("ChargePoint"));
		assertEquals("o3", request.params.get("OrderNo"));
		// The background is the asset named after the charge point, fee_P0001.png.
		assertEquals("assets:/fee_P0001.png", request.vipBgImageURL);
		assertSame(LenovoApp.okButtonDrawable, request.okButtonDrawable);
		assertSame(LenovoApp.cancelButtonDrawable, request.cancelButtonDrawable);
		Display display = ((WindowManager) LorlalinActivity.ddActivity.getSystemService("window")).getDefaultDisplay();
		// Art coordinates sit on an 800 by 480 layout scaled to the screen: on a 400-wide display
		// 800f/400 is 2, so width 400 becomes 200.
		assertEquals((int) (400 / (800f / display.getWidth())), request.vipBgImageLayoutParams.width);
		assertEquals((int) (30 / (800f / display.getWidth())), request.cancelButtonLayoutParams.rightMargin);
		assertEquals((int) (40 / (480f / display.getHeight())), request.cancelButtonLayoutParams.topMargin);
		assertEquals(0, request.okButtonLayoutParams.bottomMargin);
		// A successful answer reports 1.
		assertEquals(Arrays.asList("1001/3/o3/1"), ShadowDDPurchase.results);
	}

	@Test
	public void defaultUiWithoutBackgroundAndUnpaidAnswer() {
		LenovoApp.initPay("400,0", "0,0");
		LenovoApp.pay(4, "o4", "P0002");
		assertEquals("o4", PaySDKApi.lastRequest.params.get("OrderNo"));
		// For P0002 no background is set.
		assertNull(PaySDKApi.lastRequest.vipBgImageURL);
		assertEquals(Arrays.asList("1001/4/o4/-1"), ShadowDDPurchase.results);
		// With no answer the pay call reports unpaid: -1 to the game and a toast with the detail
		// code.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("失败代码:" + PaySDKApi.UNPAID_DETAIL_CODE));
	}

	@Test
	public void cancelCodesAndOtherFailures() {
		LenovoApp.initPay("400,0", "0,0");
		int[] codes = { 65797, 65796, 65793, 65801, 12345 };
		// Detail codes 65797, 65796, 65793 and 65801 report 0, cancelled; another, 12345, reports
		// -1.
		for (int code : codes) {
			PaySDKApi.answer = new ResultBean(false, code);
			LenovoApp.pay(code, "o", "P0001");
		}
		assertEquals(Arrays.asList("1001/65797/o/0", "1001/65796/o/0", "1001/65793/o/0", "1001/65801/o/0", "1001/12345/o/-1"),
				ShadowDDPurchase.results);
	}
}
