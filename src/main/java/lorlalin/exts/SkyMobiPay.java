/*
 * Starts one SMS payment: it initializes the shared SkyPayServer with a new SkyMobiPayHandle,
 * signs the order details, and launches the pay activity with a query-style parameter string. The
 * payId and orderId of a started payment go into static fields that the handler reads when the
 * result comes back, so one pair of ids is kept at a time.
 */
package lorlalin.exts;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.skymobi.pay.sdk.SkyPayServer;
import com.skymobi.pay.sdk.SkyPaySignerInfo;

public class SkyMobiPay {
	
	private static String payParams = null;
	private static SkyMobiPayHandle payHandle = null;
	private static SkyPayServer payServer = null;
	static int payId;
	static String orderId;

	public static void pay(Activity act, String payMethod, String merchantPasswd, String merchantId, String appId, String payPointNum, String appVersion, String price, String systemId, String channelId, String payType, String gameType, String appName, int payId, String orderId) {
		// A new handler is created and passed to init on every call.
		payHandle = new SkyMobiPayHandle();
		payServer = SkyPayServer.getInstance();
		int retCode = payServer.init(payHandle);
		if (retCode != 0) {
			Log.e("skymobi", "fail to init.");
			return;
		}
		// Returns with no toast and no callback when credentials are missing.
		if (merchantId == null || merchantPasswd == null) {
			Log.e("skymobi", "merchant info is null.");
			return;
		}
		// 签名服务类，生成签名信息
		SkyPaySignerInfo signInfo = new SkyPaySignerInfo();
		signInfo.setMerchantPasswd(merchantPasswd);
		signInfo.setMerchantId(merchantId);
		signInfo.setAppId(appId);
		
        /**业务订单信息 */
		signInfo.setAppName(appName);
		signInfo.setAppVersion(appVersion);
		
		signInfo.setPayType(payType);
		signInfo.setPrice(price);
		signInfo.setOrderId(orderId);
		
		// Parameters are joined as key=value pairs with "&", and the server's signed order string
		// is appended last.
		payParams = "payMethod=" + payMethod + "&systemId=" + systemId + "&channelId=" + channelId + 
				"&payPointNum=" + payPointNum + "&gameType=" + gameType + 
				"&orderDesc=流畅的操作体验，劲爆的超控性能，无与伦比的超级必杀，化身斩妖除魔的英雄，开启你不平凡的游戏人生！！需花费N.NN元。" + "&" + payServer.getSignOrderString(signInfo);
		retCode = payServer.startActivityAndPay(act, payParams);
		
		// The ids are recorded only when the activity started, so a failed start leaves the
		// previous payment's ids in place.
		if (retCode == 0) {
			SkyMobiPay.payId = payId;
			SkyMobiPay.orderId = orderId;
		} else {
			Toast.makeText(act, "支付失败，请稍后再试。", Toast.LENGTH_SHORT).show();
		}
	}

	
}
