/*
 * Shows a list of headlines for the one site passed in the launching intent, fetched and parsed by
 * the inner Feeder task. onCreate reads the site item, builds the title bar and content view,
 * starts Feeder, then attaches the list adapter. Feeder hands each parsed NewsItem to addNewsItem
 * through onProgressUpdate, and when it finishes it reports any failure message as a toast. RSS
 * sites are read item by item, while other sites are read through a CSS selector whose anchors are
 * turned into absolute links according to the site's parser id. Tapping a row opens
 * ReaderActivity, and a long press shows the item action dialog.
 */
package com.valbetor.friend.jp.geinou;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbetor.friend.jp.geinou.data.NewsItem;
import com.valbetor.friend.jp.geinou.data.SiteMenuItem;
import com.valbetor.friendlib.BaseReaderActivity;
import com.valbetor.friendlib.ValbetorAsyncTask;
import com.valbetor.friendlib.http.ValbetorHttpClient;
import com.valbetor.friendlib.ui.AmznHelper;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

//a list of news from a site whether it's rss or html
public class NewsFeeder extends ListActivity {

	/**
	 * Site to show, read from the "menuitem" extra; its link, type, selector and parser drive
	 * Feeder, and its title fills the title bar.
	 */
	private SiteMenuItem mSiteMenuItem;

	/**
	 * Assigned only in installContent, after loadPage has already started Feeder; rows reach it
	 * through addNewsItem.
	 */
	private NewsItemAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run first because both the title bar and Feeder read mSiteMenuItem.
		loadData();

		// Also sets the content view, so it has to come before loadPage, whose onPreExecute looks
		// up the progress bar in that layout.
		initCustomTitlebar();
		loadPage();

		// if app not in amazon mode, install ad
		if (!AmznHelper.isAmazonMode(this))
			DefaultListActivity.installAds(this);

		installContent();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// Uses the same extra keys and values as doReadLink in NewsItemDialogBuilder, so a tap and
		// the dialog's read action open the reader the same way.
		Intent i = new Intent(this, ReaderActivity.class);
		NewsItem ni = mAdapter.getItem(position);
		i.putExtra("key_item_title", ni.title);
		i.putExtra("key_item_link", ni.link);
		i.putExtra("key_item_parser", ni.parserId);
		startActivity(i);
	}

	private void loadData() {

		Bundle extras = getIntent().getExtras();
		// There is no null check here, so the activity expects to be started with a "menuitem"
		// parcelable.
		mSiteMenuItem = extras.getParcelable("menuitem");
	}

	private void initCustomTitlebar() {
		// The custom title feature has to be requested before setContentView, and setFeatureInt
		// applies the title layout only after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.newsfeed);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);

		// change titlebar background.
		if (AmznHelper.isAmazonMode(this))
			findViewById(R.id.titlebar).setBackgroundResource(
					R.drawable.bg_grad_orange);

		TextView textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		textViewTitle.setText(mSiteMenuItem.title);
	}

	private void installContent() {

		// popup contextmenu on long press
		getListView().setOnCreateContextMenuListener(
				new View.OnCreateContextMenuListener() {

					@Override
					public void onCreateContextMenu(ContextMenu menu, View v,
							ContextMenu.ContextMenuInfo menuInfo) {

						AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
						// Lookup the selected item.
						NewsItem ni = mAdapter.getItem(info.position);

						// show context menu
						NewsItemDialogBuilder dialogBuilder = new NewsItemDialogBuilder(
								NewsFeeder.this, ni.title, ni);
						// Replaces the builder's default three entries with the four-entry list
						// that starts with read; the ContextMenu passed in is left empty and a
						// dialog is shown instead.
						dialogBuilder.setFullItems(NewsFeeder.this, ni);
						NewsItemAdapter.showNewsItemDialog(NewsFeeder.this,
								dialogBuilder);
					}
				});

		mAdapter = new NewsItemAdapter(this);

		setListAdapter(mAdapter);
	}

	private void showToast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG)
				.show();
	}

	private synchronized void addNewsItem(NewsItem n) {
		mAdapter.add(n);
	}

	private void loadPage() {

		// doInBackground reads these back by position: 0 is the link, 1 the type, 2 the selector
		// and 3 the parser.
		new Feeder().execute(mSiteMenuItem.link,
				mSiteMenuItem.type, mSiteMenuItem.selector,
				mSiteMenuItem.parser);
	}

	private void setLoading(boolean value) {
		findViewById(R.id.progressBarLoad).setVisibility(
				value ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		if (!AmznHelper.isAmazonMode(this))
			inflater.inflate(R.menu.options_menu, menu);
		else
			inflater.inflate(R.menu.options_menu_amazon, menu);

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Shows a centred hint toast each time the menu is prepared, but only when isAmazonMode is
		// false.
		if (!AmznHelper.isAmazonMode(this)) {
			Toast toast = Toast.makeText(this,
					getString(R.string.menu_toast_on_prep), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Main.doOnMenuItemSelected gets the first chance at the item, and the superclass is called
	 * only when it returns false.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		// true if handled
		return Main.doOnMenuItemSelected(this, item)
				|| super.onMenuItemSelected(featureId, item);
	}

	private class Feeder extends ValbetorAsyncTask<String, NewsItem, String> {

		@Override
		protected String doInBackground(String... params) {

			String path = params[0];
			String type = params[1];
			String selector = params[2];
			String parser = params[3];

			String site = mSiteMenuItem.link;
			// Allows two fetch attempts: a timeout or socket error decrements it, so a second such
			// failure ends the task with a message, while a timeout followed by a success breaks
			// out with the text after two calls.
			int retry = 2;

			Log.d("URL", path + " ");

			Document doc;

			String text = "";
			while (retry > 0) {

				if (!path.startsWith("OVERRIDE")) {
					try {
						// The narrower socket exceptions are caught before IOException, which they
						// extend; an unknown host or any other IOException fails at once without a
						// retry.
						text = ValbetorHttpClient.rawTextFetch(path);
						break;
					} catch (SocketTimeoutException st) {
						st.printStackTrace();
						retry--;

						if (retry == 0)
							return "Error : Internet Connection is too slow try again later.";
					} catch (SocketException se) {
						se.printStackTrace();
						retry--;

						if (retry == 0)
							return "Error : Internet Connection is too slow try again later.";
					} catch (UnknownHostException uh) {
						return "Error : No internet connection or problem with the web.";
					} catch (IOException e1) {
						e1.printStackTrace();
						return "Error : Unknown Error";
					}
				} else {
					// A path starting with OVERRIDE carries a title and URL instead of a fetch
					// address, and it is wrapped into a single anchor so that a selector can match
					// it without any network call.
					path = path.replace("OVERRIDE", "");

					// OVERRIDE<title>|<url>
					String title = path.split("\\|")[0];
					String url = path.split("\\|")[1];

					String html = "<a href=\"" + url + "\">" + title + "</a>";

					Document docPlain = Jsoup.parse(html);

					text = docPlain.html();
					break;
				}
			}

			doc = Jsoup.parse(text);

			if (type.equalsIgnoreCase("rss")) {
				Elements itemlist = doc.select("item");

				for (Element item : itemlist) {

					// 0 - title, 1 - description, 2 - pubDate, 3 - enclosure,
					// 4 - guid
					String texts[] = new String[5];

					String openCdata = "<![CDATA[";
					String closeCdata = "]]>";

					int i = 0;
					// title may contain cdata tag
					Elements etTitle = item.getElementsByTag("title");
					// Each field element is removed after its text is read, so once all five are
					// gone the item's remaining text is taken as the link, because the feed is
					// parsed as HTML rather than XML.
					texts[i++] = etTitle.remove().text();

					// 1 description
					texts[i++] = item.getElementsByTag("description").remove()
							.text();

					// 2 - pubDate
					texts[i++] = item.getElementsByTag("pubDate")
							.remove().text();

					// 3 - enclosure
					texts[i++] = item.getElementsByTag("enclosure").remove()
							.text();

					// 4 - guid
					texts[i++] = item.getElementsByTag("guid").remove().text();

					// what remains of the item is the link
					String link = item.text().trim();

					// strip cdata
					for (i = 0; i < texts.length; i++) {
						// CDATA markers are stripped in case the parser kept them as literal text.
						texts[i] = texts[i].replace(openCdata, "").replace(
								closeCdata, "");
					}

					link = link.replace(openCdata, "").replace(closeCdata, "");

					// keep only the part starting at the last host occurrence
					if (link.contains("dailynews.yahoo.co.jp")) {
						link = link.substring(link.lastIndexOf("dailynews.yahoo.co.jp")
								+ "dailynews.yahoo.co.jp".length());
						link = "http://dailynews.yahoo.co.jp" + link;
					}

					// Only the title, description and link are stored; pubDate, enclosure and guid
					// are read and stripped but not kept.
					NewsItem n = new NewsItem(mSiteMenuItem.getSiteId(),
							texts[0], texts[1], link, parser);

					// Each item is published as soon as it is parsed, so rows appear one by one
					// rather than after the whole feed.
					publishProgress(n);
				}
			} else {
				// Base href of the fetched page, used only by the generic resolver below.
				String basehtml = BaseReaderActivity.getBaseHref(doc);

				// if type is not rss then use css selector.
				Elements alist = doc.select(selector);
				for (Element a : alist) {

					// relative to absolute link
					String href = a.attr("href");

					// Only relative hrefs are rewritten, and only when the site has a parser id;
					// otherwise the href is used as found.
					if (mSiteMenuItem.parser != null
							&& href.startsWith("http://") == false
							&& href.startsWith("https://") == false) {

						// Each known parser id prefixes its own site root; an unknown id falls
						// back to the headlines prefix for hrefs starting with "/hl", or otherwise
						// to the generic resolver.
						if (mSiteMenuItem.parser.equals("parse_sportsnavi")) {
							href = "http://sportsnavi.yahoo.co.jp" + href;

							// drop extra elements inside the anchor
							Elements liInfo = a.select("div");
							// The divs are removed before a.text() is read below, so their text
							// stays out of the headline.
							if (!liInfo.isEmpty()) {
								liInfo.remove();

							}
						} else if (mSiteMenuItem.parser.equals(
								"parse_sportiva")) {
							href = "http://sportiva.shueisha.co.jp" + href;

						} else if (mSiteMenuItem.parser.equals(
								"parse_number")) {

							href = "http://number.bunshun.jp" + href;
						} else if (mSiteMenuItem.parser.equals(
								"parse_zakzak")) {

							// For this parser only a "../../" prefix is turned into the site root;
							// other relative forms stay as they are.
							href = href.replace("../../",
									"http://www.zakzak.co.jp/");

						} else if (mSiteMenuItem.parser.equals(
								"parse_jsports")) {
							href = "http://www.jsports.co.jp" + href;
						} else {
							if (href.startsWith("/hl")) {
								href = "http://headlines.yahoo.co.jp" + href;

							} else {
								href = BaseReaderActivity
										.resolveRelativeLinkGeneric(href, site,
												basehtml);
							}
						}
					}

					// HTML items have no description, so an empty string is stored.
					NewsItem n = new NewsItem(mSiteMenuItem.getSiteId(), a
							.text(), "", href, parser);

					publishProgress(n);
				}
			}

			// Null means success even when nothing matched, and onPostExecute shows a toast only
			// for a non-null message.
			return null;
		}

		@Override
		protected void onProgressUpdate(NewsItem... values) {
			super.onProgressUpdate(values);
			addNewsItem(values[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			setLoading(false);

			if (result != null) {
				showToast(result);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The progress bar stays visible from here until onPostExecute hides it, whatever the
			// result.
			setLoading(true);
		}
	}

}
