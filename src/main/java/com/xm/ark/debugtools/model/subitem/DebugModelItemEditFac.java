/*
 * Holds the text entry item type: EditItemView shows title as the hint and passes the entered text
 * to onSubmit when OK is pressed.
 */
package com.xm.ark.debugtools.model.subitem;

public class DebugModelItemEditFac {

    /**
     * 一个输入框，确认时回调 onSubmit
     */
    public abstract static class DebugModelItemEdit extends DebugModelItem {

        public DebugModelItemEdit(String title) {
            super(title);
        }

        public abstract void onSubmit(String text);

        @Override
        public ItemType getItemType() {
            return ItemType.EDIT;
        }
    }
}
