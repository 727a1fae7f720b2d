package com.valbetor.friend.jp.geinou.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entry of a site's menu: the page at link is read as RSS when type is "rss", otherwise as
 * HTML whose headline anchors the CSS selector finds. parser names the site's link and article
 * rules.
 */
public class SiteMenuItem extends DataItem implements Parcelable {
	private final String siteId;
	public final String link;
	public final String type;
	public final String selector;
	public final String parser;

	public SiteMenuItem(String siteId, String title, String link, String type, String selector,
			String parser) {
		super(title);
		this.siteId = siteId;
		this.link = link;
		this.type = type;
		this.selector = selector;
		this.parser = parser;
	}

	public String getSiteId() {
		return siteId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(siteId);
		dest.writeString(title);
		dest.writeString(link);
		dest.writeString(type);
		dest.writeString(selector);
		dest.writeString(parser);
	}

	public static final Parcelable.Creator<SiteMenuItem> CREATOR =
			new Parcelable.Creator<SiteMenuItem>() {
		@Override
		public SiteMenuItem createFromParcel(Parcel in) {
			return new SiteMenuItem(in.readString(), in.readString(), in.readString(),
					in.readString(), in.readString(), in.readString());
		}

		@Override
		public SiteMenuItem[] newArray(int size) {
			return new SiteMenuItem[size];
		}
	};
}
