/*
 * Feeds an ExpandableListView from a list of group titles and a map from each title to its child
 * titles. Each lookup goes through the header list: the group position picks a title, and that
 * title is the key into the child map. Every row is inflated fresh from a stock platform layout,
 * and convertView is never reused. Each row also gets the font held in SplashscreenActivity.
 */
package com.Obtero.aitnews.expandibalelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.Obtero.aitnews.SplashscreenActivity;

import java.util.HashMap;
import java.util.List;

/**
 * The drawer's categories: one group per top-level title, its sub-category titles as children.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Used only by row() to inflate views.
     */
    private Context _context;
    private List<String> _listDataHeader;
    /**
     * Keyed by the group title strings, so two groups with the same title share one child list.
     */
    private HashMap<String, List<String>> _listDataChild;

    /**
     * While the menu is not loaded (listDataHeader null), setAdapter throws on getGroupCount: the
     * callers then rebuild the menu from the cached "list_menu".
     */
    public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, List<String>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public int getGroupCount() {
        return _listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A title with no entry in the map counts as zero children instead of failing. This is how
        // Sous_ExpandableListAdapter can pass an empty map and show groups only.
        List<String> children = _listDataChild.get(_listDataHeader.get(groupPosition));
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return _listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return _listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and change when the lists change, which is why hasStableIds
        // reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row accepts clicks; with false, the list view would not report child clicks.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return row(_context, android.R.layout.simple_expandable_list_item_1, (String) getGroup(groupPosition), parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return row(_context, android.R.layout.simple_list_item_1, (String) getChild(groupPosition, childPosition), parent);
    }

    /**
     * A title row in the app's font.
     */
    private View row(Context context, int layout, String title, ViewGroup parent) {
        // Passing attachToRoot false gives the row the parent's layout params but leaves adding
        // the row to the list view.
        TextView text = (TextView) LayoutInflater.from(context).inflate(layout, parent, false);
        text.setTypeface(SplashscreenActivity.fontstyle);
        text.setText(title);
        return text;
    }
}
