/*
 * Receives SDK result messages on the thread of the Looper it was created on and turns them into
 * DDPurchase.payCallback calls using the ids saved in SkyMobiPay. Only messages whose what is 1000
 * are handled; their payload is an "&"-joined key=value string that is split into a map before the
 * codes are read.
 */
package lorlalin.exts;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import lorlalin.LorlalinActivity;

import java.util.HashMap;
import java.util.Map;

public class SkyMobiPayHandle extends Handler {
	/**
	 * Keys looked up in the response string.
	 */
	public static final String STRING_PAY_STATUS = "pay_status";
	public static final String STRING_PAY_PRICE = "pay_price";
	public static final String STRING_ERROR_CODE = "error_code";
	public static final String STRING_MSG_CODE = "msg_code";
	public static final String STRING_CHARGE_STATUS = "3rdpay_status";
	
	public SkyMobiPayHandle() {
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 1000:
			String response = (String) msg.obj;
			Map<String, String> map = new HashMap<String,String>();
			Toast.makeText(LorlalinActivity.ddActivity, "付费结果" + response, Toast.LENGTH_LONG).show();	
			// Splitting on both "&" and "=" yields alternating keys and values, e.g.
			// msg_code=100&pay_status=102&pay_price=500 becomes three pairs.
			String[] paramsArray = response.split("&|=");
			for (int i = 0; i < paramsArray.length; i += 2) {
				map.put(paramsArray[i], paramsArray[i + 1]);
			}
			// A msg_code other than 100 reports -1 and shows error_code in a toast.
			int msgCode = Integer.parseInt(map.get(STRING_MSG_CODE));
			if (msgCode != 100) {
				int errCode = Integer.parseInt(map.get(STRING_ERROR_CODE));
				Toast.makeText(LorlalinActivity.ddActivity, "支付失败，请确认手机能正常发送短信后重试。(失败代码:" + errCode + ")", Toast.LENGTH_SHORT).show();	
	        	
	        	DDPurchase.payCallback(1001, SkyMobiPay.payId, SkyMobiPay.orderId, -1);
			} else {
				// With msg_code 100 but no pay_status, nothing is reported.
				if (map.get(STRING_PAY_STATUS) != null) {
					int payStatus = Integer.parseInt(map.get(STRING_PAY_STATUS));
					int payPrice = Integer.parseInt(map.get(STRING_PAY_PRICE));
					int errorCode = 0;
					if (map.get(STRING_ERROR_CODE) != null) {
						errorCode = Integer.parseInt(map.get(STRING_ERROR_CODE));
					}
					// Status 102 reports 1, only once an order id has been stored; any other
					// status reports 0 for error_code 503 and -1 otherwise, where a missing
					// error_code counts as 0.
					switch (payStatus) {
					case 102:
						if (SkyMobiPay.orderId != null) {
				        	DDPurchase.payCallback(1001, SkyMobiPay.payId, SkyMobiPay.orderId, 1);
						}
						break;
					default:
						if (503 == errorCode) {
				        	DDPurchase.payCallback(1001, SkyMobiPay.payId, SkyMobiPay.orderId, 0);
				        	
						} else {
							Toast.makeText(LorlalinActivity.ddActivity, "支付失败，请确认手机能正常发送短信后重试。(失败代码:" + errorCode + ")", Toast.LENGTH_SHORT).show();	
				        	
				        	DDPurchase.payCallback(1001, SkyMobiPay.payId, SkyMobiPay.orderId, -1);
						}
						break;
					}
				}
			}
		}
	}
}
