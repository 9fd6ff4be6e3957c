// Stand-in for the Google Mobile Ads library (not served by any registry): a publisher banner
// view; it behaves like the stand-in AdView (pause, resume, destroy come from it).
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.ads.AdView;

public class PublisherAdView extends AdView {

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(PublisherAdRequest request) {
        showBox();
    }
}
