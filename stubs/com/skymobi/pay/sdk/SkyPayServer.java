/*
 * Stand-in for the SkyMobi pay server (a billing service, not part of this project). No payment can
 * be made here: the result is unpaid unless a test sets payStatus, errorCode or msgCode.
 */
package com.skymobi.pay.sdk;

import android.app.Activity;
import android.os.Handler;

import java.util.Map;

public class SkyPayServer {

	public static int msgCode = 100;
	public static int payStatus = 101;
	public static int errorCode = -1;

	private static final SkyPayServer instance = new SkyPayServer();
	private Handler handler;

	public static SkyPayServer getInstance() {
		return instance;
	}

	public int init(Handler handler) {
		this.handler = handler;
		return 0;
	}

	public String getSignOrderString(SkyPaySignerInfo info) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> field : info.fields.entrySet()) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(field.getKey()).append("=").append(field.getValue());
		}
		return sb.toString();
	}

	public int startActivityAndPay(Activity activity, String payParams) {
		String price = "0";
		for (String param : payParams.split("&")) {
			if (param.startsWith("price=")) {
				price = param.substring("price=".length());
			}
		}
		handler.obtainMessage(1000, "msg_code=" + msgCode + "&pay_status=" + payStatus
				+ "&pay_price=" + price + "&error_code=" + errorCode).sendToTarget();
		return 0;
	}
}
