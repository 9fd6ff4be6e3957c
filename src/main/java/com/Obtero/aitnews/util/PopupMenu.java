package com.Obtero.aitnews.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

public class PopupMenu {

    /**
     * A focusable popup that a touch outside dismisses. The caller sets its content, size and
     * animation.
     */
    public static PopupWindow newBasicPopupWindow(Context context) {
        PopupWindow window = new PopupWindow(context);
        window.setTouchable(true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return window;
    }
}
