/*
 * Article reader screen that styles the inherited title bar with a pink gradient and star icon,
 * hands its options menu to the DefaultActivity helpers, and, for pages parsed with
 * "parse_zakzak", rewrites relative links in the article HTML.
 */
package com.valbetor.friend.jp.geinou;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.valbetor.friendlib.BaseReaderActivity;

public class ReaderActivity extends BaseReaderActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		configTitleBackground(R.drawable.bg_grad_pink);
		configTitleIcon(R.drawable.icon_star);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		DefaultActivity.doOnCreateOptionsMenu(this, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// The shared helper handles the item first; the superclass sees it only when the helper
		// returns false.
		return DefaultActivity.doOnMenuItemSelected(this, item) || super.onMenuItemSelected(featureId, item);
	}
	
	@Override
	protected String reviseContent(String html, String parser, String bodyType) {
		// With a null parser the HTML is returned exactly as received, and the superclass revision
		// is skipped.
		if (parser != null) {
			html = super.reviseContent(html, parser, bodyType);
			if (parser.equals("parse_zakzak")) {
				// relative links point at the site root
				html = html.replace("../../../../", "http://www.zakzak.co.jp/");
			}
		}
		return html;
	}
	
}
