// Stand-in for the persistentsearch library (not served by any registry): one suggestion row
// of the SearchBox, a title with an optional icon.
package com.quinny898.library.persistentsearch;

import android.graphics.drawable.Drawable;

public class SearchResult {

    public String title;
    public Drawable icon;

    public SearchResult(String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }
}
