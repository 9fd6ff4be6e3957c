// Stand-in for the Google Mobile Ads library (not served by any registry): a banner view that
// makes no network request; once an ad is asked for it shows an empty neutral box of banner
// height (50dp), and destroy() takes the box away again.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        showBox();
    }

    protected void showBox() {
        setMinimumHeight(Math.round(50 * getResources().getDisplayMetrics().density));
        setBackgroundColor(0xFFEEEEEE);
        requestLayout();
    }

    public void pause() {
        // nothing runs in the background
    }

    public void resume() {
        // nothing runs in the background
    }

    public void destroy() {
        removeAllViews();
        setMinimumHeight(0);
        setBackground(null);
        requestLayout();
    }
}
