/*
 * Lays out a text field and an OK button side by side; OK passes the field's current text,
 * possibly empty, to the item's onSubmit.
 */
package com.xm.ark.debugtools.view;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.xm.ark.debugtools.R;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;

public class EditItemView extends LinearLayout {

    private final EditText editText;
    private final Button okButton;

    public EditItemView(Context context) {
        super(context);
        editText = new EditText(context);
        okButton = new Button(context);
        okButton.setText(R.string.debug_tool_ok);
        // Width 0 with weight 1 lets the text field take all the row width the button leaves over.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(okButton);
    }

    public void bindEditItem(DebugModelItemEditFac.DebugModelItemEdit item) {
        editText.setHint(item.title);
        okButton.setOnClickListener(v -> item.onSubmit(editText.getText().toString()));
    }
}
