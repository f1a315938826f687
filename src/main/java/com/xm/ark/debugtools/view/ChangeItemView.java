/*
 * Stacks the item title, a vertical list of its options and an OK button. Binding gives the list a
 * fresh ChangeItemAdapter over the item's options, and OK passes the option at the adapter's
 * selected position to onChanged.
 */
package com.xm.ark.debugtools.view;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xm.ark.debugtools.R;
import com.xm.ark.debugtools.adapter.ChangeItemAdapter;
import com.xm.ark.debugtools.model.subitem.DebugModelItemChangeFac;

public class ChangeItemView extends LinearLayout {

    private final TextView titleView;
    private final RecyclerView listView;
    private final Button okButton;

    public ChangeItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        okButton = new Button(context);
        okButton.setText(R.string.debug_tool_ok);
        addView(titleView);
        addView(listView);
        addView(okButton);
    }

    public void bindChangeItem(DebugModelItemChangeFac.DebugModelItemChange item) {
        titleView.setText(item.title);
        ChangeItemAdapter adapter = new ChangeItemAdapter(item.items);
        listView.setAdapter(adapter);
        // The position is read when OK is pressed, not at bind time; a position outside items
        // makes List.get throw IndexOutOfBoundsException.
        okButton.setOnClickListener(v -> item.onChanged(item.items.get(adapter.getSelectedPosition())));
    }
}
