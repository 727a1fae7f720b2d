/*
 * List screen for one news site. It reads a SiteItem from the "site" intent extra and parses the
 * XML resource named by its id, which sets the site title and base URL and collects one
 * SiteMenuItem per menuitem tag. The collected menu is then shown as list rows. Tapping a row
 * opens NewsFeeder with that entry. Parsing must finish before the title bar and the list are
 * built, because both read the fields it fills.
 */
package com.valbetor.friend.jp.geinou;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbetor.friend.jp.geinou.data.SiteItem;
import com.valbetor.friend.jp.geinou.data.SiteMenuItem;
import com.valbetor.friendlib.ui.AmznHelper;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Site extends ListActivity  {

	private ArrayList<SiteMenuItem> mSiteMenu = new ArrayList<SiteMenuItem>();
	private String mSiteName;
	private String mSiteUrl;
	private SiteItem mSite;

	public Site() {
	}

	private void buildFromXml(SiteItem site) {
		// An unknown name yields id 0, so getXml fails with NotFoundException, which the first
		// catch turns into a toast.
		int xmlId = getResources().getIdentifier(site.id, "xml", getPackageName());
		try (XmlResourceParser xml = getResources().getXml(xmlId)) {
			while (xml.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (xml.getEventType() == XmlPullParser.START_TAG) {
					if (xml.getName().equals("site")) {
						mSiteName = xml.getAttributeValue(null, "title");
						mSiteUrl = xml.getAttributeValue(null, "url");
					}
					if (xml.getName().equals("menuitem")) {
						SiteMenuItem menu = new SiteMenuItem(site.id
								, xml.getAttributeValue(null, "title")
								, mSiteUrl + xml.getAttributeValue(null, "link")
								, xml.getAttributeValue(null, "type")
								, xml.getAttributeValue(null, "selector")
								, xml.getAttributeValue(null, "parser"));
						mSiteMenu.add(menu);
					}
				}
				// Without advancing, the loop would keep reading the same event forever.
				xml.next();
			}
		} catch (Resources.NotFoundException e) {
			// On any failure the list keeps the entries added before the error.
			showToast("Resource file not found for the site :" + site);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			showToast("File is ill-format");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// parse argument
		mSite = getIntent().getExtras().getParcelable("site");
		buildFromXml(mSite);

		// Must come after buildFromXml, since the title text is mSiteName.
		initCustomTitlebar();
		
		if (!AmznHelper.isAmazonMode(this)) {
			DefaultListActivity.installAds(this);
		} 
		
		installContent();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		Intent i = new Intent(this, NewsFeeder.class);
		// The adapter wraps this same list, so the row position indexes straight into mSiteMenu.
		i.putExtra("menuitem", mSiteMenu.get(position));
		startActivity(i);

	}

	private void initCustomTitlebar() {
		// Android requires the window feature to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.site);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		
		if (AmznHelper.isAmazonMode(this)) {
			findViewById(R.id.titlebar).setBackgroundResource(R.drawable.bg_grad_orange);
		} 
		
		// custom title-bar
		((TextView) findViewById(R.id.textViewTitle))
				.setText(mSiteName);
	}

	private void installContent() {
		ArrayAdapter<SiteMenuItem> adapter = new DefaultItemAdapter<SiteMenuItem>(
				this, R.layout.site_item, R.id.textViewSiteMenuName, mSiteMenu);
		setListAdapter(adapter);
	}

	private void showToast(String s) {
		Toast toast = Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG);
		toast.show();
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		if (!AmznHelper.isAmazonMode(this)) {
			menuInflater.inflate(R.menu.options_menu, menu);
		} else {
			menuInflater.inflate(R.menu.options_menu_amazon, menu);
		}
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Outside Amazon mode this toast appears every time the menu is prepared.
		if (!AmznHelper.isAmazonMode(this)) {
			Toast toast = Toast.makeText(this, getString(R.string.menu_toast_on_prep),
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		return super.onPrepareOptionsMenu(menu);
	}

	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Main's shared handler gets the item first; the superclass handles it only when that
		// returns false.
		return Main.doOnMenuItemSelected(this, item) || super.onMenuItemSelected(featureId, item);
	}
	
}
