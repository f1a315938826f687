/*
 * Gives typed references to the six views of the activity_practise layout, found once by id
 * instead of on each use. Callers get a binding from an inflate overload, which hands the new root
 * to bind, or by calling bind on an existing root. bind returns a binding holding every view, or
 * throws naming the first missing id. The binding keeps no state beyond its final view fields.
 */
package com.midaza.shortvideo.greathit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.midaza.shortvideo.greathit.R;

public final class ActivityPractiseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCd;

  @NonNull
  public final TextView tvLearned;

  @NonNull
  public final TextView tvSongValue;

  @NonNull
  public final TextView tvTitle;

  public ActivityPractiseBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext, @NonNull ImageView ivBack, @NonNull ImageView ivCd, @NonNull TextView tvLearned, @NonNull TextView tvSongValue, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivBack = ivBack;
    this.ivCd = ivCd;
    this.tvLearned = tvLearned;
    this.tvSongValue = tvSongValue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPractiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPractiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent size the root's LayoutParams. Attachment then
    // happens only through addView, which needs parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_practise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPractiseBinding bind(@NonNull View rootView) {
    // Tracks the id of the first missing view for the error message
    int id;
    // Lookups run in the order btn_next to tv_title. A break stops at the first view not found, so
    // later ids are not checked.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_cd;
      ImageView ivCd = rootView.findViewById(id);
      if (ivCd == null) {
        break missingId;
      }

      id = R.id.tv_learned;
      TextView tvLearned = rootView.findViewById(id);
      if (tvLearned == null) {
        break missingId;
      }

      id = R.id.tv_song_value;
      TextView tvSongValue = rootView.findViewById(id);
      if (tvSongValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityPractiseBinding((LinearLayout) rootView, btnNext, ivBack, ivCd, tvLearned, tvSongValue, tvTitle);
    }
    // For example, a layout without iv_cd gives a message ending in id/iv_cd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
