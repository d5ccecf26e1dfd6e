/*
 * Hosts the Cocos2d-x GL view and passes lifecycle events to the GL view, the local config store,
 * SMS support and the purchase module. onCreate stores the instance in the static ddActivity, and
 * every static helper below goes through that reference. This lets other code ask for device
 * details, open URLs, load asset images, read location or exit the game without holding an
 * Activity. The order matters: onCreate sets the config file path and versioned key before onStart
 * bumps the open counter. createShortCut, called from LorlalinAppInfo.init, then reads that
 * counter to act only on the first launch of a version.
 */
package lorlalin;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import lorlalin.exts.CMGame;
import lorlalin.exts.DDPurchase;
import lorlalin.exts.EGame;
import lorlalin.exts.ExtraSupport;
import lorlalin.exts.LenovoApp;

import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class LorlalinActivity extends Cocos2dxActivity {

	/**
	 * Set in onCreate and never cleared. Every static helper dereferences it, so they work only
	 * after an instance has been created.
	 */
	public static LorlalinActivity ddActivity;
	
	/**
	 * Resource ids default to 0. A subclass must assign layoutId, glViewId and glViewTextId before
	 * onCreate runs, because setContentView and findViewById use them there. If R_string_app_name
	 * stays 0, createShortCut does nothing.
	 */
	protected int R_drawable_icon;
	protected int R_string_app_name;
	protected int layoutId;
	protected int glViewId;
	protected int glViewTextId;
	public Cocos2dxGLSurfaceView mGLView;
	
	/**
	 * Per instance: it blocks a second shortcut broadcast from the same Activity. Across launches,
	 * the open-count check in createShortCut does that job.
	 */
	private boolean shortcutCreated = false;
	/**
	 * Static so that a later getLocation call, even from another instance, can unregister the
	 * listener an earlier call registered.
	 */
	private static LocationListener locationListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ddActivity = this;
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.setPackageName(getApplication().getPackageName());
		this.setContentView(layoutId);
		mGLView = (Cocos2dxGLSurfaceView)findViewById(glViewId);
		mGLView.setTextField((Cocos2dxEditText)findViewById(glViewTextId));

		// Must run before onStart, which increments the counter. Otherwise the counter would go to
		// the relative default path under the unversioned key.
		LorlalinConfig.init(this);
		
		ExtraSupport.smsInit();

		DDPurchase.onActivityCreate(this);
	}
	
	@Override
	protected void onDestroy() {
		ExtraSupport.smsDestroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mGLView.onPause();

		DDPurchase.onActivityPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGLView.onResume();

		DDPurchase.onActivityResume(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		// onStart runs each time the Activity becomes visible, so a return from the background
		// also counts as an app open.
		LorlalinConfig.incrementOpenAppTimes();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	public static Object getActivity() {
		return ddActivity;
	}

	public static void openWebBrowser(String url) {
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		ddActivity.startActivity(it);
	}

	public static void startLorlalinWebActivity(String url) {
		Intent it = new Intent(ddActivity, LorlalinWebActivity.class);
		it.putExtra("lorlalin.startLorlalinWebActivity.url", url);
		ddActivity.startActivity(it);
	}

	public static void destroyApp() {
		ddActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Single-channel builds may skip the dialog. A PSdk channel of exactly 5000 hands
				// exit to CMGame, and main PSdk channel 1 or 2 hands it to EGame. Other ids, such
				// as 5003, and every multiple-channel build fall through to the dialog.
				if (!LorlalinAppInfo.isMultipleChannel()){
					if(LorlalinAppInfo.channelIdForPSdk == 5000){
						CMGame.exitApp();
						return;
					}
					else if(LorlalinAppInfo.mainChannelIdForPSdk() == 1 || LorlalinAppInfo.mainChannelIdForPSdk() == 2)
					{
						EGame.exitApp();
						return;
					}
				}
				
				AlertDialog.Builder builder = new AlertDialog.Builder(ddActivity);

				builder.setTitle("退出");
				builder.setMessage("您确定立即退出游戏吗？");

				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int i) {
						dialog.dismiss();
						ddActivity.mGLView.mRenderer.handleOnResume();
					}
				});

				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int i) {
						// Lets a channel SDK run its own exit first: main PSdk channel 5 (for
						// example 5003) uses CMGame and the Lenovo main channel uses LenovoApp.
						// The process is terminated in every case.
						if (!LorlalinAppInfo.isMultipleChannel()){
							if(LorlalinAppInfo.mainChannelIdForPSdk() == 5)
							{
								CMGame.exitApp();
							} else if(LorlalinAppInfo.mainChannelIdForPSdk() == LenovoApp.MAIN_CHANNEL_ID)
							{
								LenovoApp.exitApp();
							}
						}
						
					    Cocos2dxActivity.terminateProcess();
					}
				});
				// Not cancelable, and the key listener returns true for every key, including back.
				// Only the two buttons can close the dialog.
				builder.setCancelable(false);
				
				builder.setOnKeyListener(new DialogInterface.OnKeyListener(){
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						return true;
					}
					
				});
				
				builder.show();
			}
		});
		ddActivity.mGLView.mRenderer.handleOnPause();
	}

	public static void destroyApp(final String message) {
		ddActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ddActivity, message, Toast.LENGTH_SHORT).show();
				// The process ends 2 seconds later, so the toast can show first.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Cocos2dxActivity.terminateProcess();
					}
				}, 2000);
			}
		});
		// Pauses rendering while the toast shows. There is no resume, since the process ends 2
		// seconds later.
		ddActivity.mGLView.mRenderer.handleOnPause();
	}
	
	/**
	 * Returns null if the asset is missing or cannot be decoded. Failures are logged at debug
	 * level only.
	 */
	public static Bitmap getImageFromAssetsFile(String fileName) {
		Bitmap image = null;
		try {
			AssetManager am = ddActivity.getResources().getAssets();
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			Log.d("lorlalin.LorlalinActivity", "getImageFromAssetsFile(" + fileName
					+ ")", e);
		}
		return image;
	}

	public static Drawable createDrawableFromAssetsFile(String fileName) {
		try {
			// Yields null when getImageFromAssetsFile found nothing, so callers must check for
			// null.
			Bitmap image = getImageFromAssetsFile(fileName);
			if (image != null)
				return new BitmapDrawable(ddActivity.getResources(), image);
		} catch (Exception e) {
			Log.e("lorlalin", "", e);
		}
		return null;
	}

	/**
	 * Returns "imsi/imei", with either part empty when the telephony service reports null. If both
	 * are missing the result is just "/".
	 */
	public static String getIMEI() {
		TelephonyManager tm = (TelephonyManager) ddActivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		String imei = tm.getDeviceId();
		if (imsi == null) imsi = "";
		if (imei == null) imei = "";
		return imsi + "/" + imei;
	}

	public static String getMacAddress() {
		WifiManager wifi = (WifiManager) ddActivity
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	public static String getPhonenumber() {
		return "";
	}

	public static String getUseragent() {
		ActivityManager am = (ActivityManager) ddActivity.
				getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo deviceConfigInfo = am.getDeviceConfigurationInfo();
		
		// Builds slash-separated fields, e.g.
		// MODEL/BRAND/RELEASE/Mac:<mac>/GL2.0/APP.V<versionCode>.
		return new StringBuilder()
				.append(android.os.Build.MODEL).append("/")
				.append(android.os.Build.BRAND).append("/")
				.append(android.os.Build.VERSION.RELEASE).append("/")
				.append("Mac:").append(getMacAddress()).append("/")
				.append("GL").append(deviceConfigInfo.reqGlEsVersion >> 16).append(".").append(deviceConfigInfo.reqGlEsVersion & 0xFFFF).append("/")
				.append("APP").append(".").append("V").append(getVersion())
				.toString();
	}

	/**
	 * Falls back to 1 if the package lookup fails, so callers always get a number.
	 */
	public static int getVersion() {
		int version = 1;
		try {
			PackageManager manager = ddActivity.getPackageManager();
			PackageInfo info = manager.getPackageInfo(ddActivity.getPackageName(), 0);
			version = info.versionCode;
		} catch (Exception e) {
			Log.e("lorlalin", "fail to get app version", e);
		}
		return version;
	}
	
	public static String getPackageSign() {
		String sign = "";
		try {
			PackageManager manager = ddActivity.getPackageManager();
			PackageInfo info = manager.getPackageInfo(ddActivity.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature signs[] = info.signatures;
			// Uses only the first signing certificate. Any exception, including an empty signature
			// array, leaves the empty-string result.
			sign = signs[0].toCharsString();
		} catch (Exception e) {
		}
		return sign;
	}
	
	public static void getLocation() {
        LocationManager lm = (LocationManager) ddActivity.getSystemService(Context.LOCATION_SERVICE);
        Log.i("lorlalin", " LocationManager>>>>>" + lm.isProviderEnabled(LocationManager.GPS_PROVIDER) + lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        // The provider is fixed to GPS. Both the last-known lookup and the update request use it,
        // even when only the network provider is enabled.
        String name = LocationManager.GPS_PROVIDER;
        Location loc = lm.getLastKnownLocation(name);
        Log.i("lorlalin", loc == null ? name : loc.toString());
        // Updates come at most every 100000 ms (100 s) and 500 m; the listener only logs and
        // replaces the one of the last call. The Criteria built above is not passed to any call.
        if (locationListener != null) {
            lm.removeUpdates(locationListener);
        }
        locationListener = new LocationListener() {

            @Override
            public void onLocationChanged(Location loc) {
                Log.i("lorlalin", loc == null ? "gps" : loc.toString());
            }

            @Override
            public void onProviderDisabled(String provider) {
                Log.i("lorlalin", " onProviderDisabled");
            }

            @Override
            public void onProviderEnabled(String provider) {
                Log.i("lorlalin", " onProviderEnabled");
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                Log.i("lorlalin", " onStatusChanged " + provider);
            }

        };
        lm.requestLocationUpdates(name, 100000, 500, locationListener);
        Log.i("lorlalin", " LocationManager<<<<<<<");
	}
	
	public void createShortCut() {
		// All four must hold: not yet sent by this instance, main PSdk channel not 5, an app-name
		// resource set, and exactly one recorded open for this version. The last condition is what
		// limits the shortcut to the first launch of each versionName.
		if (! shortcutCreated &&
				LorlalinAppInfo.mainChannelIdForPSdk() != 5 &&
				R_string_app_name != 0 && LorlalinConfig.propOpenAppTimes() == 1)
		{
			shortcutCreated = true;
			Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");  
			    
			// Asks the launcher not to add a second icon if one with this name already exists.
			shortcut.putExtra("duplicate", false);  
			
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R_string_app_name));  
			    
			Parcelable icon = Intent.ShortcutIconResource.fromContext(  
			        getApplicationContext(), R_drawable_icon);  
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);  
			    
			// 点击快捷方式时启动本Activity
			Intent intent = new Intent(Intent.ACTION_MAIN);  
			intent.addCategory(Intent.CATEGORY_LAUNCHER);  
			intent.setClass(this, this.getClass());  
			// Needed because the launcher starts this intent from outside any task of the app.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
			    
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);  
			    
			// The launcher handles this broadcast. The app gets no result back.
			sendBroadcast(shortcut);
		}
	}
}
