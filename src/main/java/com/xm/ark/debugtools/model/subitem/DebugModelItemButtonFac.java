/*
 * Holds the button item type, whose ButtonItemView shows title and runs action on each click, so
 * action must not be null.
 */
package com.xm.ark.debugtools.model.subitem;

public class DebugModelItemButtonFac {

    /**
     * 一个按钮，点击执行 action
     */
    public static class DebugModelItemButton extends DebugModelItem {

        public final Runnable action;

        public DebugModelItemButton(String title, Runnable action) {
            super(title);
            this.action = action;
        }

        @Override
        public ItemType getItemType() {
            return ItemType.BUTTON;
        }
    }
}
