/*
 * Extends rey's material dialog so a screen can set one typeface on the title and all three action
 * buttons. Its builder is extended so that it produces this Dialog type. The builder's overrides
 * cast the library's callbacks to this package's Dialog and DialogFragment, then route them to
 * overloads that subclasses replace. By default the positive and negative actions both just
 * dismiss.
 */
package com.Obtero.aitnews.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's dialog: rey's material dialog with the app's font on its title and actions.
 */
public class Dialog extends com.rey.material.app.Dialog {

    public Dialog(Context context, int style) {
        super(context, style);
    }

    public void setTypeface(Typeface typeface) {
        // These are protected fields of the library dialog, and each one is restyled here.
        mTitle.setTypeface(typeface);
        mPositiveAction.setTypeface(typeface);
        mNegativeAction.setTypeface(typeface);
        mNeutralAction.setTypeface(typeface);
    }

    /**
     * Builds a Dialog and hands it, and the DialogFragment that shows it, to the app's overrides.
     */
    public static class Builder extends com.rey.material.app.Dialog.Builder {

        public Builder(int styleId) {
            super(styleId);
        }

        @Override
        protected Dialog onBuild(Context context, int styleId) {
            return new Dialog(context, styleId);
        }

        @Override
        protected void onBuildDone(com.rey.material.app.Dialog dialog) {
            // The cast holds because onBuild always creates this Dialog class.
            onBuildDone((Dialog) dialog);
        }

        protected void onBuildDone(Dialog dialog) {
        }

        @Override
        public void onPositiveActionClicked(com.rey.material.app.DialogFragment fragment) {
            // The cast holds only for fragments made by this package's DialogFragment.newInstance.
            onPositiveActionClicked((DialogFragment) fragment);
        }

        public void onPositiveActionClicked(DialogFragment fragment) {
            fragment.dismiss();
        }

        @Override
        public void onNegativeActionClicked(com.rey.material.app.DialogFragment fragment) {
            onNegativeActionClicked((DialogFragment) fragment);
        }

        public void onNegativeActionClicked(DialogFragment fragment) {
            fragment.dismiss();
        }
    }
}
