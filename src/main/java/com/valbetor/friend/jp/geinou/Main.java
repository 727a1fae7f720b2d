/*
 * Launcher list of sites. loadContent builds SiteItem rows from three parallel string arrays,
 * orders them by how often each was opened, and binds them through SiteListAdapter. A tap resolves
 * the item's activity class by name, records one more open under the site id in the default shared
 * preferences, and starts that activity with the item as the "site" extra. The options menu reuses
 * the cross-promotion handler from DefaultActivity but shows the about text in a plain AlertDialog
 * built here.
 */
package com.valbetor.friend.jp.geinou;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbetor.friend.jp.geinou.data.SiteItem;
import com.valbetor.friendlib.ui.AmznHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Main extends DefaultListActivity {
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Forward to the next activity
		try {
			// The cast holds because SiteListAdapter is backed by SiteItem objects.
			SiteItem site = (SiteItem) l.getItemAtPosition(position);
			// site.activity must be a fully qualified class name; otherwise the
			// ClassNotFoundException is caught below and a toast is shown.
			Intent i = new Intent(this, Class.forName(site.activity));
	        i.putExtra("site", site);
			// The open is counted only after the class has resolved, so a failed lookup leaves the
			// count unchanged; the new order appears the next time loadContent runs.
			rememberFreq(site.id);
			startActivity(i);
		} catch (Resources.NotFoundException nfE) {
			Toast.makeText(this, "Error : activity not found", Toast.LENGTH_LONG).show();
			nfE.printStackTrace();
		} catch (ClassNotFoundException cnfE) {
			Toast.makeText(this, "Error : class not found", Toast.LENGTH_LONG).show();
			cnfE.printStackTrace();
		}
	}

	@Override
	protected void loadContent() {
        // Load XML defined data as list items to bind with adapter
        String[] arrSiteId = getResources().getStringArray(R.array.app_main_array_siteid);
        String[] arrSiteName = getResources().getStringArray(R.array.app_main_array_sitename);
        String[] arrActivity = getResources().getStringArray(R.array.app_main_array_activityclass);
        List<SiteItem> unsorted = new ArrayList<SiteItem>();
        
        // The loop is bounded by the id array, so the name and activity arrays need at least as
        // many entries, or an ArrayIndexOutOfBoundsException follows.
        for (int i = 0; i < arrSiteId.length; i++) {
        	unsorted.add(new SiteItem(arrSiteId[i], arrSiteName[i], arrActivity[i]));
        }

        // Most-opened sites first (the counts that rememberFreq stores); the sort is stable, so
        // ties keep the order of the resource arrays.
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        Collections.sort(unsorted, new Comparator<SiteItem>() {
            @Override
            public int compare(SiteItem a, SiteItem b) {
                // b minus a gives descending counts: with a at 5 opens and b at 2 it returns -3,
                // so a sorts first. Site ids share the preferences file with the launch counter
                // and the rating flag, so an id equal to one of those keys would read that value,
                // or throw ClassCastException for the boolean key.
                return sp.getInt(b.id, 0) - sp.getInt(a.id, 0);
            }
        });
        // The array form is what SiteListAdapter takes and indexes in getView.
        SiteItem[] sites = unsorted.toArray(new SiteItem[0]);
        
        SiteListAdapter adapter = new SiteListAdapter(this, sites);

        setListAdapter(adapter);
		
	}
	
	private void rememberFreq(String siteId) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// Ids with no stored count start at 0, so the first open stores 1.
		int freq = sp.getInt(siteId, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(siteId, ++freq);
		editor.commit();
	}
	
	/**
	 * Check if a package is installed including its launcher activity.
	 * @param pkgName Package name of the application.
	 * @param clsName Class name of the launcher activity to check for existence.
	 * @return The intent (intent.getComponent() gives the target activity) to the application.
	 * Or null when there's no such package or activity.
	 */
	protected static Intent checkPackageInstalled(Context context, String pkgName, String clsName) {
		PackageManager packageManager = context.getPackageManager();
        // ACTION_MAIN with CATEGORY_LAUNCHER is the launcher-entry intent; the component is set
        // only once the lookup succeeds.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName cn = new ComponentName(pkgName, clsName);
        try {
        	// Check both the given package and the activity.
			packageManager.getActivityInfo(cn, PackageManager.GET_META_DATA);
			intent.setComponent(cn);
		} catch (PackageManager.NameNotFoundException e) {
			// Nullify the intent when package is not found.
			intent = null;
		}
        return intent;
	}

	private class SiteListAdapter extends ArrayAdapter<SiteItem> {
		private final Activity context;
		private final SiteItem[] sites;

		public SiteListAdapter(Activity context, SiteItem[] sites) {
			// The sites array is also given to the superclass, which supplies getCount and
			// getItem.
			super(context, R.layout.main_item, sites);
			this.context = context;
			this.sites = sites;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			// reuse views
			if (rowView == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				rowView = inflater.inflate(R.layout.main_item, null, true);
			}
			// set text
			TextView textView = (TextView) rowView.findViewById(R.id.textViewSiteName);
			textView.setText(sites[position].title);

			return rowView;
		}
	}

	/* Start of Menu overrides */
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (!AmznHelper.isAmazonMode(this)) {
            inflater.inflate(R.menu.options_menu, menu);
        } else {
            inflater.inflate(R.menu.options_menu_amazon, menu);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Outside that mode, the toast is shown each time the framework prepares the menu; the
        // menu itself is left unchanged.
        if (!AmznHelper.isAmazonMode(this)) {
            Toast toast = Toast.makeText(this, getString(R.string.menu_toast_on_prep),
                                         Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        return super.onPrepareOptionsMenu(menu);
    }

    protected static boolean doOnMenuItemSelected(Context context, MenuItem item) {
        boolean isAppSelected = true;

        // Unlike DefaultActivity, which shows an about fragment, this takes a plain Context and
        // shows an AlertDialog.
        if (item.getItemId() == R.id.menu_info) {
            createAboutDialog(context).show();
        } else {
        	isAppSelected = DefaultActivity.doOnAppSelected(context, item);
        }
        return isAppSelected;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Falls through to super only when neither the info item nor an app item matched.
        return doOnMenuItemSelected(this, item) || super.onMenuItemSelected(featureId, item);
    }

    static Dialog createAboutDialog(Context context) {
        String aboutContent = "<p>Copyright (C) 2015 Example Studio</p>";
        aboutContent += "<p>" + context.getString(R.string.dialog_info_inquiry)
                        + ": <a href=\"mailto:support@mail.example\">support@mail.example</a></p>";
        
        // The version goes in front of the HTML; if getSoftwareVersion returns null, the text
        // starts with "vnull".
        aboutContent = "v" + getSoftwareVersion(context) + aboutContent;
        TextView tv = new TextView(context); 
        tv.setText(Html.fromHtml(aboutContent));
        // LinkMovementMethod makes the mailto link in the rendered HTML tappable.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setTitle(context.getString(R.string.dialog_info_title))
         .setView(tv)
         .setCancelable(false)
         .setPositiveButton(context.getString(R.string.dialog_info_positive),
                 new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        return b.create();
    }

    static String getSoftwareVersion(Context context) {
        // Stays null when the package lookup throws; the exception is only logged.
        String version = null;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("getSoftwareVersion()", "Package name not found", e);
        }
        return version;
    }

    /* End of Menu overrides */

}
