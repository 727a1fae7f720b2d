/*
 * Supplies, as this dialog fragment's dialog, the rating dialog that DefaultFragmentActivity
 * builds for the given context.
 */
package com.valbetor.friendlib.dialog;

import android.app.Dialog;
import android.content.Context;

import com.valbetor.friendlib.DefaultFragmentActivity;

public class RatingDialogFragment extends DefaultDialogFragment {

    @Override
    protected Dialog createDialog(Context context) {
        return DefaultFragmentActivity.createRatingDialog(context);
    }

}
