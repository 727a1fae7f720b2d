/*
 * Base list screen that, on create, installs a custom title bar and lets the subclass fill the
 * list through loadContent. Unless AmznHelper.isAmazonMode is true, it also counts launches to
 * offer a one-time rating prompt and installs ads. The launch counter and the rating-done flag
 * live in the default shared preferences. Outside that mode the title is underlined, and tapping
 * it opens a share chooser recommending the app.
 */
package com.valbetor.friend.jp.geinou;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.valbetor.friendlib.ui.AmznHelper;
import com.valbetor.friendlib.ui.ValbetorAdsHelper;

public abstract class DefaultListActivity extends ListActivity
{
    /**
     * Key of the int that is incremented on each pass through checkIfAskRating.
     */
    private static final String KEY_SP_LAUNCH_COUNTER = "key_sp_launch_counter";
    /**
     * Key of the boolean set once the user accepts the rating prompt and the market opens.
     */
    private static final String KEY_SP_RATING_DONE = "key_sp_rating_done";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before loadContent: it calls setContentView with the main layout, so the
        // adapter the subclass sets attaches to that layout's list.
        initCustomTitlebar(getString(R.string.app_name));
        loadContent();  // Make sure that the implementor's class will not reference
                        // any other member variables.

        if (!AmznHelper.isAmazonMode(this)) {
            // Ask the user for rating unless in Amazon mode
            checkIfAskRating();
        }
        
        if (!AmznHelper.isAmazonMode(this)) {
            // Don't show ads under Amazon mode
            installAds(this);
        }
    }

    /**
     * Static so other classes can install ads with only a Context; it builds a fresh
     * ValbetorAdsHelper on each call.
     */
    protected static void installAds(Context context) {
        ValbetorAdsHelper adsHelper = new ValbetorAdsHelper(context);
        adsHelper.installAds();
    }

    /**
     * This method uses shared preferences to count the launches of this app.
     * The user will be asked once, after 30 launches, to rate the app.
     */
    private void checkIfAskRating() {
        // Ask the user for rating the app.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The count is read before it is incremented, so the check below sees the number of
        // earlier runs: the first run reads 0, and the 31st run reads 30 and is the only run that
        // can show the prompt.
        int launchCounter = sp.getInt(KEY_SP_LAUNCH_COUNTER, 0);
        // Increase the number of launching the app
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_SP_LAUNCH_COUNTER, launchCounter + 1);
        // commit writes synchronously, so the new count is stored before any dialog appears.
        editor.commit();
        // Ask rating at determined times
        if (!sp.getBoolean(KEY_SP_RATING_DONE, false) && launchCounter == 30) {
            final Activity activity = this;
            // setCancelable(false) means the back key cannot dismiss it; only the two buttons
            // close it.
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(getString(R.string.dialog_rating_message))
                    .setPositiveButton(
                            getString(R.string.dialog_rating_positive),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    String uri = "market://details?id=com.valbetor.friend.jp.geinou";
                                    Intent goToMarket = new Intent(android.content.Intent.ACTION_VIEW)
                                                                .setData(Uri.parse(uri));
                                    SharedPreferences sp =
                                            PreferenceManager.getDefaultSharedPreferences(activity);
                                    SharedPreferences.Editor editor = sp.edit();
                                    // The flag is written before startActivity, so it is already
                                    // stored if the market activity opens.
                                    editor.putBoolean(KEY_SP_RATING_DONE, true);
                                    editor.commit();
                                    try {
                                        startActivity(goToMarket);
                                    } catch (ActivityNotFoundException e) {
                                        // ActivityNotFoundException means no installed app handles
                                        // the market URI; the user gets a toast and the same
                                        // editor clears the flag again.
                                        Toast.makeText(activity,
                                                getString(R.string.rating_toast_no_market),
                                                Toast.LENGTH_SHORT).show();
                                        // Undone button click
                                        editor.putBoolean(KEY_SP_RATING_DONE, false);
                                        editor.commit();
                                    }
                                }
                            }
                    ).setNegativeButton(
                            getString(R.string.dialog_rating_negative),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Cancel the dialog
                                    dialog.cancel();
                                }
                            }
                    );
            Dialog dlgRatePlease = builder.create();
            dlgRatePlease.show();
        }
    }

    /**
     * Initialize an custom titlebar with an TextView for the application title bar.
     * But an custom titlebar will be used instead of the default one.
     *
     * @param title
     */
    protected void initCustomTitlebar(String title) {
        // requestWindowFeature must precede setContentView or the framework throws, and
        // setFeatureInt installs the titlebar layout only after the content is set, so these three
        // lines must keep this order.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.main);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
        
        if (AmznHelper.isAmazonMode(this)) {
            // In that mode the title bar gets an orange gradient background instead.
            findViewById(R.id.titlebar).setBackgroundResource(R.drawable.bg_grad_orange);
        }
        TextView tv = (TextView) findViewById(R.id.textViewTitle);
        SpannableString ss = new SpannableString(title);
        if (!AmznHelper.isAmazonMode(this)) {
            // Outside Amazon mode: underlined, clickable title
            ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
    		tv.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				// Recommend this app to your friends
    				Intent i = new Intent();
    				i.setAction(android.content.Intent.ACTION_SEND);
    				i.setType("text/plain");
    				// The shared text holds the title and the store page of this package; the
    				// chooser title also embeds the title.
    				String text = "おすすめアプリ「" + title
    							+ "」\n" + "https://play.google.com/store/apps/details?id="
                                + "com.valbetor.friend.jp.geinou";
    				i.putExtra(android.content.Intent.EXTRA_TEXT, text);
    				// createChooser shows the picker every time rather than using a remembered
    				// default app.
    				Intent iChooser = Intent.createChooser(i, "友だちに「" + title + "」をおすすめ");
    	            startActivity(iChooser);
    			}
    		});
    	}
        tv.setText(ss);
    }
    
    /**
     * Subclasses fill the list here; it runs from onCreate right after the title bar and layout
     * are set, before the rating check and the ads.
     */
    protected abstract void loadContent();
}
