/*
 * Holds typed references to the views of the weight record layout, each found once by id so
 * callers need no lookups of their own. inflate builds the layout and passes its root to bind,
 * which looks the views up in a fixed order and either returns a binding or throws, naming the
 * first id it could not find. The root itself must be a LinearLayout, as bind casts it.
 */
package com.quavafen.stepaward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavafen.stepaward.R;

public final class ActivityWeightRecordBinding implements ViewBinding {
  /**
   * The layout's outermost view, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout layoutRecordInput;

  @NonNull
  public final LinearLayout layoutRecordButtons;

  @NonNull
  public final EditText etWeight;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView btnMinus;

  @NonNull
  public final TextView btnPlus;

  @NonNull
  public final LinearLayout layoutGoal;

  @NonNull
  public final LinearLayout layoutGoalCurrent;

  @NonNull
  public final LinearLayout layoutGoalTarget;

  @NonNull
  public final LinearLayout layoutGoalFooter;

  @NonNull
  public final EditText etCurrentWeight;

  @NonNull
  public final EditText etTargetWeight;

  /**
   * Stores the views as given without checking them; bind is the path that guarantees each one
   * came from this layout.
   */
  public ActivityWeightRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnClose,
      @NonNull TextView tvTitle,
      @NonNull LinearLayout layoutRecordInput,
      @NonNull LinearLayout layoutRecordButtons,
      @NonNull EditText etWeight,
      @NonNull TextView btnSave,
      @NonNull TextView btnMinus,
      @NonNull TextView btnPlus,
      @NonNull LinearLayout layoutGoal,
      @NonNull LinearLayout layoutGoalCurrent,
      @NonNull LinearLayout layoutGoalTarget,
      @NonNull LinearLayout layoutGoalFooter,
      @NonNull EditText etCurrentWeight,
      @NonNull EditText etTargetWeight) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvTitle = tvTitle;
    this.layoutRecordInput = layoutRecordInput;
    this.layoutRecordButtons = layoutRecordButtons;
    this.etWeight = etWeight;
    this.btnSave = btnSave;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.layoutGoal = layoutGoal;
    this.layoutGoalCurrent = layoutGoalCurrent;
    this.layoutGoalTarget = layoutGoalTarget;
    this.layoutGoalFooter = layoutGoalFooter;
    this.etCurrentWeight = etCurrentWeight;
    this.etTargetWeight = etTargetWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeightRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached, so layout parameters on the layout's root
    // element have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeightRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added by hand below, so the view handed to bind is the
    // layout's root and never the parent, which inflate would return when attaching.
    View root = inflater.inflate(R.layout.activity_weight_record, parent, false);
    // Passing true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeightRecordBinding bind(@NonNull View rootView) {
    // Tracks the id of the first missing view for the error message
    int id;
    // Any missing view breaks out of this labelled block to the throw below, with id still holding
    // that view's id.
    missingId: {
      // Lookups run in this order, so with several views missing the error names the earliest; if
      // btn_close and et_weight are both absent, btn_close is reported.
      id = R.id.btn_close;
      // findViewById searches the whole tree under the root, so these views may sit at any depth.
      TextView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.layout_record_input;
      LinearLayout layoutRecordInput = rootView.findViewById(id);
      if (layoutRecordInput == null) {
        break missingId;
      }

      id = R.id.layout_record_buttons;
      LinearLayout layoutRecordButtons = rootView.findViewById(id);
      if (layoutRecordButtons == null) {
        break missingId;
      }

      id = R.id.et_weight;
      EditText etWeight = rootView.findViewById(id);
      if (etWeight == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_minus;
      TextView btnMinus = rootView.findViewById(id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btn_plus;
      TextView btnPlus = rootView.findViewById(id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.layout_goal;
      LinearLayout layoutGoal = rootView.findViewById(id);
      if (layoutGoal == null) {
        break missingId;
      }

      id = R.id.layout_goal_current;
      LinearLayout layoutGoalCurrent = rootView.findViewById(id);
      if (layoutGoalCurrent == null) {
        break missingId;
      }

      id = R.id.layout_goal_target;
      LinearLayout layoutGoalTarget = rootView.findViewById(id);
      if (layoutGoalTarget == null) {
        break missingId;
      }

      id = R.id.layout_goal_footer;
      LinearLayout layoutGoalFooter = rootView.findViewById(id);
      if (layoutGoalFooter == null) {
        break missingId;
      }

      id = R.id.et_current_weight;
      EditText etCurrentWeight = rootView.findViewById(id);
      if (etCurrentWeight == null) {
        break missingId;
      }

      id = R.id.et_target_weight;
      EditText etTargetWeight = rootView.findViewById(id);
      if (etTargetWeight == null) {
        break missingId;
      }

      // Reached only when all fourteen views were found; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityWeightRecordBinding((LinearLayout) rootView, btnClose, tvTitle, layoutRecordInput, layoutRecordButtons, etWeight, btnSave, btnMinus, btnPlus, layoutGoal, layoutGoalCurrent, layoutGoalTarget, layoutGoalFooter, etCurrentWeight, etTargetWeight);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry, so the
    // message shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, rather than returning null, makes a layout out of step with this class fail at
    // bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
