/*
 * Exercises the headline list screen NewsFeeder against a local HTTP server that a TestSupport
 * rule provides: RSS items and HTML anchors picked by a CSS selector become rows whose links each
 * site parser makes absolute, an OVERRIDE link yields one row without a fetch, and each kind of
 * fetch failure maps to its own toast. Each test opens the screen with a SiteMenuItem, then waits
 * with waitLoaded before reading rows, since loading finishes after setup returns. The last tests
 * follow a headline into the reader, the share chooser, the clipboard and the browser.
 */
package com.valbetor.friend.jp.geinou;

import static com.valbetor.friend.jp.geinou.TestSupport.waitLoaded;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.valbetor.friend.jp.geinou.data.NewsItem;
import com.valbetor.friend.jp.geinou.data.SiteMenuItem;
import com.valbetor.friendlib.http.ValbetorHttpClient;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsFeederTest {
	/**
	 * Serves each test's canned responses; server.page registers one and returns its URL.
	 */
	@Rule
	public final TestSupport.Server server = new TestSupport.Server();

	/**
	 * Passes the item as the "menuitem" extra, the key NewsFeeder reads its menu entry from.
	 */
	static NewsFeeder open(String link, String type, String selector, String parser) {
		SiteMenuItem item = new SiteMenuItem("general", "見出し", link, type, selector, parser);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsFeeder.class)
				.putExtra("menuitem", item);
		return Robolectric.buildActivity(NewsFeeder.class, i).setup().get();
	}

	private static ListView list(NewsFeeder feeder) {
		return (ListView) feeder.findViewById(android.R.id.list);
	}

	/**
	 * Each row as "title link", read from the NewsItem behind it rather than from the view.
	 */
	private static List<String> items(NewsFeeder feeder) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < list(feeder).getCount(); i++) {
			NewsItem ni = (NewsItem) list(feeder).getItemAtPosition(i);
			items.add(ni.title + " " + ni.link);
		}
		return items;
	}

	@Test
	public void rssItemsBecomeRowsWhileTheProgressBarShows() throws Exception {
		// The handler blocks on this latch, so the request stays pending while the progress bar is
		// checked; without it the load could finish first and hide the bar.
		final CountDownLatch answer = new CountDownLatch(1);
		final byte[] rss = ("<rss><channel><title>ch</title>"
				+ "<item><title><![CDATA[一つ目]]></title><link>http://a.example/1</link>"
				+ "<description>d</description><pubDate>p</pubDate></item>"
				+ "<item><title>二つ目</title>"
				+ "<link>http://dailynews.yahoo.co.jp/r?u=http://dailynews.yahoo.co.jp/x/2</link>"
				+ "<guid>g</guid></item></channel></rss>").getBytes(StandardCharsets.UTF_8);
		server.http.createContext("/rss", ex -> {
			try {
				answer.await();
			} catch (InterruptedException e) {
				return;
			}
			ex.sendResponseHeaders(200, rss.length);
			ex.getResponseBody().write(rss);
			ex.close();
		});
		// RSS needs no selector, so it is empty.
		NewsFeeder feeder = open(server.url("/rss"), "rss", "", "parse_yahoo");
		assertEquals(View.VISIBLE, feeder.findViewById(R.id.progressBarLoad).getVisibility());
		answer.countDown();
		waitLoaded(feeder);

		assertEquals(List.of("一つ目 http://a.example/1", "二つ目 http://dailynews.yahoo.co.jp/x/2"),
				items(feeder));
	}

	@Test
	public void htmlAnchorsThatTheSelectorFindsGetAbsoluteLinks() throws Exception {
		// Only the three anchors under ul.l match; /other lies outside the list and gives no row.
		NewsFeeder feeder = open(server.page("/y/list", "<html><head><base href=\"/base/\"></head>"
				+ "<body><ul class=\"l\"><li><a href=\"/hl?a=1\">一</a></li>"
				+ "<li><a href=\"story.html\">二</a></li><li><a href=\"http://b.example/3\">三</a></li>"
				+ "</ul><a href=\"/other\">外</a></body></html>"), "html", "ul.l a", "parse_yahoo");
		waitLoaded(feeder);
		// Root-relative /hl?a=1 takes the Yahoo headline host, story.html resolves against the
		// page's base /base/ on the test server, and the absolute link is kept.
		assertEquals(List.of("一 http://headlines.yahoo.co.jp/hl?a=1",
				"二 " + server.url("/base/story.html"), "三 http://b.example/3"), items(feeder));

		feeder = open(server.page("/z/list", "<div class=\"n\"><a href=\"../../news/1.html\">"
				+ "ザ</a></div>"), "html", "div.n a", "parse_zakzak");
		waitLoaded(feeder);
		// ../../news/1.html from /z/list drops both dot segments and lands on the zakzak host's
		// /news/1.html.
		assertEquals(List.of("ザ http://www.zakzak.co.jp/news/1.html"), items(feeder));

		// A site parser prefixes its host to relative links only.
		feeder = open(server.page("/n/list", "<a href=\"/a/1\">相対</a><a href=\"https://c.example/2\">"
				+ "絶対</a>"), "html", "a", "parse_number");
		waitLoaded(feeder);
		assertEquals(List.of("相対 http://number.bunshun.jp/a/1", "絶対 https://c.example/2"),
				items(feeder));
	}

	@Test
	public void anOverrideLinkGivesOneRowWithoutFetching() throws Exception {
		NewsFeeder feeder = open("OVERRIDE特集|http://c.example/special", "html", "a", null);
		waitLoaded(feeder);

		assertEquals(List.of("特集 http://c.example/special"), items(feeder));
	}

	@Test
	public void fetchErrorsToastTheirCause() throws Exception {
		// An unresolvable host yields the connection-problem message.
		waitLoaded(open("http://no-such-host.invalid/rss", "rss", "", null));
		assertEquals("Error : No internet connection or problem with the web.",
				ShadowToast.getTextOfLatestToast());

		// A 200 ms read timeout against a response delayed 3000 ms times out, which gives the
		// too-slow message.
		ValbetorHttpClient.sReadTimeout = 200;
		waitLoaded(open(server.page("/slow", 200, "text/xml", new byte[0], 3000), "rss", "", null));
		assertEquals("Error : Internet Connection is too slow try again later.",
				ShadowToast.getTextOfLatestToast());

		// Status 500 is at least 400, so rawTextFetch throws a plain IOException and the
		// unknown-error message shows.
		waitLoaded(open(server.page("/gone", 500, "text/html", new byte[0], 0), "rss", "", null));
		assertEquals("Error : Unknown Error", ShadowToast.getTextOfLatestToast());
	}

	private NewsFeeder oneHeadline() throws Exception {
		NewsFeeder feeder = open("OVERRIDE見出し一|http://c.example/1", "html", "a", "parse_yahoo");
		waitLoaded(feeder);
		return feeder;
	}

	@Test
	public void tappingAHeadlineOpensTheReader() throws Exception {
		NewsFeeder feeder = oneHeadline();
		shadowOf(list(feeder)).performItemClick(0);

		// The reader gets the headline's title, link and parser under the three keys
		// BaseReaderActivity reads.
		Intent i = shadowOf(feeder).getNextStartedActivity();
		assertEquals(ReaderActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("見出し一", i.getStringExtra("key_item_title"));
		assertEquals("http://c.example/1", i.getStringExtra("key_item_link"));
		assertEquals("parse_yahoo", i.getStringExtra("key_item_parser"));
	}

	/** Opens the headline's dialog, checks its entries and picks the one at index. */
	private static void pick(NewsFeeder feeder, int index) {
		// The dialog is read as the latest one shown, so each pick follows the click or long press
		// that opened it.
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertArrayEquals(new CharSequence[] { "記事を読む", "共有する", "リンクをコピー", "ブラウザで開く" },
				dialog.getItems());
		dialog.clickOnItem(index);
		// Lets the work the chosen entry posted run before the test checks what it started.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theHeadlineDialogReadsSharesCopiesAndOpens() throws Exception {
		NewsFeeder feeder = oneHeadline();
		ListView list = list(feeder);
		// A row built by the adapter with no recycled view, so its menu button can be clicked
		// before the list is laid out.
		View row = list.getAdapter().getView(0, null, list);

		row.findViewById(R.id.imageButtonMenu).performClick();
		pick(feeder, 0);
		assertEquals(ReaderActivity.class.getName(),
				shadowOf(feeder).getNextStartedActivity().getComponent().getClassName());

		row.findViewById(R.id.imageButtonMenu).performClick();
		pick(feeder, 1);
		Intent share = shadowOf(feeder).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertEquals("見出し一\nhttp://c.example/1", ((Intent) share
				.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

		// A long press on the row opens the same dialog.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		// Measuring and laying out the list gives it child views; without them getChildAt(0) has
		// no row for the long press to open the dialog from.
		list.layout(0, 0, 480, 800);
		list.showContextMenuForChild(list.getChildAt(0));
		pick(feeder, 2);
		ClipboardManager clipboard = (ClipboardManager) feeder
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copying puts the headline's link in the clip's first item.
		assertEquals("http://c.example/1", clipboard.getPrimaryClip().getItemAt(0).getText());

		list.showContextMenuForChild(list.getChildAt(0));
		pick(feeder, 3);
		Intent open = shadowOf(feeder).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://c.example/1", open.getDataString());
	}
}
