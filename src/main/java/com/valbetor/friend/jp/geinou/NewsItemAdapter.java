/*
 * Adapts NewsItems to rows of the news_item layout through DefaultItemAdapter and adds to each row
 * a menu button that opens the four-action item dialog, the same dialog NewsFeeder shows on a long
 * press.
 */
package com.valbetor.friend.jp.geinou;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.valbetor.friend.jp.geinou.data.NewsItem;

import java.util.ArrayList;

// adapter whose rows have a menu button opening the item dialog
public class NewsItemAdapter extends DefaultItemAdapter<NewsItem> {

	private Context mContext;

	NewsItemAdapter(Activity context) {
		super(context, R.layout.news_item, R.id.textViewHeadline,
				new ArrayList<NewsItem>());

		mContext = context;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = super.getView(position, convertView, parent);

		final NewsItem ni = getItem(position);

		ImageButton ibMenu = (ImageButton) rowView
				.findViewById(R.id.imageButtonMenu);
		// The button is made unfocusable so it does not take focus from the list row, which would
		// keep row taps from reaching onListItemClick.
		ibMenu.setFocusable(false);
		// The listener is set again on every call because convertView rows are reused for other
		// positions, and it captures this position's item.
		ibMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// show context menu
				NewsItemDialogBuilder dialogBuilder = new NewsItemDialogBuilder(
						mContext, ni.title, ni);

				dialogBuilder.setFullItems(mContext, ni);
				showNewsItemDialog(mContext, dialogBuilder);
			}
		});

		return rowView;
	}

	public static void showNewsItemDialog(Context context,
			NewsItemDialogBuilder dialogBuilder) {
		dialogBuilder.create().show();
	}


}
