/*
 * Supplies an abstract base activity that subclasses fill in through initFrame(), which onCreate
 * calls right after the platform setup, so a subclass builds its custom title bar and content
 * there. A ListView found by its list id is cached and paired with an adapter whose clicks are
 * forwarded to an overridable callback. Static helpers either launch a known sibling app or fall
 * back to its market details page. A launch counter and a "rated" flag kept in the default shared
 * preferences decide when a rating dialog appears once, and that dialog also sets the flag.
 */
package com.valbetor.friendlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbetor.friendlib.dialog.RatingDialogFragment;
import com.valbetor.friendlib.ui.AmznHelper;
import com.valbetor.friendlib.ui.ValbetorAdsHelper;

/**
 * Subclasses must implement initFrame(); the instance helpers below look up the title bar views by
 * id, so the layout set in initFrame() must contain them.
 */
public abstract class DefaultFragmentActivity extends FragmentActivity
{
	/**
	 * Filled lazily by getListView(); stays null until first asked for.
	 */
	private ListView mListView;
	private ListAdapter mListAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Runs after super.onCreate so the subclass can request window features and set the
		// content view in one place.
		initFrame();
	}
	
	/**
	 * initFrame()
	 */
	protected abstract void initFrame();
	
	/**
	 * @param act
	 * @param idContentView
	 * @param idCustomTitle
	 *  // Requests a custom title, sets the content view and then the title layout.
	 */
	protected static void initFrame(Activity act, int idContentView, int idCustomTitle)
	{
		// The custom title feature must be requested before setContentView, or the platform
		// rejects the request; the title layout can only be set once the content view exists.
		act.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		act.setContentView(idContentView);
		act.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, idCustomTitle);
	}
	
	/**
	 * configTitleBackground()
	 * @param idDrawableNonAmazon
	 * 
	 *  // Call this in initFrame().
	 */
	protected void configTitleBackground(int idDrawableNonAmazon)
	{
		final View bar = findViewById(R.id.titlebar);
		// A subclass's own drawable is used only when AmznHelper.isAmazonMode returns false;
		// otherwise the fixed orange gradient replaces it.
		bar.setBackgroundResource(
				AmznHelper.isAmazonMode(this) ? R.drawable.bg_grad_orange : idDrawableNonAmazon);
	}
	
	/**
	 * configTitleText()
	 * @param title
	 * @param listener
	 *  // Call this in initFrame().
	 *  // If listener == null, the TextView will be not clickable.
	 */
	protected void configTitleText(String title, View.OnClickListener listener)
	{
		final TextView tv = (TextView) findViewById(R.id.textViewTitle);
		
		// With no listener the plain text is shown and no click handler is attached.
		if (listener == null) {
			tv.setText(title);
		}
		else {
			// The underline over the whole title, from index 0 to its length, marks it as
			// tappable.
			SpannableString ss = new SpannableString(title);
			ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
			tv.setText(ss);
			tv.setOnClickListener(listener);
		}
	}

	/**
	 * configTitleText()
	 * @param title
	 *  // Call this in initFrame().
	 */
	protected void configTitleText(String title)
	{
		configTitleText(title, null);
	}

	/**
	 * configTitleIcon()
	 * @param idDrawableIcon
	 * 
	 *  // Call this in initFrame().
	 */
	protected void configTitleIcon(int idDrawableIcon)
	{
		final ImageView ivIcon = (ImageView) findViewById(R.id.titlebar_icon);
		ivIcon.setImageResource(idDrawableIcon);	
	}

	/**
	 * Looks up the view with the platform list id on the first call and caches it, so later calls
	 * skip findViewById; returns null if the layout has no such view.
	 */
	public final ListView getListView()
	{
		if (mListView == null) {
			mListView = (ListView) findViewById(android.R.id.list);
		}
		
		return mListView;
	}
	
	public final ListAdapter getListAdapter()
	{
		return mListAdapter;
	}

	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		// do nothing, by default.
	}
	
	/**
	 * Stores the adapter for getListAdapter() and wires item clicks to onListItemClick, which
	 * subclasses override; the list view must already be in the content view.
	 */
	public final void setListAdapter(ListAdapter la)
	{
		mListAdapter = la;
		ListView lv = getListView();
		lv.setAdapter(la);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The parent passed here is the list view this listener was attached to, so the
				// cast holds.
				onListItemClick((ListView) parent, v, position, id);
			}
		});
	}

	public void showDialogFragment(DialogFragment df, String tag)
	{
		// Uses the support fragment manager, so the tag given here is the one
		// dismissDialogFragment later searches for.
		df.show(getSupportFragmentManager(), tag);
	}

	/**
	 * dismissDialogFragment()
	 * @param tag
	 */
	protected void dismissDialogFragment(String tag)
	{
		DialogFragment df =
			(DialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
		// A missing tag is ignored rather than treated as an error.
		if (df != null) df.dismiss();
	}


	/// /////////////////////////////////////////////////////////////////
	// UI util
	/// /////////////////////////////////////////////////////////////////
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return super.onPrepareOptionsMenu(menu);
	}

	public final void showToast(String msg)
	{
		// The application context is used, so the toast does not hold on to this activity.
		Toast.makeText(
				this.getApplicationContext()
				, msg
				, Toast.LENGTH_LONG)
		.show();
	}

	public final void showToastShort(String msg)
	{
		Toast.makeText(
				this.getApplicationContext()
				, msg
				, Toast.LENGTH_SHORT)
		.show();
	}
	
	
	/// /////////////////////////////////////////////////////////////////
	// (Auto) Re-launch Utilities
	/// /////////////////////////////////////////////////////////////////
	/**
	 * checkPackageInstalled()
	 * @param context
	 * @param pkgName
	 * @param clsName
	 * @return
	 *  // Check if the package is installed.
	 *  // If the given activity isn't installed, return null.
	 */
	public static Intent checkPackageInstalled(Context context, String pkgName, String clsName)
	{
		PackageManager packageManager = context.getPackageManager();
		// The intent is built as a launcher intent up front and only gets its component once the
		// lookup succeeds.
		Intent intent = new Intent(Intent.ACTION_MAIN)
		.addCategory(Intent.CATEGORY_LAUNCHER);
		
		ComponentName cn = new ComponentName(pkgName, clsName);
		try {
			// Only used to throw when the activity is absent; the returned info is discarded.
			packageManager.getActivityInfo(cn, PackageManager.GET_META_DATA);
			intent.setComponent(cn);
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package or class both end here, giving null to the caller.
			intent = null;
		}

		return intent;
	}

	protected static void __marketOrLaunch(Context context, String pkgName, String clsName)
	{
		Intent intent = checkPackageInstalled(context, pkgName, clsName);
		// Installed apps are started directly; otherwise the market details page for pkgName is
		// opened.
		if (intent != null) {
			context.startActivity(intent);
		}
		else {
			// go to "Market".
			final String JUMP_URI = "market://details?id=" + pkgName;
			final Intent goToMarket =
				new Intent(Intent.ACTION_VIEW)
				.setData(Uri.parse(JUMP_URI));
			try {
				context.startActivity(goToMarket);
			}
			catch (ActivityNotFoundException e) {
				// Reached when no app on the device can handle the market URI; the user gets a
				// short toast instead of a crash.
				final Toast toast =
					Toast.makeText(
							context
							, context.getString(R.string.flib_jump_toast_no_market)
							, Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}

	/**
	 * Each constant maps to a fixed package and launcher class in marketOrLaunch.
	 */
	public enum RootApp {
		PODCAST,
		BASEBALL,
		SOCCER,
		GEINOU,
		INVESTOR,
		NEWSHD,
		AH
	}
	
	/**
	 * marketOrLaunch()
	 * @param context
	 * @param app
	 *  // Launch the app if it's installed,
	 *  // otherwise jump to its page in the market app.
	 */
	public static void marketOrLaunch(Context context, RootApp app)
	{
		// Each case passes a package name and the full class name of that app's entry activity;
		// the class must exist in that package or checkPackageInstalled treats the app as missing.
		switch (app)
		{
		case PODCAST		// friend.podcasts
			: __marketOrLaunch(context, "com.valbetor.friend.podcasts",
					"com.valbetor.friend.podcastslib.TabBrowserActivity"
					); break;
		
		case NEWSHD			// friend.jp.tchnews
			: __marketOrLaunch(context, "com.valbetor.friend.jp.tchnews",
					"com.valbetor.friend.jp.tchnews.TchTabBrowserActivity"
					); break;
		
		case BASEBALL		// friend.jp.baseball
			: __marketOrLaunch(context, "com.valbetor.friend.jp.baseball",
					"com.valbetor.friend.jp.baseball.Main"
					); break;

		case SOCCER			// friend.jp.soccer
			: __marketOrLaunch(context, "com.valbetor.friend.jp.soccer",
					"com.valbetor.friend.jp.soccer.Main"
					); break;

		case GEINOU			// friend.jp.geinou
			: __marketOrLaunch(context, "com.valbetor.friend.jp.geinou",
					"com.valbetor.friend.jp.geinou.Main"
					); break;
		
		case INVESTOR		// friend.jp.investor
			: __marketOrLaunch(context, "com.valbetor.friend.jp.investor",
					"com.valbetor.friend.jp.investor.Main"
					); break;
		
		case AH				// game.AirHockey
			: __marketOrLaunch(context, "com.valbetor.game.AirHockey",
					"com.valbetor.game.AirHockey.SplashScreenActivity"
					); break;
		
		default
			: Log.d("@@@", "warning: no RootApp matches found...");
			break;
	}}


	/// /////////////////////////////////////////////////////////////////
	// Rating dialog
	/// /////////////////////////////////////////////////////////////////
	private static final String KEY_SP_LAUNCH_COUNTER = "key_sp_launch_counter";
	/**
	 * Set true when the user chooses the positive rating button; checkIfAskRatingPrepare then
	 * never asks again.
	 */
	private static final String KEY_SP_RATING_DONE = "key_sp_rating_done";
	/**
	 * Request code for the market activity started from the rating dialog.
	 */
	protected static final int REQUEST_MARKET = 0;

	/**
	 * Increments the stored launch count on every call and returns true only when the count read
	 * before the increment equals countThresh and no rating was recorded. With countThresh 5,
	 * calls one to five read 0 to 4 and return false; the sixth reads 5, stores 6 and returns
	 * true; later calls read 6 and up, so it returns true on only that one call.
	 */
	protected boolean checkIfAskRatingPrepare(int countThresh)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int count = prefs.getInt(KEY_SP_LAUNCH_COUNTER, 0);

		SharedPreferences.Editor ed = prefs.edit();
        // The increment is committed before the check, so the count grows even on calls that
        // return false.
        ed.putInt(KEY_SP_LAUNCH_COUNTER, count + 1);
        ed.commit();

        boolean boolRated = prefs.getBoolean(KEY_SP_RATING_DONE, false);
        
        // actual count is (count + 1), here.
        if (!boolRated && count == countThresh) {
        	// this is the first time for ask
        	return true;
        }
     
        return false;
	}

	protected boolean checkIfAskRating(int countThresh, DialogFragment df)
	{
		// The counter is bumped even when the dialog is not shown, so this should be called once
		// per launch.
		final boolean rating = checkIfAskRatingPrepare(countThresh);

		if (rating) {
			showDialogFragment(df, "fg_rating");
		}
			
		return rating;
	}

	/**
	 * Uses the library's default RatingDialogFragment.
	 */
	protected boolean checkIfAskRating(int countThresh)
	{
		return checkIfAskRating(countThresh,
				new RatingDialogFragment());
	}

	/**
	 * The positive button casts c to Activity to start the market for a result, so c must be an
	 * Activity.
	 */
	public static Dialog createRatingDialog(final Context c)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
	
		String msg_template = c.getString(R.string.flib_dialog_rating_message_template);
		// The app label from getAppName replaces the __TITLE_APP__ placeholder in the message
		// template.
		String msg = msg_template.replace("__TITLE_APP__", getAppName(c));
		// Not cancelable, so the user must pick one of the two buttons.
		builder.setCancelable(false)
			   .setMessage(msg)
		
			   .setPositiveButton(
					   c.getString(R.string.flib_dialog_rating_positive),
					   new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog, int whichButton)
			   {
			        String uri = "market://details?id=" + c.getPackageName();
			        Log.d("@@@", "uri: " + uri);
			        Intent goToMarket =
			        		new Intent(Intent.ACTION_VIEW)
			        			.setData(Uri.parse(uri));
			        
			        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
			        SharedPreferences.Editor ed = prefs.edit();
			        // The flag is committed before the market is opened so a successful jump
			        // counts as rated.
			        ed.putBoolean(KEY_SP_RATING_DONE, true);
			        ed.commit();
			        
			        try {
			        	((Activity) c).startActivityForResult(goToMarket, REQUEST_MARKET);
			        }
					catch (ActivityNotFoundException e) {
						final Toast toast =
							Toast.makeText(
									c
									, c.getString(R.string.flib_rating_toast_no_market)
									, Toast.LENGTH_SHORT);
					    toast.show();
					    // If no market app exists, the flag is reset so the launch is not counted
					    // as a rating.
					    ed.putBoolean(KEY_SP_RATING_DONE, false);
				        ed.commit();
					}
			    }})
		
				.setNegativeButton(
						c.getString(R.string.flib_dialog_rating_negative),
						new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog, int whichButton)
			   {
			        // Declining leaves the flag false, but the counter has already passed the
			        // threshold, so checkIfAskRatingPrepare will not return true again.
			        dialog.cancel();
			   }});

		return builder.create();
	}

	public static Dialog createAboutDialog(final Context c)
	{
		String html = "<p>Copyright (C) 2015 Example Apps</p>";
		html += "<p>" + c.getString(R.string.flib_dialog_info_inquiry)
				+ ": <a href=\"mailto:support@apps.example\">support@apps.example</a>"
				+ "</p>";
		// The version prefix goes before the first paragraph, so it shows as its own line of text.
		html = "v" + getSoftwareVersion(c) + html;
		
		TextView tv = new TextView(c);
		tv.setText(Html.fromHtml(html));
		// Without this movement method the mail link in the HTML would show but not respond to
		// taps.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder
			.setTitle(getAppName(c))
			.setView(tv)
			.setCancelable(false)
			.setPositiveButton(
					c.getString(R.string.flib_dialog_info_positive),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
					}});

		return builder.create();
	}
	
	/// ///////////////////////////////////////////////////////
	// Utils
	/// ///////////////////////////////////////////////////////
	static String getSoftwareVersion(Context context) {
		// Returns the manifest version name of the calling package, or "(unknown)" when the
		// package cannot be found.
		String result = "";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0 );
			result = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e( "getSoftwareVersion()", "Package name not found", e );
			result = "(unknown)";
		}
		return result;
	}

	static String getAppName(Context c)
	{
		// This default is returned when the lookup throws, since the catch block leaves it
		// unchanged.
		String appName = "(unknown)";
		
		try {
			PackageManager pm = c.getPackageManager();
			ApplicationInfo info;
			info = pm.getApplicationInfo(c.getPackageName(), 0);
			appName = (String) pm.getApplicationLabel(info);
		} catch (PackageManager.NameNotFoundException e) { }
		
		return appName;
	}

	/// /////////////////////////////////////////////////////////////////
	// Ads util
	/// /////////////////////////////////////////////////////////////////
	protected static void installAds(Context context)
	{
    	// A new helper is created on every call; nothing here keeps a reference to it.
    	final ValbetorAdsHelper helperAds = new ValbetorAdsHelper(context);
    	helperAds.installAds();
	}
}
