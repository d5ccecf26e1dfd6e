/*
 * Gives the shared activity base this game's layout, GL surface view, text field, icon and
 * app-name resource ids, then runs its startup.
 */
package lorlalin.game;

import android.os.Bundle;

import lorlalin.LorlalinActivity;

public class GameActivity extends LorlalinActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutId = R.layout.game;
		glViewId = R.id.game_gl_surfaceview;
		glViewTextId = R.id.textField;
		R_drawable_icon = R.drawable.icon;
		R_string_app_name = R.string.app_name;
		super.onCreate(savedInstanceState);
	}
}
