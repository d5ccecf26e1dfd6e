/*
 * Wraps a payment SDK for the game activity, with all work posted to the UI thread. initPay
 * initializes PaySDKApi, loads the OK and cancel button images from assets, parses their offsets
 * and finally sets initialized. pay reads those static fields: it refuses to run until the flag is
 * set, builds a PayRequest for a charge point, and may skin the pay dialog with a per-charge-point
 * background and the stored buttons. It then turns the SDK's result into a DDPurchase.payCallback
 * status of 1, 0 or -1.
 */
package lorlalin.exts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lenovo.paysdk.IPayResultCallback;
import com.lenovo.paysdk.PayRequest;
import com.lenovo.paysdk.PaySDKApi;

import lorlalin.LorlalinActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LenovoApp
{
	/**
	 * Set only at the end of an initPay run that threw nothing; while it is false, pay shows a
	 * toast and returns without any callback.
	 */
	static boolean initialized = false;
	/**
	 * Images loaded by initPay; a drawable stays null when its asset could not be loaded, which
	 * makes pay skip the custom dialog skin.
	 */
	static Bitmap okButtonBitmap;
	static Bitmap cancelButtonBitmap;
	static Drawable okButtonDrawable;
	static Drawable cancelButtonDrawable;
	/**
	 * Offsets in the 800 x 480 design space; pay uses cancelButtonPoint x and y as right and top
	 * margins and okButtonPoint's y as the bottom margin.
	 */
	static Point okButtonPoint;
	static Point cancelButtonPoint;
	
	public static final int MAIN_CHANNEL_ID = 6;

    /**
     * Accepts two unsigned integers separated by a comma, with optional spaces around each, e.g. "
     * 400 , 12 ".
     */
    private static Pattern pointPattern = Pattern.compile(" *(\\d+) *, *(\\d+) *");
	
	/**
	 * Returns the defaults when the string does not match; if a number overflows int, parsing
	 * stops there, so with a valid x part and a too-long y part, x keeps its parsed value and y
	 * its default.
	 */
	private static Point parsePoint(String pointDef, int defaultX, int defaultY) {
		Matcher m = pointPattern.matcher(pointDef);
		int x = defaultX, y = defaultY;
		if (m.matches()) {
			try {
				x = Integer.parseInt(m.group(1));
				y = Integer.parseInt(m.group(2));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
    		Log.w("lorlalin.parsePoint", "fail to parse '" + pointDef + "'." );
		}
		return new Point(x, y);
	}
	
	public static void exitApp()
	{
		PaySDKApi.exit();
	}
	
    /**
     * Returns before any of the work has run. Default offsets are (400, 0) for OK and (0, 0) for
     * cancel. Any exception is logged and leaves initialized false, so pay keeps refusing.
     */
    public static void initPay(final String okButtonPointDef,
    		final String cancelButtonPointDef) {
    	LorlalinActivity.ddActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				try {
					Log.i("lorlalin.LenovoApp", "initPay");
	        	
	        	PaySDKApi.init(LorlalinActivity.ddActivity);
	        	
		    	okButtonBitmap = LorlalinActivity.getImageFromAssetsFile("lenovo_fee_btn_ok.png");
	        	if ( okButtonBitmap != null ) {
		    		okButtonDrawable = new BitmapDrawable(LorlalinActivity.ddActivity.getResources(), okButtonBitmap);
	        	}
	        	
	        	okButtonPoint = parsePoint(okButtonPointDef, 400, 0);
	        	
		    	cancelButtonBitmap = LorlalinActivity.getImageFromAssetsFile("lenovo_fee_btn_cancel.png");
	        	if ( cancelButtonBitmap != null ) {
		    		cancelButtonDrawable = new BitmapDrawable(LorlalinActivity.ddActivity.getResources(), cancelButtonBitmap);
	        	}
	        	
	        	cancelButtonPoint = parsePoint(cancelButtonPointDef, 0, 0);
	        	
		    	initialized = true;
		    	
		    } catch (Exception e) {
				Log.e("lorlalin", "", e);
		    }
				
			}});
	    }
	
	/**
	 * Returns 0 at once; the outcome arrives later through DDPurchase.payCallback with 1001, payId
	 * and orderId.
	 */
	public static int pay(final int payId, final String orderId, final String chargePoint) {

    	LorlalinActivity.ddActivity.runOnUiThread(new Runnable(){
    		public void run() {
    			if ( !initialized ) {
    		        Toast.makeText(LorlalinActivity.ddActivity, "支付初始化中，请稍后再试。", Toast.LENGTH_SHORT).show();
    		        return;
    			}
    			
    		    // A null or empty charge point is reported as status -1 without calling the SDK.
    		    if ( chargePoint == null || chargePoint.length() == 0 ) {
    		        Toast.makeText(LorlalinActivity.ddActivity, "支付失败，产品信息不完整。", Toast.LENGTH_SHORT).show();
    		        DDPurchase.payCallback(1001, payId, orderId, -1);
                	return;
    		    }
    		    
        		PayRequest request = new PayRequest();
        		request.addParam("ChargePoint", chargePoint);
        		request.addParam("DisplayResultDialog", true);
        		request.addParam("OrderNo", orderId);
            	
    	    	// The dialog is customized only when both button drawables exist and an asset
    	    	// named fee_<chargePoint>.png loads; otherwise the request keeps the SDK's default
    	    	// look.
    	    	if ( cancelButtonDrawable != null && okButtonDrawable != null ) {

    	    		String backImageName = "fee_" + chargePoint + ".png";
    	            // The SDK gets the background as an assets:/ URL; the bitmap loaded below only
    	            // serves to size it.
    	            String backImageURL = "assets:/" + backImageName;
            		Log.i("lorlalin.LenovoApp.setCustomBg", backImageName);
                    // 获取图片
                    Bitmap bmp = LorlalinActivity.getImageFromAssetsFile(backImageName);
                    if ( bmp == null ) {
	    	    		Log.w("lorlalin.LenovoApp.setCustomBg", backImageName + " is not exist.");
	    	    		
	    	    		
                    } else {
                		
                    	WindowManager wm = (WindowManager) LorlalinActivity.ddActivity.getSystemService(Context.WINDOW_SERVICE);
                    	@SuppressWarnings("deprecation")
						Display display = wm.getDefaultDisplay();
                    	// scale relative to an 800 x 480 design size
                    	float logicDensityW = 800f/display.getWidth();
                    	float logicDensityH = 480f/display.getHeight();
                    	ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    	// Design pixels become screen pixels by dividing by these ratios: on a
                    	// 1600 x 960 display both ratios are 0.5, so a 300 x 200 background
                    	// becomes 600 x 400.
                    	lp.width = (int)(bmp.getWidth()/logicDensityW);
                    	lp.height = (int)(bmp.getHeight()/logicDensityH);
                	    
    	    	        RelativeLayout.LayoutParams cancelLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    	    	        // Cancel sits in the top-right corner, inset by cancelButtonPoint scaled
    	    	        // the same way.
    	    	        cancelLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	    	        cancelLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	                cancelLP.width = (int)(cancelButtonBitmap.getWidth()/logicDensityW);
    	                cancelLP.height = (int)(cancelButtonBitmap.getHeight()/logicDensityH);
    	                cancelLP.rightMargin = (int)(cancelButtonPoint.x/logicDensityW);
    	                cancelLP.topMargin = (int)(cancelButtonPoint.y/logicDensityH);
    	    	    	
    	    	        RelativeLayout.LayoutParams okLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    	    	        // OK is centred at the bottom and raised by the scaled okButtonPoint.y.
    	    	        okLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	    	        okLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	                okLP.width = (int)(okButtonBitmap.getWidth()/logicDensityW);
    	                okLP.height = (int)(okButtonBitmap.getHeight()/logicDensityH);
    	                okLP.bottomMargin = (int)(okButtonPoint.y/logicDensityH);
    	    	    	
        		        request.setVipBgImageUI(backImageURL, lp);
        		        request.setOKButtonUI(okLP, okButtonDrawable);
        		        request.setCancleButtonUI(cancelLP, cancelButtonDrawable);
                    }
	    		} else {
                    Log.w("lorlalin.LenovoApp.setCustomBg", "Button is not exist.");
	    		}
  
  
        	    // Success gives status 1, four specific detail codes give 0, and any other failure
        	    // shows its code in a toast and gives -1. A null result only shows a toast and
        	    // sends no callback.
        	    PaySDKApi.pay(LorlalinActivity.ddActivity, request, new IPayResultCallback(){
				@Override
				public void onPayResult(ResultBean resultBean) {
					if(resultBean == null){ //支付失败
						Toast.makeText(LorlalinActivity.ddActivity, "支付失败", Toast.LENGTH_SHORT).show();
					} else {
						if(resultBean.isSuccess()){ //支付成功
			        		DDPurchase.payCallback(1001, payId, orderId, 1);
						} else {
							// These detail codes are split over three branches but all report
							// status 0.
							if (65797 == resultBean.getDetailCode()) {
					        	DDPurchase.payCallback(1001, payId, orderId, 0);
						} else if (65796 == resultBean.getDetailCode()) {
					        	DDPurchase.payCallback(1001, payId, orderId, 0);
						} else if (65793 == resultBean.getDetailCode()
								|| 65801 == resultBean.getDetailCode()) {
					        	DDPurchase.payCallback(1001, payId, orderId, 0);
						} else {
							Toast.makeText(LorlalinActivity.ddActivity, "支付失败，请确认手机能正常发送短信后重试。(失败代码:" + resultBean.getDetailCode() + ")", Toast.LENGTH_SHORT).show();
	        	        	DDPurchase.payCallback(1001, payId, orderId, -1);
						}
					}
				}
				}});
    		}
    	});
    	
    	return 0;
	}
    
}
