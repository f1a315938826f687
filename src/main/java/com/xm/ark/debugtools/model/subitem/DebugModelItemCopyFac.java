/*
 * Holds the copy item type: CopyItemView shows title and content, and on click puts content on the
 * clipboard labelled with title.
 */
package com.xm.ark.debugtools.model.subitem;

public class DebugModelItemCopyFac {

    /**
     * 展示一段内容，点击复制到剪贴板
     */
    public static class DebugModelItemCopy extends DebugModelItem {

        public final String content;

        public DebugModelItemCopy(String title, String content) {
            super(title);
            this.content = content;
        }

        @Override
        public ItemType getItemType() {
            return ItemType.COPY;
        }
    }
}
