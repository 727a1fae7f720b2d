package com.valbetor.friendlib;

import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.valbetor.friendlib.http.ValbetorHttpClient;
import com.valbetor.friendlib.ui.AmznHelper;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Shows the article at the extra "key_item_link", titled by "key_item_title". The body is the part
 * that the entry of R.xml.reader_default for "key_item_parser" selects.
 */
public class BaseReaderActivity extends DefaultFragmentActivity
{
	private static final String KEY_ITEM_TITLE = "key_item_title";
	private static final String KEY_ITEM_LINK = "key_item_link";
	private static final String KEY_ITEM_PARSER = "key_item_parser";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		new ArticleLoader().execute(
				getIntent().getStringExtra(KEY_ITEM_LINK),
				getIntent().getStringExtra(KEY_ITEM_PARSER));
	}

	@Override
	protected void initFrame()
	{
		initFrame(this, R.layout.flib_reader_activity, R.layout.flib_titlebar);
		configTitleText(getIntent().getStringExtra(KEY_ITEM_TITLE));

		if (!AmznHelper.isAmazonMode(this)) {
			installAds(this);
		}
	}

	/**
	 * reviseContent()
	 * @param html
	 * @param parser
	 * @param bodyType
	 * @return
	 *  // "text" keeps only the body's text, HTML-escaped, in one paragraph; "html" stays as it is.
	 */
	protected String reviseContent(String html, String parser, String bodyType)
	{
		if ("text".equals(bodyType)) {
			html = "<p>" + TextUtils.htmlEncode(Jsoup.parse(html).text()) + "</p>";
		}
		return html;
	}

	/**
	 * getBaseHref()
	 * @param doc
	 * @return
	 *  // The href of the document's <base>, null when none.
	 */
	public static String getBaseHref(Document doc)
	{
		final Element base = doc.select("base[href]").first();
		return base == null ? null : base.attr("href");
	}

	/**
	 * resolveRelativeLinkGeneric()
	 * @param href
	 * @param site
	 * @param basehtml
	 * @return
	 *  // href made absolute against basehtml when given, else against site (the page's address).
	 *  // An absolute href, or one that can't be resolved, comes back unchanged.
	 */
	public static String resolveRelativeLinkGeneric(String href, String site, String basehtml)
	{
		try {
			URL base = new URL(site);
			if (basehtml != null) {
				base = new URL(base, basehtml);
			}
			return new URL(base, href).toString();
		}
		catch (MalformedURLException e) {
			return href;
		}
	}

	/**
	 * @return { selector, type } of the parser's entry in R.xml.reader_default, null when none.
	 */
	private String[] findParserEntry(String parser) throws IOException
	{
		if (parser == null) {
			return null;
		}
		final XmlResourceParser xml = getResources().getXml(R.xml.reader_default);
		try {
			for (int ev = xml.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = xml.next()) {
				if (ev == XmlPullParser.START_TAG && xml.getName().equals("parser")
						&& parser.equals(xml.getAttributeValue(null, "id"))) {
					return new String[] {
							xml.getAttributeValue(null, "selector"),
							xml.getAttributeValue(null, "type") };
				}
			}
		}
		catch (XmlPullParserException e) {
			throw new IOException(e);
		}
		finally {
			xml.close();
		}
		return null;
	}

	private void setLoading(boolean value)
	{
		findViewById(R.id.progressBarLoad).setVisibility(value ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Fetches the article; the result is the revised body, or null after a failure whose message
	 * is mIdError.
	 */
	private class ArticleLoader extends ValbetorAsyncTask<String, Void, String>
	{
		private String mLink;
		private int mIdError;

		@Override
		protected void onPreExecute()
		{
			setLoading(true);
		}

		@Override
		protected String doInBackground(String... params)
		{
			mLink = params[0];
			final String parser = params[1];
			try {
				final Document doc = Jsoup.parse(ValbetorHttpClient.rawTextFetch(mLink), mLink);
				final String[] entry = findParserEntry(parser);
				if (entry == null) {
					return reviseContent(doc.body().html(), parser, "html");
				}
				return reviseContent(doc.select(entry[0]).outerHtml(), parser, entry[1]);
			}
			catch (UnknownHostException e) {
				mIdError = R.string.flib_newsreader_error_connection_problem;
			}
			catch (SocketTimeoutException | SocketException e) {
				mIdError = R.string.flib_newsreader_error_connection_slow;
			}
			catch (IOException e) {
				mIdError = R.string.flib_newsreader_error_unknown;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String html)
		{
			setLoading(false);

			if (html != null) {
				((WebView) findViewById(R.id.webViewReaderArticle))
					.loadDataWithBaseURL(mLink, html, "text/html", "UTF-8", null);
			}
			else {
				showToast(getString(mIdError));
			}
		}
	}
}
