/*
 * Drives the launcher screen Main under Robolectric: the site list ordered by how often each site
 * was opened, the title that shares a recommendation, a row tap that opens Site and raises its
 * count, and the rating prompt that a launch counter in the preferences triggers. Each test seeds
 * the preferences before start(), so the activity reads them during setup.
 */
package com.valbetor.friend.jp.geinou;

import static com.valbetor.friend.jp.geinou.TestSupport.click;
import static com.valbetor.friend.jp.geinou.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.friend.jp.geinou.data.SiteItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * Builds Main with the launcher's intent and runs it through setup, so its preferences are
	 * read and any prompt is shown before the test looks.
	 */
	private static Main start() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(Main.class, launcher).setup().get();
	}

	/**
	 * Reads each row through the adapter with no recycled view, so rows come out although the list
	 * was never laid out; each row is taken to be a TextView.
	 */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			TextView row = (TextView) list.getAdapter().getView(i, null, list);
			rows.add(row.getText().toString());
		}
		return rows;
	}

	@Test
	public void launchShowsTheTitleAndTheMostOpenedSitesFirst() {
		// Per-site open counts keyed by site id: tch at 5 leads, love and media at 2 follow, and
		// every other site counts 0.
		prefs().edit().putInt("love", 2).putInt("tch", 5).putInt("media", 2).commit();
		Main main = start();

		assertEquals("芸能ニュース",
				((TextView) main.findViewById(R.id.textViewTitle)).getText().toString());
		// Ties (love and media; the sites never opened) keep the arrays' order.
		assertEquals(Arrays.asList("ネット・テクノロジー", "恋愛・結婚", "テレビ・メディア", "芸能総合",
				"アジア芸能", "音楽・舞台"), rows((ListView) main.findViewById(android.R.id.list)));
	}

	@Test
	public void tappingTheTitleRecommendsTheApp() {
		Main main = start();
		main.findViewById(R.id.textViewTitle).performClick();

		// The title's click sends a chooser that wraps an ACTION_SEND whose text names the app and
		// its store page.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("おすすめアプリ「芸能ニュース」\n"
				+ "https://play.google.com/store/apps/details?id=com.valbetor.friend.jp.geinou",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void tappingARowOpensTheSiteAndCountsIt() {
		// With asian at 1 and every other site at 0, asian sorts to row 0, so clicking row 0 opens
		// it and raises its count to 2.
		prefs().edit().putInt("asian", 1).commit();
		Main main = start();
		shadowOf((ListView) main.findViewById(android.R.id.list)).performItemClick(0);

		Intent site = shadowOf(main).getNextStartedActivity();
		assertEquals(Site.class.getName(), site.getComponent().getClassName());
		assertEquals("asian", ((SiteItem) site.getParcelableExtra("site")).id);
		assertEquals(2, prefs().getInt("asian", 0));
	}

	@Test
	public void the31stStartAsksForARatingAndRateOpensTheMarket() {
		// A stored 29 becomes 30 on the first start with no prompt; the second start reaches 31
		// and shows the dialog.
		prefs().edit().putInt("key_sp_launch_counter", 29).commit();
		start();
		assertNull("30th start", ShadowAlertDialog.getLatestAlertDialog());

		Main main = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		click(dialog, DialogInterface.BUTTON_POSITIVE);

		assertEquals("market://details?id=com.valbetor.friend.jp.geinou",
				shadowOf(main).getNextStartedActivity().getDataString());
		assertTrue(prefs().getBoolean("key_sp_rating_done", false));
	}

	@Test
	public void rateWithoutAMarketToastsAndResetsTheFlag() {
		// A stored 30 makes this single start the 31st, so it prompts.
		prefs().edit().putInt("key_sp_launch_counter", 30).commit();
		// From here starting an activity that nothing resolves fails, so the market intent finds
		// no app and the rating flag stays false.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		start();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

		assertEquals("マーケットが見つかりません", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs().getBoolean("key_sp_rating_done", false));
	}

	@Test
	public void laterClosesTheRatingPrompt() {
		prefs().edit().putInt("key_sp_launch_counter", 30).commit();
		Main main = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button only dismisses: nothing starts and the rating flag stays unset.
		click(dialog, DialogInterface.BUTTON_NEGATIVE);

		assertFalse(dialog.isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());
		assertFalse(prefs().getBoolean("key_sp_rating_done", false));
	}
}
