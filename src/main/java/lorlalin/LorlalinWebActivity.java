/*
 * Shows the page named by the launching intent's URL extra in a full-screen WebView, and follows
 * tapped links there too.
 */
package lorlalin;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LorlalinWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// 链接在本页面内打开
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		setContentView(webView);
		// The extra key must match the one LorlalinActivity.startLorlalinWebActivity puts in.
		webView.loadUrl(getIntent().getStringExtra("lorlalin.startLorlalinWebActivity.url"));
	}
}
