// Stand-in for com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter (StickyHeadersRecyclerView
// 0.4.x, served only built on the support library's RecyclerView): the adapter side of the sticky headers,
// over AndroidX's RecyclerView.
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
