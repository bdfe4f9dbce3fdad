/*
 * Backs a list or grid of BlockingTag entries. setItems replaces the contents and notifies the
 * view, and getView inflates or reuses rows through ViewHolder, painting them for the current
 * night mode. Each row's click is forwarded to the owning AbsListView as an item click. Night mode
 * is read only while binding, so setNightMode affects rows bound afterwards, not rows already
 * shown.
 */
package com.ixtavio.ca.ui.ca.apiimpl.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavio.ca.ui.ca.R$drawable;
import com.ixtavio.ca.ui.ca.R$id;
import com.ixtavio.ca.ui.common.view.RoundFrameLayout;
import com.ixtavio.feed.nativead.BlockingTag;

import java.util.ArrayList;
import java.util.List;

public class BlockListAdapter extends BaseAdapter {

    /**
     * Owned by the adapter; setItems copies the caller's entries in, never keeping the caller's
     * list.
     */
    public final List<BlockingTag> items = new ArrayList<>();
    public final AbsListView listView;
    public final Context context;
    public final int itemLayoutId;
    public boolean nightMode;

    public BlockListAdapter(Context context, AbsListView listView, int itemLayoutId) {
        this.context = context;
        this.listView = listView;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BlockingTag getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever setItems reorders entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BlockingTag data = getItem(position);
        View view;
        ViewHolder holder;
        // The holder is stored in the view tag on first inflate and read back on reuse, so
        // convertView must be a row this adapter created.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Example: in night mode the row base is 0xff424242 and RoundFrameLayout animates toward
        // 0xff707070; in day mode it is 0xffebebeb toward 0xffe0e0e0.
        int startColor = nightMode ? 0xff424242 : 0xffebebeb;
        int endColor = nightMode ? 0xff707070 : 0xffe0e0e0;
        if (holder.itemView instanceof RoundFrameLayout) {
            ((RoundFrameLayout) holder.itemView).setAnimatedColors(startColor, endColor);
        }
        // Set on reused rows too, so a row recycled after a mode switch does not keep the old
        // colour.
        holder.itemView.setBackgroundColor(startColor);
        if (holder.titleView != null) {
            holder.titleView.setText(data.getName());
            holder.titleView.setTextColor(nightMode ? Color.WHITE : Color.BLACK);
        }
        if (holder.iconView != null) {
            // The arrow shows only for tags with a non-empty URL; otherwise it is GONE and takes
            // no space.
            boolean hasUrl = !TextUtils.isEmpty(data.getUrl());
            holder.iconView.setVisibility(hasUrl ? View.VISIBLE : View.GONE);
            if (hasUrl) {
                holder.iconView.setImageResource(nightMode ? R$drawable.ic_caui_block_arrow_right_night :
                        R$drawable.ic_caui_block_arrow_right);
            }
        }
        return view;
    }

    /**
     * A null list just clears the items; the view is notified after the copy.
     */
    public void setItems(List<BlockingTag> items) {
        this.items.clear();
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public class ViewHolder {

        public final TextView titleView;
        public final ImageView iconView;
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            // Forwards the row click through listView.performItemClick with the row's current
            // position and id 0, so the list's item click listener handles it.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.performItemClick(v, listView.getPositionForView(v), 0);
                }
            });
            // Either view may be absent from the given layout, which is why getView checks both
            // for null.
            titleView = (TextView) itemView.findViewById(R$id.feed_title);
            iconView = (ImageView) itemView.findViewById(R$id.feed_icon);
        }
    }
}
