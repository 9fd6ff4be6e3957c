/*
 * Shows the post list in a RecyclerView by borrowing DashbordActivity's list-style ItemAdapter.
 * One ItemAdapter is made lazily with the first view holder, over the same list. Each holder's
 * view is then rebound by passing it back to that adapter as its convertView.
 */
package com.aitnews;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.Obtero.aitnews.DashbordActivity;
import com.Obtero.aitnews.util.Post_Classe;

import java.util.ArrayList;

/**
 * DashbordActivity's feed in a RecyclerView. Each row is made and bound by the activity's own
 * ItemAdapter (element_post, tap opens DetailActivity, WhatsApp share).
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Post_Classe> mItemList;
    private DashbordActivity.ItemAdapter mRows;

    public RecyclerAdapter(ArrayList<Post_Classe> itemList) {
        mItemList = itemList;
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Built here, not in the constructor, because it needs the activity, which only the
        // parent's context supplies. The cast requires the list to sit in a DashbordActivity.
        if (mRows == null) {
            DashbordActivity activity = (DashbordActivity) parent.getContext();
            mRows = activity.new ItemAdapter(activity, R.layout.element_post, mItemList);
        }
        // Position 0 only serves to inflate a row, and onBindViewHolder later fills it with the
        // real post.
        return new RecyclerView.ViewHolder(mRows.getView(0, null, parent)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Passing the holder's own view as convertView makes ItemAdapter refill that view instead
        // of inflating another.
        mRows.getView(position, holder.itemView, (ViewGroup) holder.itemView.getParent());
    }
}
