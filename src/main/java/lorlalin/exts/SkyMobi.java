/*
 * Holds the fixed and configured parameters for an SMS-based pay SDK and forwards purchases to
 * SkyMobiPay. initPay, posted to the UI thread, stores the merchant credentials and app id, reads
 * the app version and label, and picks a channel id from the sub-channel. pay then passes these
 * static fields along with the charge point and price. onApplicationCreate hands a context to the
 * SDK's PayApplication, and exitApp does nothing.
 */
package lorlalin.exts;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.skymobi.pay.app.PayApplication;

import lorlalin.LorlalinActivity;
import lorlalin.LorlalinAppInfo;

public class SkyMobi
{
    /**
     * Set by initPay; SkyMobiPay.pay returns without paying while the id or the password is still
     * null.
     */
    static String merchantId ;
    static String merchantPasswd;
    static String appId;

    /** 支付方式 */
    static String payMethod = "sms";

    /** 支付方系统Id */
    static String systemId = "300024";

    /** 支付渠道号*/
    static String channelId;

    /** 支付价格类型 */
    static String payType = "1";

    /** 游戏类型 */
    static String gameType;

    static String appVersion;
    static String appName;
	
	public static final int MAIN_CHANNEL_ID = 7;
	
	public static void exitApp()
	{
	}
	
	public static void initPay(final String merchantIdDef, final String merchantPasswdDef, final String appIdDef) {
    	LorlalinActivity.ddActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				try {
					Log.i("lorlalin.SkyMobi", "initPay");
	    	        merchantId = merchantIdDef;
	    	        merchantPasswd = merchantPasswdDef;
	    	        appId = appIdDef;
	    	        appVersion = String.valueOf(LorlalinActivity.getVersion());
	    	        // A failure reading the app label is logged and leaves appName unchanged, and
	    	        // initialization goes on.
	    	        try {
		     			PackageManager pm = LorlalinActivity.ddActivity.getPackageManager();
		     			ApplicationInfo ai = pm.getPackageInfo(LorlalinActivity.ddActivity.getPackageName(), 0).applicationInfo;
		     			appName = ai.loadLabel(pm).toString();
	    	        } catch (Exception e) {
	        			Log.e("lorlalin", "fail to get app version", e);
	    	        }
	    	        gameType = "0";
	    	        // Sub-channels 0 and 1 map to fixed channel strings; any other value n gives
	    	        // "daiji_c" followed by n, e.g. 5 gives daiji_c5.
	    	        switch( LorlalinAppInfo.subChannelIdForPSdk() ) {
	    	        case 0:
	    	    		channelId = "1_zhiyifu_";
	    	    		break;
	    	        case 1:
	    	    		channelId = "9_zhiyifu_";
	    	    		break;
	    	    		default:
	        			channelId = "daiji_c" + LorlalinAppInfo.subChannelIdForPSdk();
	    	        }
	    	        Log.i("lorlalin.SkyMobi", "initPay appId=" + appId + " appName=" + appName);
				} catch (Exception e) {
					Log.e("lorlalin", "", e);
				}
			}});
	}
	
	/**
	 * Creates a fresh PayApplication on every call and forwards the context to it.
	 */
	public static void onApplicationCreate(Context context) {
		Log.i("lorlalin.SkyMobi", "onApplicationCreate");
		PayApplication payApplication = new PayApplication();
		payApplication.applicationOnCreat(context);
	}
	
    /**
     * Returns 0 at once; the price is sent as its decimal string, and the result arrives later
     * through SkyMobiPayHandle.
     */
    public static int pay(final int payId, final String orderId, final String chargePoint, final int price) {

    	LorlalinActivity.ddActivity.runOnUiThread(new Runnable(){
    		public void run() {
    		    if ( chargePoint == null || chargePoint.length() == 0 ) {
    		        Toast.makeText(LorlalinActivity.ddActivity, "支付失败，产品信息不完整。", Toast.LENGTH_SHORT).show();
    		        DDPurchase.payCallback(1001, payId, orderId, -1);
                	return;
    		    }
    		    
    		    SkyMobiPay.pay(LorlalinActivity.ddActivity, payMethod, merchantPasswd, merchantId, appId, chargePoint, appVersion, String.valueOf(price), systemId, channelId, payType, gameType, appName, payId, orderId);
    		}});
    	return 0;
	}
}
