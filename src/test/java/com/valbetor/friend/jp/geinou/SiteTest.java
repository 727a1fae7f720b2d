/*
 * Checks Site, the screen that lists one site's menu. start passes a SiteItem under the "site"
 * extra. The "general" id yields a titled three-row list, an unknown id yields a toast and an
 * empty list, and tapping a row starts NewsFeeder with that row's SiteMenuItem.
 */
package com.valbetor.friend.jp.geinou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.friend.jp.geinou.data.SiteItem;
import com.valbetor.friend.jp.geinou.data.SiteMenuItem;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SiteTest {
	static Site start(String siteId) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Site.class)
				.putExtra("site", new SiteItem(siteId, "名前", Site.class.getName()));
		return Robolectric.buildActivity(Site.class, i).setup().get();
	}

	@Test
	public void showsTheMenuOfTheSiteXml() {
		Site site = start("general");

		assertEquals("芸能総合",
				((TextView) site.findViewById(R.id.textViewTitle)).getText().toString());
		assertEquals(Arrays.asList("芸能トピックス", "芸能ランキング", "映画"),
				MainTest.rows((ListView) site.findViewById(android.R.id.list)));
	}

	@Test
	public void aSiteWithoutXmlToastsAndListsNothing() {
		Site site = start("nosuch");

		assertEquals("Resource file not found for the site :nosuch (名前)",
				ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) site.findViewById(android.R.id.list)).getCount());
	}

	@Test
	public void tappingARowOpensItsHeadlines() {
		Site site = start("general");
		// Position 1 is the second row, "芸能ランキング", whose fields the started intent must carry.
		shadowOf((ListView) site.findViewById(android.R.id.list)).performItemClick(1);

		Intent i = shadowOf(site).getNextStartedActivity();
		assertEquals(NewsFeeder.class.getName(), i.getComponent().getClassName());
		// The parcel carries the site id along with the tapped row's title, link, type, selector
		// and parser, unchanged.
		SiteMenuItem item = i.getParcelableExtra("menuitem");
		assertEquals("general", item.getSiteId());
		assertEquals("芸能ランキング", item.title);
		assertEquals("http://headlines.yahoo.co.jp/hl?c=ent&t=l", item.link);
		assertEquals("html", item.type);
		assertEquals("ul.ranking li a", item.selector);
		assertEquals("parse_yahoo", item.parser);
	}
}
