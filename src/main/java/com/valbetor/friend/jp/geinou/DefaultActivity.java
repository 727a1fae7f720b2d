/*
 * Shared base for the app's fragment-based screens. onCreate styles the title with a pink gradient
 * and a star icon. The options menu is inflated and dispatched through static helpers, so other
 * activities can reuse them. doOnMenuItemSelected shows the about dialog fragment for the info
 * item and otherwise delegates to doOnAppSelected, which maps the cross-promotion items to RootApp
 * constants.
 */
package com.valbetor.friend.jp.geinou;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.valbetor.friendlib.DefaultFragmentActivity;
import com.valbetor.friendlib.dialog.AboutDialogFragment;
import com.valbetor.friendlib.ui.AmznHelper;

public abstract class DefaultActivity extends DefaultFragmentActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configTitleBackground(R.drawable.bg_grad_pink);
        configTitleIcon(R.drawable.icon_star);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Always returns true, so the menu is shown whichever resource was inflated.
        doOnCreateOptionsMenu(this, menu);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // The || short-circuits, so super sees only the items the helpers reported as unhandled.
        return doOnMenuItemSelected(this, item) || super.onMenuItemSelected(featureId, item);
    }

    protected static void doOnCreateOptionsMenu(Activity activity, Menu menu) {
        MenuInflater inflater = activity.getMenuInflater();
        // The mode check decides which menu resource, and so which item ids, the dispatch helpers
        // will later receive.
        if (AmznHelper.isAmazonMode(activity)) {
            inflater.inflate(R.menu.options_menu_amazon, menu);
        } else {
            inflater.inflate(R.menu.options_menu, menu);
        }
    }

    protected static boolean doOnAppSelected(Context context, MenuItem item) {
    	// Starts true so each matched case only has to call marketOrLaunch; only the default
    	// branch clears it, which lets callers fall back to the framework.
    	boolean isAppSelected = true;
    	
    	switch (item.getItemId()) {
		case R.id.menu_check_friend_baseball:
			DefaultFragmentActivity.marketOrLaunch(context, RootApp.BASEBALL);
			break;
		case R.id.menu_check_friend_investor:
			DefaultFragmentActivity.marketOrLaunch(context, RootApp.INVESTOR);
			break;
		case R.id.menu_check_friend_soccer:
			DefaultFragmentActivity.marketOrLaunch(context, RootApp.SOCCER);
			break;
		case R.id.menu_check_friend_tchnews:
			DefaultFragmentActivity.marketOrLaunch(context, RootApp.NEWSHD);
			break;
		case R.id.menu_check_podcast:
			DefaultFragmentActivity.marketOrLaunch(context, RootApp.PODCAST);
			break;
		default:
			isAppSelected = false;
			break;
		}
    	return isAppSelected;
    }
    
    protected static boolean doOnMenuItemSelected(DefaultFragmentActivity activity, MenuItem item) {
        boolean isAppSelected = true;

        if (item.getItemId() == R.id.menu_info) {
            // "fg_about" is the tag the fragment is shown under.
            activity.showDialogFragment(new AboutDialogFragment(), "fg_about");
        } else {
        	isAppSelected = doOnAppSelected(activity, item);
        }
        return isAppSelected;
    }
}
