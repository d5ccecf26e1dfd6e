/*
 * Stand-in for the Lenovo pay SDK's pay request: it keeps what it is given.
 */
package com.lenovo.paysdk;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

public class PayRequest {

	public final Map<String, Object> params = new HashMap<String, Object>();
	public String vipBgImageURL;
	public ViewGroup.LayoutParams vipBgImageLayoutParams;
	public RelativeLayout.LayoutParams okButtonLayoutParams;
	public Drawable okButtonDrawable;
	public RelativeLayout.LayoutParams cancelButtonLayoutParams;
	public Drawable cancelButtonDrawable;

	public void addParam(String key, Object value) {
		params.put(key, value);
	}

	public void setVipBgImageUI(String url, ViewGroup.LayoutParams layoutParams) {
		vipBgImageURL = url;
		vipBgImageLayoutParams = layoutParams;
	}

	public void setOKButtonUI(RelativeLayout.LayoutParams layoutParams, Drawable drawable) {
		okButtonLayoutParams = layoutParams;
		okButtonDrawable = drawable;
	}

	public void setCancleButtonUI(RelativeLayout.LayoutParams layoutParams, Drawable drawable) {
		cancelButtonLayoutParams = layoutParams;
		cancelButtonDrawable = drawable;
	}
}
