/*
 * Holds the switch item type: checked is only the initial state SwitchItemView shows and never
 * changes; each toggle is reported through onCheckedChanged instead.
 */
package com.xm.ark.debugtools.model.subitem;

public class DebugModelItemSwitchFac {

    /**
     * 一个开关，切换时回调 onCheckedChanged
     */
    public abstract static class DebugModelItemSwitch extends DebugModelItem {

        public final boolean checked;

        public DebugModelItemSwitch(String title, boolean checked) {
            super(title);
            this.checked = checked;
        }

        public abstract void onCheckedChanged(boolean checked);

        @Override
        public ItemType getItemType() {
            return ItemType.SWITCH;
        }
    }
}
