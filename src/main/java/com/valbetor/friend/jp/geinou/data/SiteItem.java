package com.valbetor.friend.jp.geinou.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A site of the main list: its id names its res/xml file, and activity is the fully qualified
 * class of the screen that opens it.
 */
public class SiteItem implements Parcelable {
	public final String id;
	public final String title;
	public final String activity;

	public SiteItem(String id, String title, String activity) {
		this.id = id;
		this.title = title;
		this.activity = activity;
	}

	@Override
	public String toString() {
		return id + " (" + title + ")";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(activity);
	}

	public static final Parcelable.Creator<SiteItem> CREATOR = new Parcelable.Creator<SiteItem>() {
		@Override
		public SiteItem createFromParcel(Parcel in) {
			return new SiteItem(in.readString(), in.readString(), in.readString());
		}

		@Override
		public SiteItem[] newArray(int size) {
			return new SiteItem[size];
		}
	};
}
