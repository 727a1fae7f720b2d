/*
 * Checks what the article reader shows for a fetched page. Each test serves HTML from the Server
 * rule, starts ReaderActivity on that URL through read, and waits with waitLoaded until the
 * progress bar turns invisible. A successful load is checked through the last loadDataWithBaseURL
 * call recorded by the WebView's shadow, and a failed one through the latest toast text.
 */
package com.valbetor.friend.jp.geinou;

import static com.valbetor.friend.jp.geinou.TestSupport.resIdOf;
import static com.valbetor.friend.jp.geinou.TestSupport.waitLoaded;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.friendlib.http.ValbetorHttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
	/**
	 * A new server for each test, which afterwards also resets ValbetorHttpClient.sReadTimeout to
	 * 15000, so the 200 ms set below does not leak into other tests.
	 */
	@Rule
	public final TestSupport.Server server = new TestSupport.Server();

	/** Starts the reader as NewsFeeder does. */
	static ReaderActivity read(String title, String link, String parser) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class)
				.putExtra("key_item_title", title).putExtra("key_item_link", link)
				.putExtra("key_item_parser", parser);
		return Robolectric.buildActivity(ReaderActivity.class, i).setup().get();
	}

	private static ShadowWebView.LoadDataWithBaseURL shown(ReaderActivity reader)
			throws Exception {
		// Polls at most 1000 times, 10 ms apart, then asserts the bar is invisible, so a load that
		// never ends fails here.
		waitLoaded(reader);
		return shadowOf((WebView) reader.findViewById(R.id.webViewReaderArticle))
				.getLastLoadDataWithBaseURL();
	}

	@Test
	public void showsTheBodyThatTheParserSelects() throws Exception {
		String link = server.page("/a", "<html><body><div class=\"articleMain\"><p>本文</p></div>"
				+ "<div class=\"ad\">広告</div></body></html>");
		ReaderActivity reader = read("記事の見出し", link, "parse_yahoo");

		assertEquals("記事の見出し",
				((TextView) reader.findViewById(R.id.textViewTitle)).getText().toString());
		assertEquals(R.drawable.bg_grad_pink, resIdOf(reader.findViewById(R.id.titlebar).getBackground()));
		assertEquals(R.drawable.icon_star,
				resIdOf(((ImageView) reader.findViewById(R.id.titlebar_icon)).getDrawable()));
		ShadowWebView.LoadDataWithBaseURL page = shown(reader);
		assertEquals(link, page.baseUrl);
		// Only div.articleMain is kept and the ad div is dropped; the kept element comes back
		// pretty-printed with a newline and a one-space indent.
		assertEquals("<div class=\"articleMain\">\n <p>本文</p>\n</div>", page.data);
	}

	@Test
	public void revisesTheBodyByTheParsersType() throws Exception {
		// parse_dailynews keeps only the text of div.article: the b tag is removed, its escaped
		// text stays escaped, and the result is rewrapped in one p.
		assertEquals("<p>A &amp; B &lt;i&gt;</p>", shown(read("t", server.page("/text",
				"<div class=\"article\">A &amp; B <b>&lt;i&gt;</b></div>"), "parse_dailynews")).data);
		// ReaderActivity's own rewrite runs after the base revision.
		assertEquals("<div id=\"newsText\">\n <a href=\"http://www.zakzak.co.jp/x.html\">z</a>\n</div>",
				shown(read("t", server.page("/zak", "<div id=\"newsText\">"
						+ "<a href=\"../../../../x.html\">z</a></div>"), "parse_zakzak")).data);
		// No parser: the whole body, as it is.
		assertEquals("<p>全部</p>", shown(read("t", server.page("/all", "<p>全部</p>"), null)).data);
	}

	@Test
	public void aFailedFetchToastsItsCause() throws Exception {
		// The .invalid top-level domain is reserved and never resolves, which gives the
		// connection-failure toast.
		waitLoaded(read("t", "http://no-such-host.invalid/a", "parse_yahoo"));
		assertEquals("接続できません。ネットワークを確認してください。", ShadowToast.getTextOfLatestToast());

		// With a 200 ms read timeout, the 3000 ms delay on the next page makes the read time out.
		ValbetorHttpClient.sReadTimeout = 200;
		waitLoaded(read("t", server.page("/slow", 200, "text/html", new byte[0], 3000), null));
		assertEquals("通信が遅いため読み込めませんでした。あとでもう一度お試しください。",
				ShadowToast.getTextOfLatestToast());

		// A 404 answered at once gives the general could-not-load toast; each case waits before
		// reading, because only the latest toast is reported.
		waitLoaded(read("t", server.page("/missing", 404, "text/html", new byte[0], 0), null));
		assertEquals("記事を読み込めませんでした。", ShadowToast.getTextOfLatestToast());
	}
}
