/*
 * Checks both ways of showing a URL: openWebBrowser hands it to an outside viewer with
 * ACTION_VIEW, while startLorlalinWebActivity opens it in LorlalinWebActivity.
 */
package lorlalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebTest {

	@Test
	public void opensBrowserAndWebActivityThatKeepsLinksInside() {
		LorlalinActivity activity = GameStart.start();
		LorlalinActivity.openWebBrowser("http://game.example/news");
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://game.example/news", browser.getDataString());

		LorlalinActivity.startLorlalinWebActivity("http://game.example/help");
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(LorlalinWebActivity.class.getName(), page.getComponent().getClassName());
		// Building the activity from the started intent carries the URL extra through.
		LorlalinWebActivity web = Robolectric.buildActivity(LorlalinWebActivity.class, page).setup().get();
		// setContentView made the WebView the content frame's only child.
		WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://game.example/help", shadowOf(view).getLastLoadedUrl());
		// true means the WebView leaves the load to the client, which loaded the link in the same
		// view.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://game.example/faq"));
		assertEquals("http://game.example/faq", shadowOf(view).getLastLoadedUrl());
	}
}
