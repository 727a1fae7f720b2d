/*
 * Adapts a list of DataItem subclasses to list rows: getView reuses or inflates the row layout,
 * finds the text view by the stored id and shows the title of the item at that position.
 */
package com.valbetor.friend.jp.geinou;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valbetor.friend.jp.geinou.data.DataItem;

import java.util.ArrayList;

/**
 * This ArrayAdapter maps the data of DataItems to each element corresponding
 * to each TextViews. There will be one to one correspondence between each TextView
 * and each DataItem.
 *
 * @param <T> Type of DataItems
 */
public class DefaultItemAdapter<T extends DataItem> extends ArrayAdapter<T>
{
    private final int mTextViewResourceId;
    private final int mRowLayoutResourceId;
    private final ArrayList<T> mItems;
    private final Activity context;

    public DefaultItemAdapter(Activity context, int rowLayoutResourceId,
            int textViewResourceId, ArrayList<T> items)
    {
        super(context, textViewResourceId, items);
        this.context = context;
        mItems = items;
        mTextViewResourceId = textViewResourceId;
        mRowLayoutResourceId = rowLayoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is the recycled row from the ListView; a new row is inflated only when it is
        // null.
        View rowView = inflate(convertView);
        TextView textView = (TextView) rowView.findViewById(mTextViewResourceId);
        setAppearance(textView);
        // position indexes mItems, the same list handed to the superclass, so it stays within the
        // range that getCount reports.
        textView.setText(mItems.get(position).getTitle());

        return rowView;
    }

    private View inflate(View rowView) {
        if (rowView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            // With a null root the attach flag has no effect; the ListView attaches the returned
            // row itself.
            rowView = inflater.inflate(mRowLayoutResourceId, null, true);
        }
        return rowView;
    }

    private void setAppearance(TextView textView) {
    }
}
