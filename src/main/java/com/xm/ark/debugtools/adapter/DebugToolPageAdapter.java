/*
 * Binds each DebugModel to a grid tile that shows its title on a rounded background in the model's
 * color. Tapping a tile runs the model's runnable when it has one; otherwise it opens
 * DebugToolSecondPageActivity for that model. Either path reports the click to Sensors Data.
 */
package com.xm.ark.debugtools.adapter;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.debugtools.DebugToolSecondPageActivity;
import com.xm.ark.debugtools.R;
import com.xm.ark.debugtools.model.DebugModel;

import java.util.List;

import unnamed.DrawableUtils;

public class DebugToolPageAdapter extends RecyclerView.Adapter<DebugToolPageAdapter.DebugToolPageViewHolder> {

    private List<DebugModel> models;

    @Override
    public int getItemCount() {
        // setModels may never have been called, so a null list counts as empty.
        return models == null ? 0 : models.size();
    }

    public void setModels(List<DebugModel> models) {
        this.models = models;
    }

    @Override
    public DebugToolPageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_debug_tool_page, parent, false);
        return new DebugToolPageViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(DebugToolPageViewHolder holder, int position) {
        DebugModel model = models.get(position);
        holder.bind(model);
        // A runnable takes precedence over the detail page, and the early return keeps both from
        // happening.
        holder.itemView.setOnClickListener((view) -> {
            if (model.getRunnable() != null) {
                model.getRunnable().run();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            DebugToolSecondPageActivity.start(holder.itemView.getContext(), model);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    static class DebugToolPageViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private int cornerRadius;
        DebugToolPageViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            // Converts 8 dp to pixels with the system display metrics, giving 16 px at density
            // 2.0; the value is computed once per holder.
            cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().getDisplayMetrics());
        }

        void bind(DebugModel model) {
            titleView.setText(model.showTitle);
            // The background is rebuilt on each bind because holders are recycled across models
            // with different colors.
            itemView.setBackground(DrawableUtils.createRoundDrawable(cornerRadius, model.color, true, 0));
        }
    }
}
