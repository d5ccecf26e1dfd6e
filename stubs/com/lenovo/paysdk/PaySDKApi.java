/*
 * Stand-in for the Lenovo pay SDK (a billing service, not part of this project). No payment can be
 * made here: pay answers unpaid unless a test sets answer.
 */
package com.lenovo.paysdk;

import android.app.Activity;

public class PaySDKApi {

	public static final int UNPAID_DETAIL_CODE = -1;

	public static IPayResultCallback.ResultBean answer;
	public static PayRequest lastRequest;
	public static Activity activity;

	public static void init(Activity activity) {
		PaySDKApi.activity = activity;
	}

	public static void pay(Activity activity, PayRequest request, IPayResultCallback callback) {
		lastRequest = request;
		if (answer == null || PaySDKApi.activity == null) {
			callback.onPayResult(new IPayResultCallback.ResultBean(false, UNPAID_DETAIL_CODE));
		} else {
			callback.onPayResult(answer);
		}
	}

	public static void exit() {
		activity = null;
	}
}
