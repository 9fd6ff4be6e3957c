package com.Obtero.aitnews.util;

/**
 * Shows the dialog of a Dialog.Builder and keeps it across the activity's life.
 */
public class DialogFragment extends com.rey.material.app.DialogFragment {

    public static DialogFragment newInstance(Dialog.Builder builder) {
        DialogFragment fragment = new DialogFragment();
        fragment.mBuilder = builder;
        return fragment;
    }
}
