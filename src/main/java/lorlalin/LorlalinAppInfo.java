/*
 * Holds the service and channel identifiers as static state. onApplicationCreate first fills them
 * from manifest metadata, and init later overwrites them from a parameter string. Channel ids pack
 * a main and a sub channel as main*1000+sub, and channelIdForPSdk is the id passed to payment SDK
 * branches. It equals channelId except for main channel 10, where the SIM's IMSI prefix picks it.
 */
package lorlalin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import lorlalin.util.ParmUtil;

import java.util.Properties;

public class LorlalinAppInfo {

	public static final int SERVICE_TYPE_SG = 0;
	public static final int SERVICE_TYPE_NG = 1;

	public static int serviceId;
	public static int serviceVersion;
	public static String serverAddress;
	public static int channelId;
	public static int channelIdForPSdk;
	public static int serviceType;

	private static void applyServiceId(int value) {
		serviceId = value;
		// Only ids 2000–2999 give NG. For example, 2005 / 1000 = 2 gives NG, while 1005 or 0 gives
		// SG.
		serviceType = (value / 1000 == 2) ? SERVICE_TYPE_NG : SERVICE_TYPE_SG;
	}
	
	private static void applyChannelId(int value, Context ctx) {
		channelId = value;
		channelIdForPSdk = channelId;
		// For main channel 10 (ids 10000–10999) the PSdk id is chosen by IMSI prefix. An unknown
		// or missing IMSI falls back to 3000, so the PSdk id never stays in the 10xxx range.
		if (mainChannelId() == 10) {
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm.getSubscriberId();
			if (imsi == null) imsi = "";
			if (imsi.startsWith("46000") || imsi.startsWith("46002")){
				channelIdForPSdk = 3000;
			} else if (imsi.startsWith("46001")){
				channelIdForPSdk = 4000;
			} else if (imsi.startsWith("46003")){
				channelIdForPSdk = 1001;
			} else {
				channelIdForPSdk = 3000;
			}
		}
	}
	/**
	 * Requires LorlalinActivity.onCreate to have run: it uses ddActivity as the telephony context
	 * and triggers createShortCut. Non-numeric values make Integer.parseInt throw
	 * NumberFormatException.
	 */
	public static void init(String parmString) {
		Properties parms = ParmUtil.parseParms(parmString);
		applyServiceId(Integer.parseInt(parms.getProperty("serviceId", "0")));
		serviceVersion = Integer.parseInt(parms.getProperty("serviceVersion", "0"));
		serverAddress = parms.getProperty("serverAddress", "");
		applyChannelId(Integer.parseInt(parms.getProperty("channelId", "0")), LorlalinActivity.ddActivity);
		LorlalinActivity.ddActivity.createShortCut();
	}

	public static boolean isServiceType(int type) {
		return serviceType == type;
	}

	public static int mainChannelId() {
		return channelId / 1000;
	}
	public static int subChannelId() {
		return channelId % 1000;
	}
	public static int mainChannelIdForPSdk() {
		return channelIdForPSdk / 1000;
	}
	
	public static int subChannelIdForPSdk() {
		return channelIdForPSdk % 1000;
	}

	public static boolean isMultipleChannel(){
		// True exactly for main channel 10, since only that branch replaces channelIdForPSdk with
		// an id from another thousand-range.
		return channelId != channelIdForPSdk ;
	}
	/**
	 * Exceptions, including a failed package lookup, propagate to the caller.
	 */
	public static void onApplicationCreate(Context ctx) throws Exception {
		ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
		if (ai != null) {
			applyServiceId(ai.metaData.getInt("lorlalin_serviceId", 0));
			applyChannelId(ai.metaData.getInt("lorlalin_channelId", 0), ctx);
		}
	}
}
