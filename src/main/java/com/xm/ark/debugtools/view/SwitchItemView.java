/*
 * Switch for a debug switch item, padded on every side by DensityUtils.dpToPx for 12.
 */
package com.xm.ark.debugtools.view;

import android.content.Context;
import android.widget.Switch;

import com.xm.ark.debugtools.model.subitem.DebugModelItemSwitchFac;

import unnamed.DensityUtils;

public class SwitchItemView extends Switch {

    public SwitchItemView(Context context) {
        super(context);
        int padding = DensityUtils.dpToPx(context, 12);
        setPadding(padding, padding, padding, padding);
    }

    public void bindSwitchItem(DebugModelItemSwitchFac.DebugModelItemSwitch item) {
        setText(item.title);
        // setChecked runs before the new listener is attached, so the initial state is not
        // reported to this item.
        setChecked(item.checked);
        setOnCheckedChangeListener((buttonView, isChecked) -> item.onCheckedChanged(isChecked));
    }
}
