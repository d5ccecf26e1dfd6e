/*
 * Exposes static SMS init and destroy hooks.
 */
package lorlalin.exts;

public class ExtraSupport {

	public static void smsInit() {
	}

	public static void smsDestroy() {
	}
}
