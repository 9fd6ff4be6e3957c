package com.Obtero.aitnews.util;

import android.os.Bundle;

/**
 * Shows the dialog of a Dialog.Builder and keeps it across the activity's life.
 */
public class DialogFragment extends com.rey.material.app.DialogFragment {

    public static DialogFragment newInstance(Dialog.Builder builder) {
        DialogFragment fragment = new DialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_BUILDER, builder);
        fragment.setArguments(args);
        return fragment;
    }
}
