package com.valbetor.friend.jp.geinou.data;

/**
 * A headline of a menu entry; parserId picks the reader's rule for the article at link.
 */
public class NewsItem extends DataItem {
	public final String siteId;
	public final String description;
	public final String link;
	public final String parserId;

	public NewsItem(String siteId, String title, String description, String link,
			String parserId) {
		super(title);
		this.siteId = siteId;
		this.description = description;
		this.link = link;
		this.parserId = parserId;
	}
}
