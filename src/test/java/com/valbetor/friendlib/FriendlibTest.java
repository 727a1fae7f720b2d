/*
 * Exercises the friendlib base activity through Host, a minimal subclass on the app's list layout,
 * along with two static reader helpers and the HTTP client. The rating tests follow
 * checkIfAskRating's count, the positive button's market intent and saved flag, and a dialog
 * fragment's state across recreate. Fragment transactions and button handlers run on the main
 * looper, so each one is followed by idling the looper before its result is read. Charset decoding
 * is checked against a throwaway HttpServer on an ephemeral port.
 */
package com.valbetor.friendlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.friendlib.dialog.RatingDialogFragment;
import com.valbetor.friendlib.http.ValbetorHttpClient;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import org.jsoup.Jsoup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The library as an app's DefaultFragmentActivity subclass calls it, and the rules its screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class FriendlibTest {
	public static class Host extends DefaultFragmentActivity {
		/**
		 * Stays -1 until onListItemClick records the tapped position.
		 */
		int clicked = -1;

		/**
		 * Pairs the app's main layout with the library title bar, which provides the textViewTitle
		 * and the list view that later tests look up.
		 */
		@Override
		protected void initFrame() {
			// The app's list screen layout, with the library's title bar.
			initFrame(this, com.valbetor.friend.jp.geinou.R.layout.main, R.layout.flib_titlebar);
		}

		@Override
		protected void onListItemClick(ListView l, android.view.View v, int position, long id) {
			clicked = position;
		}
	}

	private static Host start() {
		return Robolectric.buildActivity(Host.class).setup().get();
	}

	@Test
	public void checkIfAskRatingShowsTheRatingFragmentOnTheCallAfterTheThresholdOnly() {
		Host host = start();
		// With a threshold of 2, the first two calls return false and the third returns true, and
		// that third call also shows the fragment tagged fg_rating.
		assertFalse(host.checkIfAskRating(2));
		assertFalse(host.checkIfAskRating(2));
		assertTrue(host.checkIfAskRating(2));
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment rating =
				(DialogFragment) host.getSupportFragmentManager().findFragmentByTag("fg_rating");
		AlertDialog dialog = (AlertDialog) rating.getDialog();
		assertTrue(dialog.isShowing());
		// A call made right after the prompt is shown returns false.
		assertFalse(host.checkIfAskRating(2));

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.valbetor.friend.jp.geinou",
				shadowOf(host).getNextStartedActivityForResult().intent.getDataString());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(host)
				.getBoolean("key_sp_rating_done", false));
		// Rated: the threshold is not asked again.
		assertFalse(host.checkIfAskRatingPrepare(4));

		host.dismissDialogFragment("fg_rating");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(host.getSupportFragmentManager().findFragmentByTag("fg_rating"));
	}

	@Test
	public void aDialogFragmentKeepsItsCancelableFlagWhenTheActivityIsRecreated() {
		ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
		DialogFragment df = new RatingDialogFragment();
		df.setCancelable(false);
		controller.get().showDialogFragment(df, "fg_rating");
		shadowOf(Looper.getMainLooper()).idle();

		// recreate destroys and rebuilds the activity; the fragment manager restores fg_rating,
		// and its setCancelable(false) must survive that restore.
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(((DialogFragment) controller.get().getSupportFragmentManager()
				.findFragmentByTag("fg_rating")).isCancelable());
	}

	@Test
	public void theRatingMessageNamesTheApp() {
		AlertDialog dialog = (AlertDialog) DefaultFragmentActivity.createRatingDialog(start());
		// The message view can be found only once the dialog has been shown.
		dialog.show();
		TextView message = dialog.findViewById(android.R.id.message);
		assertTrue(message.getText().toString().startsWith("「芸能ニュース」をご利用いただき"));
	}

	@Test
	public void listSupportForwardsItemClicks() {
		Host host = start();
		host.setListAdapter(new ArrayAdapter<String>(host, android.R.layout.simple_list_item_1,
				new String[] { "a", "b" }));
		assertEquals(2, host.getListView().getCount());
		// A click on position 1 of the two-row adapter must reach Host.onListItemClick.
		shadowOf(host.getListView()).performItemClick(1);
		assertEquals(1, host.clicked);
	}

	@Test
	public void titleTextIsUnderlinedOnlyWithAListener() {
		Host host = start();
		TextView title = host.findViewById(R.id.textViewTitle);
		host.configTitleText("plain");
		assertFalse(title.getText() instanceof Spanned);
		assertFalse(title.hasOnClickListeners());

		host.configTitleText("link", v -> { });
		// Exactly one UnderlineSpan covers "link" (offsets 0 to 4), and only the variant that
		// takes a listener adds a click listener.
		assertEquals(1, ((Spanned) title.getText()).getSpans(0, 4, UnderlineSpan.class).length);
		assertTrue(title.hasOnClickListeners());
	}

	@Test
	public void relativeLinksResolveAgainstTheBaseElseTheSite() {
		String site = "http://s.example/news/list.html";
		// Without a base href, "a.html" resolves against the page's directory /news/. With "/b/"
		// it resolves from the host root to /b/a.html, and an absolute URL stays as given.
		assertEquals("http://s.example/news/a.html",
				BaseReaderActivity.resolveRelativeLinkGeneric("a.html", site, null));
		assertEquals("http://s.example/b/a.html",
				BaseReaderActivity.resolveRelativeLinkGeneric("a.html", site, "/b/"));
		assertEquals("http://o.example/c",
				BaseReaderActivity.resolveRelativeLinkGeneric("http://o.example/c", site, "/b/"));
		assertEquals("/b/", BaseReaderActivity.getBaseHref(
				Jsoup.parse("<head><base href=\"/b/\"></head>")));
		assertNull(BaseReaderActivity.getBaseHref(Jsoup.parse("<p>none</p>")));
	}

	@Test
	public void fetchedTextIsDecodedWithTheResponsesCharset() throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", ex -> {
			// Any path other than /sjis is answered in UTF-8 with no charset parameter.
			boolean sjis = ex.getRequestURI().getPath().equals("/sjis");
			byte[] body = "芸能".getBytes(Charset.forName(sjis ? "Shift_JIS" : "UTF-8"));
			ex.getResponseHeaders().set("Content-Type", sjis ? "text/html; charset=Shift_JIS" : "text/html");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		http.start();
		try {
			String base = "http://127.0.0.1:" + http.getAddress().getPort();
			// Shift_JIS bytes decode by the declared charset, and the /plain response, which
			// declares no charset, still decodes as UTF-8.
			assertEquals("芸能", ValbetorHttpClient.rawTextFetch(base + "/sjis"));
			assertEquals("芸能", ValbetorHttpClient.rawTextFetch(base + "/plain"));
		} finally {
			http.stop(0);
		}
	}
}
