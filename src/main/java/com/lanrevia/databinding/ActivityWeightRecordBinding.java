/*
 * Holds typed references to the views of the activity_weight_record layout, so a page can reach
 * them without its own lookups. A page calls an inflate overload, which inflates the layout and
 * hands the new root to bind, or it calls bind on a root it already has. bind looks up each
 * required view by id in a fixed order and either builds the binding or throws an exception naming
 * the first id it could not find. Every field is final and set once in the constructor, so a
 * binding never changes after it is made.
 */
package com.lanrevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrevia.R;

public final class ActivityWeightRecordBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts the view it is given to LinearLayout, so the layout's
   * root must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout planGroup;

  @NonNull
  public final TextView planLabel;

  @NonNull
  public final TextView planLabel2;

  @NonNull
  public final TextView planLabel3;

  @NonNull
  public final EditText etOrigin;

  @NonNull
  public final EditText etTarget;

  @NonNull
  public final TextView btnSave;

  /**
   * Besides being a view of its own, this group is the scope in which bind finds btnPlus and
   * btnMinus.
   */
  @NonNull
  public final LinearLayout todayGroup;

  @NonNull
  public final TextView todayLabel;

  @NonNull
  public final EditText etToday;

  @NonNull
  public final TextView btnPlus;

  @NonNull
  public final TextView btnMinus;

  /**
   * Stores the views exactly as given and does no lookups or checks. bind calls it only after
   * every view has been found.
   */
  public ActivityWeightRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnClose,
      @NonNull TextView tvTitle,
      @NonNull LinearLayout planGroup,
      @NonNull TextView planLabel,
      @NonNull TextView planLabel2,
      @NonNull TextView planLabel3,
      @NonNull EditText etOrigin,
      @NonNull EditText etTarget,
      @NonNull TextView btnSave,
      @NonNull LinearLayout todayGroup,
      @NonNull TextView todayLabel,
      @NonNull EditText etToday,
      @NonNull TextView btnPlus,
      @NonNull TextView btnMinus) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvTitle = tvTitle;
    this.planGroup = planGroup;
    this.planLabel = planLabel;
    this.planLabel2 = planLabel2;
    this.planLabel3 = planLabel3;
    this.etOrigin = etOrigin;
    this.etTarget = etTarget;
    this.btnSave = btnSave;
    this.todayGroup = todayGroup;
    this.todayLabel = todayLabel;
    this.etToday = etToday;
    this.btnPlus = btnPlus;
    this.btnMinus = btnMinus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeightRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against, and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeightRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies LayoutParams for the root. The
    // root is added by hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_weight_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both paths end in bind, so a layout missing any required id fails here with bind's
    // exception.
    return bind(root);
  }

  @NonNull
  public static ActivityWeightRecordBinding bind(@NonNull View rootView) {
    // Tracks the id of the first missing view for the error message
    int id;
    // A break leaves id set to the view that was not found. Leaving the labeled block this way is
    // the only path to the throw.
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.plan_group;
      LinearLayout planGroup = rootView.findViewById(id);
      if (planGroup == null) {
        break missingId;
      }

      id = R.id.plan_label;
      TextView planLabel = rootView.findViewById(id);
      if (planLabel == null) {
        break missingId;
      }

      id = R.id.plan_label2;
      TextView planLabel2 = rootView.findViewById(id);
      if (planLabel2 == null) {
        break missingId;
      }

      id = R.id.plan_label3;
      TextView planLabel3 = rootView.findViewById(id);
      if (planLabel3 == null) {
        break missingId;
      }

      id = R.id.et_origin;
      EditText etOrigin = rootView.findViewById(id);
      if (etOrigin == null) {
        break missingId;
      }

      id = R.id.et_target;
      EditText etTarget = rootView.findViewById(id);
      if (etTarget == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.today_group;
      LinearLayout todayGroup = rootView.findViewById(id);
      if (todayGroup == null) {
        break missingId;
      }

      id = R.id.today_label;
      TextView todayLabel = rootView.findViewById(id);
      if (todayLabel == null) {
        break missingId;
      }

      id = R.id.et_today;
      EditText etToday = rootView.findViewById(id);
      if (etToday == null) {
        break missingId;
      }

      // the minus/plus row of today_group (the layout holds quavafen's row too, under the same ids)
      id = R.id.btn_plus;
      // findViewById on todayGroup searches only that group and its descendants. A view with the
      // same id elsewhere in the tree is never returned here.
      TextView btnPlus = todayGroup.findViewById(id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.btn_minus;
      TextView btnMinus = todayGroup.findViewById(id);
      if (btnMinus == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. The cast throws ClassCastException if the
      // bound view is not a LinearLayout.
      return new ActivityWeightRecordBinding((LinearLayout) rootView, btnClose, tvTitle, planGroup, planLabel, planLabel2, planLabel3, etOrigin, etTarget, btnSave, todayGroup, todayLabel, etToday, btnPlus, btnMinus);
    }
    // getResourceName gives the id's full package:type/entry name, so a layout without et_today
    // yields a message ending in id/et_today.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
