package com.valbetor.friend.jp.geinou.data;

/**
 * A list item with a title. DefaultItemAdapter shows getTitle() in each row.
 */
public abstract class DataItem {
	public final String title;

	protected DataItem(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
