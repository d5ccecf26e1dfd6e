/*
 * Ends the app's process through the Cocos2d-x activity's terminate helper.
 */
package lorlalin.exts;

import org.cocos2dx.lib.Cocos2dxActivity;

public class EGame {

	public static void exitApp() {
		Cocos2dxActivity.terminateProcess();
	}
}
