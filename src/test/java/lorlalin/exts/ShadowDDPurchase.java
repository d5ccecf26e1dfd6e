package lorlalin.exts;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands in for the game's C++ side that receives pay results. */
@Implements(DDPurchase.class)
public class ShadowDDPurchase {

	public static final List<String> results = new ArrayList<String>();

	@Implementation
	protected static void nativePayCallback(int type, int payId, String orderId, int result) {
		// Records each result as type/payId/orderId/result so tests can compare plain string
		// lists.
		results.add(type + "/" + payId + "/" + orderId + "/" + result);
	}
}
