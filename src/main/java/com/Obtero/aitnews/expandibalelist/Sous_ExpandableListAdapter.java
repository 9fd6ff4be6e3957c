package com.Obtero.aitnews.expandibalelist;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * The drawer's second panel: each sub-category title of one category as a group row, with no
 * children. The map the callers pass is not used.
 */
public class Sous_ExpandableListAdapter extends ExpandableListAdapter {

    public Sous_ExpandableListAdapter(Context context, List<String> listDataHeader, HashMap<?, ?> listChildData) {
        super(context, listDataHeader, new HashMap<String, List<String>>());
    }
}
