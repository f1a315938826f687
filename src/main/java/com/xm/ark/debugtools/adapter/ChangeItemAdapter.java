/*
 * Single-choice list adapter over ExpandItem entries, where the selection lives in each item's
 * isSelect flag. Binding styles a row as selected or unselected from that flag. Tapping a row
 * clears every flag, sets the tapped one, records its position and redraws the whole list, so
 * after a tap exactly one row is selected.
 */
package com.xm.ark.debugtools.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.debugtools.R;
import com.xm.ark.debugtools.model.subitem.ExpandItem;
import com.obraren.step_obraren.StringHelper;

import java.util.List;

public class ChangeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so isSelect changes are written into the caller's items.
     */
    private List<ExpandItem> items;
    /**
     * Position of the last tapped row; it starts at 0 and is set only in the click handler.
     */
    private int selectedPosition;

    public ChangeItemAdapter(List<ExpandItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Unselects every item and redraws; it returns early on a null or empty list, where there is
     * nothing to clear.
     */
    public void clearSelection() {
        if (getItemCount() == 0) {
            return;
        }
        for (ExpandItem item : items) {
            item.isSelect = false;
        }
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ChangeItemViewHolder changeItemViewholder = (ChangeItemViewHolder) holder;
        changeItemViewholder.titleView.setText(items.get(position).showTitle());
        // Both branches set the background, text color and check-mark visibility, because a
        // recycled holder keeps whatever the previous row set.
        if (items.get(position).isSelect) {
            changeItemViewholder.itemView.setBackground(changeItemViewholder.itemView.getResources().getDrawable(R.drawable.bg_item_server_select));
            changeItemViewholder.titleView.setTextColor(Color.parseColor(StringHelper.resolve("")));
            changeItemViewholder.selectView.setVisibility(View.VISIBLE);
        } else {
            changeItemViewholder.itemView.setBackground(changeItemViewholder.itemView.getResources().getDrawable(R.drawable.bg_item_server_unselect));
            changeItemViewholder.titleView.setTextColor(Color.parseColor(StringHelper.resolve("")));
            changeItemViewholder.selectView.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind, and it captures the position passed to that
        // bind.
        changeItemViewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The code does a full reset and then a whole-list redraw, because the previously
                // selected row is not tracked separately; tapping row 2 while row 0 is selected
                // redraws both.
                for (ExpandItem item : items) {
                    item.isSelect = false;
                }
                items.get(position).isSelect = true;
                selectedPosition = position;
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change, parent, false);
        return new ChangeItemViewHolder(rootView);
    }

    private class ChangeItemViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView selectView;

        private ChangeItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_item_title);
            selectView = itemView.findViewById(R.id.iv_select);
        }
    }
}
