/*
 * Builds the action dialog for a NewsItem: the constructor sets a title, a cancel button and a
 * three-action list (share, copy, open), and setFullItems swaps in a four-action list that puts
 * read first. Each list has its own listener that maps its indexes to the do* helpers, which start
 * activities or write to the clipboard through the context passed in.
 */
package com.valbetor.friend.jp.geinou;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.valbetor.friend.jp.geinou.data.NewsItem;

public class NewsItemDialogBuilder extends AlertDialog.Builder {

	/**
	 * Used by the action helpers to start activities, read strings and reach the clipboard
	 * service.
	 */
	Context mContext;

	NewsItemDialogBuilder(Context context, String sTitle, final NewsItem ni) {
		super(context);
		mContext = context;

		setDefaultItems(context, ni);
		setTitle(sTitle);
		setNegativeButton(context.getString(R.string.dialog_link_action_negative),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
	}

	/**
	 * Calling setItems again replaces both the list and the listener set by setDefaultItems, so
	 * the indexes shift by one: 0 is read here but share in the default list.
	 */
	public void setFullItems(Context context, final NewsItem ni) {
		final CharSequence[] items = {
				context.getString(R.string.dialog_link_action_read),
				context.getString(R.string.dialog_link_action_share),
				context.getString(R.string.dialog_link_action_copy),
				context.getString(R.string.dialog_link_action_open) };

		setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				switch (item) {
				case 0:
					doReadLink(ni);
					break;
				case 1:
					doShareLink(ni.title, ni.link);
					break;
				case 2:
					doCopyLink(ni.link);
					break;
				case 3:
					doOpenLink(ni.link);
					break;
				default:
					// Reached only for an index outside the four listed entries.
					throw new IllegalStateException();
				}
				// Closes the dialog after any handled action.
				dialog.dismiss();
			}
		});

	}

	private void setDefaultItems(Context context, final NewsItem ni) {

		final CharSequence[] items = {
				context.getString(R.string.dialog_link_action_share),
				context.getString(R.string.dialog_link_action_copy),
				context.getString(R.string.dialog_link_action_open) };

		// Index 0 here is share, because this list has no read entry.
		setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				switch (item) {
				case 0:
					doShareLink(ni.title, ni.link);
					break;
				case 1:
					doCopyLink(ni.link);
					break;
				case 2:
					doOpenLink(ni.link);
					break;

				default:
					throw new IllegalStateException();
				}
				dialog.dismiss();
			}
		});

	}

	private void doReadLink(NewsItem ni) {

		Intent i = new Intent(mContext, ReaderActivity.class);
		i.putExtra("key_item_title", ni.title);
		i.putExtra("key_item_link", ni.link);
		i.putExtra("key_item_parser", ni.parserId);

		mContext.startActivity(i);
	}

	private void doShareLink(String title, String url) {

		Intent i = new Intent();
		i.setAction(Intent.ACTION_SEND);
		i.setType("text/plain");

		// The shared text puts the title and URL on separate lines, and the chooser lets the user
		// pick the receiving app.
		String shareData = title + "\n" + url;
		i.putExtra(Intent.EXTRA_TEXT, shareData);
		Intent iChooser = Intent.createChooser(i,
				mContext.getString(R.string.dialog_link_action_share));
		mContext.startActivity(iChooser);
	}

	private void doCopyLink(String url) {

		// update clipboard
		ClipboardManager clipboard = (ClipboardManager) mContext
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(url);
		// The toast shows the copied URL as confirmation.
		Toast.makeText(mContext, url, Toast.LENGTH_SHORT).show();
	}

	private void doOpenLink(String url) {

		// Hands the parsed URL to whichever app handles viewing it.
		mContext.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri
				.parse(url)));
	}

}
