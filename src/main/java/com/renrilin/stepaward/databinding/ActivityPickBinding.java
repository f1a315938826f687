/*
 * Binds the activity_pick layout to typed view references. inflate turns the layout into a view
 * tree and passes its root to bind. bind looks up seven child views by id and wraps them, together
 * with the root, in a new binding. If any view is missing, bind throws a NullPointerException
 * naming the first absent id. The fields are final and assigned only in the constructor, so a
 * binding always refers to a single view tree.
 */
package com.renrilin.stepaward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renrilin.stepaward.R;
import com.renrilin.stepaward.module.fake.clickpick.PickView;

import unnamed.StringDecryptor;

public final class ActivityPickBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAgain;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBottomClick;

  @NonNull
  public final ImageView ivTopClick;

  @NonNull
  public final ImageView ivVictory;

  @NonNull
  public final TextView tvPreparation;

  @NonNull
  public final PickView pickView;

  public ActivityPickBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAgain,
      @NonNull ImageView ivBack, @NonNull ImageView ivBottomClick,
      @NonNull ImageView ivTopClick, @NonNull ImageView ivVictory,
      @NonNull TextView tvPreparation, @NonNull PickView pickView) {
    this.rootView = rootView;
    this.ivAgain = ivAgain;
    this.ivBack = ivBack;
    this.ivBottomClick = ivBottomClick;
    this.ivTopClick = ivTopClick;
    this.ivVictory = ivVictory;
    this.tvPreparation = tvPreparation;
    this.pickView = pickView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches the root manually afterwards. This way bind receives the
    // layout's own root, not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_pick, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickBinding bind(@NonNull View rootView) {
    // Tracks the id of the first missing view for the error message
    int id;
    // Each lookup sets id before searching, so after a break id holds the first view not found.
    // For example, a layout lacking pick_iv_victory exits after five lookups with id equal to
    // R.id.pick_iv_victory.
    missingId: {
      id = R.id.pick_iv_again;
      ImageView ivAgain = rootView.findViewById(id);
      if (ivAgain == null) {
        break missingId;
      }

      id = R.id.pick_iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.pick_iv_bottom_click;
      ImageView ivBottomClick = rootView.findViewById(id);
      if (ivBottomClick == null) {
        break missingId;
      }

      id = R.id.pick_iv_top_click;
      ImageView ivTopClick = rootView.findViewById(id);
      if (ivTopClick == null) {
        break missingId;
      }

      id = R.id.pick_iv_victory;
      ImageView ivVictory = rootView.findViewById(id);
      if (ivVictory == null) {
        break missingId;
      }

      id = R.id.pick_tv_preparation;
      TextView tvPreparation = rootView.findViewById(id);
      if (tvPreparation == null) {
        break missingId;
      }

      id = R.id.pick_view;
      PickView pickView = rootView.findViewById(id);
      if (pickView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityPickBinding((ConstraintLayout) rootView, ivAgain, ivBack,
          ivBottomClick, ivTopClick, ivVictory, tvPreparation, pickView);
    }
    // Converts the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecryptor.decrypt("").concat(missingId));
  }
}
