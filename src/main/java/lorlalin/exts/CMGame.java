/*
 * Ends the whole app process through Cocos2d-x's terminate helper.
 */
package lorlalin.exts;

import org.cocos2dx.lib.Cocos2dxActivity;

public class CMGame {

	public static void exitApp() {
		Cocos2dxActivity.terminateProcess();
	}
}
