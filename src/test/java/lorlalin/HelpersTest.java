/*
 * Exercises LorlalinActivity's static helpers against Robolectric's shadows: asset images, device
 * ids, user agent, package signature and location updates, each test on a freshly started
 * GameActivity.
 */
package lorlalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	private LorlalinActivity activity;

	@Before
	public void setUp() {
		activity = GameStart.start();
	}

	@Test
	public void assetImagesAndDrawables() {
		// lenovo_fee_btn_ok.png decodes to 160 by 60; a missing asset gives null rather than an
		// exception.
		Bitmap ok = LorlalinActivity.getImageFromAssetsFile("lenovo_fee_btn_ok.png");
		assertEquals(160, ok.getWidth());
		assertEquals(60, ok.getHeight());
		assertNull(LorlalinActivity.getImageFromAssetsFile("missing.png"));
		assertTrue(LorlalinActivity.createDrawableFromAssetsFile("fee_P0001.png") instanceof BitmapDrawable);
		assertNull(LorlalinActivity.createDrawableFromAssetsFile("missing.png"));
	}

	@Test
	public void deviceInfo() {
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSubscriberId(null);
		shadowOf(tm).setDeviceId(null);
		// getIMEI joins subscriber id and device id with '/', so two null ids give just '/', and
		// the set pair gives 460001234567890/860000000000001.
		assertEquals("/", LorlalinActivity.getIMEI());
		shadowOf(tm).setSubscriberId("460001234567890");
		shadowOf(tm).setDeviceId("860000000000001");
		assertEquals("460001234567890/860000000000001", LorlalinActivity.getIMEI());
		// No line number set reads as an empty string.
		assertEquals("", LorlalinActivity.getPhonenumber());

		assertEquals(2, LorlalinActivity.getVersion());
		String ua = LorlalinActivity.getUseragent();
		// The MAC address sits between '/Mac:' and '/GL' in the user agent.
		assertTrue(ua, ua.contains("/Mac:" + LorlalinActivity.getMacAddress() + "/GL"));
		assertTrue(ua, ua.endsWith("/APP.V2"));

		// With no signatures the sign is empty; with one, getPackageSign returns its hex chars
		// string unchanged.
		assertEquals("", LorlalinActivity.getPackageSign());
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
				new Signature[] { new Signature("3082abcd") };
		assertEquals("3082abcd", LorlalinActivity.getPackageSign());
	}

	@Test
	public void locationUpdatesAreRequested() {
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// No listener before the call and one after shows getLocation registers for updates rather
		// than only reading a last fix.
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
		LorlalinActivity.getLocation();
		assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
	}
}
