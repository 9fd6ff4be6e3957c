// Stand-in for the AVLoadingIndicator library (not served by any registry): a loading indicator,
// the platform's turning progress wheel. The app also uses it where a ProgressBar is expected.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
