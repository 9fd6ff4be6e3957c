// Stand-in for the VideoEnabledWebView helper (not served by any registry): a WebView that can
// be declared in layouts; full-screen video is handled by VideoEnabledWebChromeClient.
package com;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class VideoEnabledWebView extends WebView {

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
