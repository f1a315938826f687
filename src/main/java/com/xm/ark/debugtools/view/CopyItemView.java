/*
 * Shows a debug copy item as a padded vertical title over content; a tap anywhere on the view
 * copies the content to the system clipboard as plain text labelled with the title.
 */
package com.xm.ark.debugtools.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;

import unnamed.DensityUtils;

public class CopyItemView extends LinearLayout {

    private final TextView titleView;
    private final TextView contentView;

    public CopyItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // One value from DensityUtils.dpToPx for 12 pads all four sides equally.
        int padding = DensityUtils.dpToPx(context, 12);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        contentView = new TextView(context);
        addView(titleView);
        addView(contentView);
    }

    public void bindCopyItem(DebugModelItemCopyFac.DebugModelItemCopy item) {
        titleView.setText(item.title);
        contentView.setText(item.content);
        setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The new clip replaces whatever the clipboard held, and no confirmation is shown.
            clipboard.setPrimaryClip(ClipData.newPlainText(item.title, item.content));
        });
    }
}
