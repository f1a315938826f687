/*
 * Plain button for a debug button item: binding sets the title and replaces any earlier click
 * listener with one that runs the item's action.
 */
package com.xm.ark.debugtools.view;

import android.content.Context;
import android.widget.Button;

import com.xm.ark.debugtools.model.subitem.DebugModelItemButtonFac;

public class ButtonItemView extends Button {

    public ButtonItemView(Context context) {
        super(context);
    }

    public void bindButtonItem(DebugModelItemButtonFac.DebugModelItemButton item) {
        setText(item.title);
        setOnClickListener(v -> item.action.run());
    }
}
