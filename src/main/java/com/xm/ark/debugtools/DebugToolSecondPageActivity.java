/*
 * Shows one debug model's items as a vertical list of item views. start packs the model's title
 * and tag into the intent, and onCreate reads them back, sets the title and wires the close
 * button. It then looks the model up by tag in DebugToolManager, so the model must be registered
 * there before launch. Each item becomes a view that matches its item type and is appended to the
 * container.
 */
package com.xm.ark.debugtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemButtonFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemChangeFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemSwitchFac;
import com.xm.ark.debugtools.view.ButtonItemView;
import com.xm.ark.debugtools.view.ChangeItemView;
import com.xm.ark.debugtools.view.CopyItemView;
import com.xm.ark.debugtools.view.EditItemView;
import com.xm.ark.debugtools.view.SwitchItemView;
import com.obraren.step_obraren.StringHelper;

import java.util.List;

/**
 * 方块一级页面对应的点击跳转二级页面
 */

public class DebugToolSecondPageActivity extends AppCompatActivity {

    /**
     * Title taken from the intent; when it is null or empty, a resolved default string is shown
     * instead.
     */
    private String title;

    /**
     * Tag used to find the model in DebugToolManager; it is 0 when the extra is absent.
     */
    private long modelTag;
    private TextView titleView;
    private ImageView closeView;

    private LinearLayout itemContainer;
    private DebugModel model;

    private void initData() {
        if (TextUtils.isEmpty(title)) {
            titleView.setText(StringHelper.resolve(""));
        } else {
            titleView.setText(title);
        }
    }

    private void initView() {
        titleView = findViewById(R.id.tv_page_title);
        closeView = findViewById(R.id.iv_exit);
        itemContainer = findViewById(R.id.ll_item_container);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_tool_second_page);
        Intent intent = getIntent();
        // These extra keys must match the ones start writes for the title and the tag.
        modelTag = intent.getLongExtra(StringHelper.resolve(""), 0);
        title = intent.getStringExtra(StringHelper.resolve(""));
        // initView must run before initData and bindListeners, because those use titleView and
        // closeView; calling them earlier would throw NullPointerException.
        initView();
        initData();
        bindListeners();
        // An unknown tag gives null, and so does a null or empty item list; in those cases the
        // page shows only the title and the close button.
        model = DebugToolManager.getInstance(this).getModel(modelTag);
        if (model != null) {
            List<DebugModelItem> debugModelItems = model.getDebugModelItems();
            if (debugModelItems != null && debugModelItems.size() > 0) {
                addItems(debugModelItems);
            }
        }
    }

    private void bindListeners() {
        // The method reference keeps click handling in onCloseClick, which finishes the page and
        // then reports the click to Sensors Data.
        closeView.setOnClickListener(this::onCloseClick);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Each item's getItemType picks both the view class and the cast to its concrete item class,
     * so an item whose type and class disagree throws ClassCastException. Unmatched types are
     * skipped. Views are appended in list order, so the list order is the display order.
     */
    private void addItems(List<DebugModelItem> debugModelItems) {
        for (DebugModelItem debugModelItem : debugModelItems) {
            switch (debugModelItem.getItemType()) {
                case COPY:
                    CopyItemView copyItemView = new CopyItemView(this);
                    DebugModelItemCopyFac.DebugModelItemCopy copy = (DebugModelItemCopyFac.DebugModelItemCopy) debugModelItem;
                    copyItemView.bindCopyItem(copy);
                    itemContainer.addView(copyItemView);
                    break;
                case CHANGE:
                    ChangeItemView changeItemView = new ChangeItemView(this);
                    DebugModelItemChangeFac.DebugModelItemChange change = (DebugModelItemChangeFac.DebugModelItemChange) debugModelItem;
                    changeItemView.bindChangeItem(change);
                    itemContainer.addView(changeItemView);
                    break;
                case SWITCH:
                    SwitchItemView switchItemView = new SwitchItemView(this);
                    DebugModelItemSwitchFac.DebugModelItemSwitch switchItem = (DebugModelItemSwitchFac.DebugModelItemSwitch) debugModelItem;
                    switchItemView.bindSwitchItem(switchItem);
                    itemContainer.addView(switchItemView);
                    break;
                case BUTTON:
                    ButtonItemView buttonItemView = new ButtonItemView(this);
                    DebugModelItemButtonFac.DebugModelItemButton buttonItem = (DebugModelItemButtonFac.DebugModelItemButton) debugModelItem;
                    buttonItemView.bindButtonItem(buttonItem);
                    itemContainer.addView(buttonItemView);
                    break;
                case EDIT:
                    EditItemView editItemView = new EditItemView(this);
                    DebugModelItemEditFac.DebugModelItemEdit editItem = (DebugModelItemEditFac.DebugModelItemEdit) debugModelItem;
                    editItemView.bindEditItem(editItem);
                    itemContainer.addView(editItemView);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The page receives only the model's title and tag and resolves everything else from
     * DebugToolManager's map, so the model must also be registered through addModel or
     * registerModel.
     */
    public static void start(Context context, DebugModel debugModel) {
        Intent intent = new Intent(context, DebugToolSecondPageActivity.class);
        intent.putExtra(StringHelper.resolve(""), debugModel.showTitle);
        intent.putExtra(StringHelper.resolve(""), debugModel.getDebugModelTag());
        // Non-activity callers, such as the manager's application context, need
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
