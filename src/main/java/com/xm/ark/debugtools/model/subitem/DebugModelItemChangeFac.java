/*
 * Holds the choice item type: a list of ExpandItem options, and onChanged, which ChangeItemView
 * calls with the selected option when OK is pressed.
 */
package com.xm.ark.debugtools.model.subitem;

import java.util.List;

public class DebugModelItemChangeFac {

    /**
     * 一组单选项，确认时回调选中的一项
     */
    public abstract static class DebugModelItemChange extends DebugModelItem {

        public final List<ExpandItem> items;

        public DebugModelItemChange(String title, List<ExpandItem> items) {
            super(title);
            this.items = items;
        }

        public abstract void onChanged(ExpandItem item);

        @Override
        public ItemType getItemType() {
            return ItemType.CHANGE;
        }
    }
}
