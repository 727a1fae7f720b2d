/*
 * Checks the parts every screen shares: the same four screens, one each of Main, Site, NewsFeeder
 * and the reader, are built fresh in each test and probed for their options menu, about dialog,
 * sister-app items, Amazon-mode look and ad banner. Menus are filled through a RoboMenu, and
 * dialogs are read from Robolectric's latest-dialog shadow after the main looper runs.
 */
package com.valbetor.friend.jp.geinou;

import static com.valbetor.friend.jp.geinou.TestSupport.amazonMode;
import static com.valbetor.friend.jp.geinou.TestSupport.prefs;
import static com.valbetor.friend.jp.geinou.TestSupport.resIdOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The options menus, the about dialog, the sister apps, Amazon mode and ads on each screen. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {
	/**
	 * The feeder gets an OVERRIDE link so it shows its row without a fetch, and the reader's link
	 * names a host that can't resolve, so neither screen needs a server.
	 */
	private static List<Activity> screens() {
		return Arrays.asList(Robolectric.buildActivity(Main.class).setup().get(),
				SiteTest.start("general"),
				NewsFeederTest.open("OVERRIDE見出し|http://c.example/1", "html", "a", null),
				ReaderTest.read("記事", "http://no-such-host.invalid/a", null));
	}

	/**
	 * Fills a fresh RoboMenu through the screen's own onCreateOptionsMenu, without an action bar
	 * or a real menu view.
	 */
	private static Menu menuOf(Activity screen) {
		Menu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		return menu;
	}

	/**
	 * The about dialog's text is the first child of its custom view area.
	 */
	private static String aboutText(AlertDialog about) {
		ViewGroup content = about.findViewById(android.R.id.custom);
		return ((TextView) content.getChildAt(0)).getText().toString();
	}

	@Test
	public void eachScreenHasTheOptionsMenuAndTheListsToastOnPrepare() {
		for (Activity screen : screens()) {
			Menu menu = menuOf(screen);
			// Six entries: the five sister-app items, led by the baseball app, plus the info item.
			assertEquals(6, menu.size());
			assertEquals("野球ニュース", menu.getItem(0).getTitle().toString());
			assertEquals("情報", menu.findItem(R.id.menu_info).getTitle().toString());

			ShadowToast.reset();
			screen.onPrepareOptionsMenu(menu);
			// Preparing the menu toasts the sister-app hint on every screen except the reader.
			assertEquals(screen instanceof ReaderActivity ? null : "フレンドシリーズの他のアプリもどうぞ",
					ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void menuInfoShowsTheAboutDialog() {
		for (Activity screen : screens()) {
			screen.onMenuItemSelected(0, menuOf(screen).findItem(R.id.menu_info));
			// Runs the work that selecting the item posted to the main thread before the dialog is
			// looked up.
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(about.isShowing());
			assertTrue(aboutText(about).startsWith("v1.0\n\nCopyright (C) 2015 Example "));
			assertTrue(aboutText(about).contains("お問い合わせ: support@"));
			if (screen instanceof ReaderActivity) {
				// On the reader the dialog belongs to a fragment tagged fg_about, so it is found
				// through the support fragment manager.
				assertEquals(about, ((DialogFragment) ((ReaderActivity) screen)
						.getSupportFragmentManager().findFragmentByTag("fg_about")).getDialog());
			}
			about.dismiss();
		}
	}

	@Test
	public void aSisterAppIsLaunchedElseItsMarketPageElseAToast() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ComponentName baseball =
				new ComponentName("com.valbetor.friend.jp.baseball", "com.valbetor.friend.jp.baseball.Main");
		// Registers the baseball app as installed, so its item launches it directly; the other
		// apps stay uninstalled and fall back to their market page.
		shadowOf(main.getPackageManager()).addActivityIfNotPresent(baseball);
		Menu menu = menuOf(main);

		main.onMenuItemSelected(0, menu.findItem(R.id.menu_check_friend_baseball));
		assertEquals(baseball, shadowOf(main).getNextStartedActivity().getComponent());

		int[] items = { R.id.menu_check_friend_investor, R.id.menu_check_friend_soccer,
				R.id.menu_check_friend_tchnews, R.id.menu_check_podcast };
		String[] apps = { "friend.jp.investor", "friend.jp.soccer", "friend.jp.tchnews", "friend.podcasts" };
		for (int i = 0; i < items.length; i++) {
			main.onMenuItemSelected(0, menu.findItem(items[i]));
			assertEquals("market://details?id=com.valbetor." + apps[i],
					shadowOf(main).getNextStartedActivity().getDataString());
		}

		// From here an unresolvable intent fails, so the podcast item's market link can't open and
		// a toast reports it.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		main.onMenuItemSelected(0, menu.findItem(R.id.menu_check_podcast));
		assertEquals("マーケットが見つかりません", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void amazonModeHasAnOrangePlainTitleItsOwnMenuNoAdsAndNoRatingPrompt() {
		amazonMode();
		// A stored counter of 30 would prompt for a rating on the next start, so the final check
		// shows that Amazon mode suppresses the prompt.
		prefs().edit().putInt("key_sp_launch_counter", 30).commit();
		for (Activity screen : screens()) {
			assertEquals(R.drawable.bg_grad_orange,
					resIdOf(screen.findViewById(R.id.titlebar).getBackground()));
			TextView title = screen.findViewById(R.id.textViewTitle);
			assertTrue(title.getText().length() > 0);
			// The title text carries no underline span and no click listener, unlike the shareable
			// title Main has outside Amazon mode.
			assertEquals(0, new SpannableString(title.getText())
					.getSpans(0, title.length(), UnderlineSpan.class).length);
			assertFalse(title.hasOnClickListeners());

			Menu menu = menuOf(screen);
			// Only the info item remains.
			assertEquals(1, menu.size());
			assertEquals(R.id.menu_info, menu.getItem(0).getItemId());
			ShadowToast.reset();
			screen.onPrepareOptionsMenu(menu);
			assertNull(ShadowToast.getTextOfLatestToast());

			// No banner is added to the ad area.
			assertEquals(0, ((ViewGroup) screen.findViewById(R.id.llAds)).getChildCount());
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void eachScreenPlacesTheAdBannerInItsAdArea() {
		for (Activity screen : screens()) {
			ViewGroup ads = screen.findViewById(R.id.llAds);
			// Outside Amazon mode the ad area holds exactly one child, an AdView.
			assertEquals(1, ads.getChildCount());
			assertTrue(ads.getChildAt(0) instanceof AdView);
		}
	}
}
