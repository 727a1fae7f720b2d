/*
 * Base for support-library dialog fragments: the dialog each subclass builds in createDialog is
 * returned as the fragment's dialog.
 */
package com.valbetor.friendlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public abstract class DefaultDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Receives getActivity(), so subclasses build the dialog with the host activity as its
     * context.
     */
    protected abstract Dialog createDialog(Context context);

}
