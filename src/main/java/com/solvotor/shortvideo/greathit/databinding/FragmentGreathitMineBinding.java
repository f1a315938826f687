/*
 * Holds typed references to the eleven views of the mine page layout besides its root, so a page
 * reads them without lookups of its own. inflate builds the layout and passes its root to bind;
 * bind checks each view in a fixed order and returns a binding only when all are there, otherwise
 * it throws naming the first absent id.
 */
package com.solvotor.shortvideo.greathit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvotor.shortvideo.greathit.R;

public final class FragmentGreathitMineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnAbout;

  @NonNull
  public final TextView btnSetting;

  /**
   * Typed only as View, unlike the others, so callers need a cast to use methods of its real
   * class.
   */
  @NonNull
  public final View levelCard;

  @NonNull
  public final TextView tvCountLabel;

  @NonNull
  public final TextView tvCountNum;

  @NonNull
  public final TextView tvRateLabel;

  @NonNull
  public final TextView tvRateNum;

  @NonNull
  public final TextView tvTabPractise;

  @NonNull
  public final TextView tvTabSong;

  @NonNull
  public final TextView tvTotalLabel;

  @NonNull
  public final TextView tvTotalNum;

  /**
   * Keeps the views as passed without checking them; bind is the path that finds them in this
   * layout first.
   */
  public FragmentGreathitMineBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAbout, @NonNull TextView btnSetting, @NonNull View levelCard, @NonNull TextView tvCountLabel, @NonNull TextView tvCountNum, @NonNull TextView tvRateLabel, @NonNull TextView tvRateNum, @NonNull TextView tvTabPractise, @NonNull TextView tvTabSong, @NonNull TextView tvTotalLabel, @NonNull TextView tvTotalNum) {
    this.rootView = rootView;
    this.btnAbout = btnAbout;
    this.btnSetting = btnSetting;
    this.levelCard = levelCard;
    this.tvCountLabel = tvCountLabel;
    this.tvCountNum = tvCountNum;
    this.tvRateLabel = tvRateLabel;
    this.tvRateNum = tvRateNum;
    this.tvTabPractise = tvTabPractise;
    this.tvTabSong = tvTabSong;
    this.tvTotalLabel = tvTotalLabel;
    this.tvTotalNum = tvTotalNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGreathitMineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root comes back detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGreathitMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to inflate; attaching is done by hand below so bind gets the
    // layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_greathit_mine, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attaching is asked with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGreathitMineBinding bind(@NonNull View rootView) {
    // Tracks the id of the first missing view for the error message
    int id;
    // Each missing view breaks out of this labelled block to the throw below, with id left at that
    // view's id.
    missingId: {
      id = R.id.btn_about;
      TextView btnAbout = rootView.findViewById(id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      TextView btnSetting = rootView.findViewById(id);
      if (btnSetting == null) {
        break missingId;
      }

      // Found as a plain View, so any view class with this id passes the lookup.
      id = R.id.level_card;
      View levelCard = rootView.findViewById(id);
      if (levelCard == null) {
        break missingId;
      }

      id = R.id.tv_count_label;
      TextView tvCountLabel = rootView.findViewById(id);
      if (tvCountLabel == null) {
        break missingId;
      }

      id = R.id.tv_count_num;
      TextView tvCountNum = rootView.findViewById(id);
      if (tvCountNum == null) {
        break missingId;
      }

      id = R.id.tv_rate_label;
      TextView tvRateLabel = rootView.findViewById(id);
      if (tvRateLabel == null) {
        break missingId;
      }

      id = R.id.tv_rate_num;
      TextView tvRateNum = rootView.findViewById(id);
      if (tvRateNum == null) {
        break missingId;
      }

      id = R.id.tv_tab_practise;
      TextView tvTabPractise = rootView.findViewById(id);
      if (tvTabPractise == null) {
        break missingId;
      }

      id = R.id.tv_tab_song;
      TextView tvTabSong = rootView.findViewById(id);
      if (tvTabSong == null) {
        break missingId;
      }

      id = R.id.tv_total_label;
      TextView tvTotalLabel = rootView.findViewById(id);
      if (tvTotalLabel == null) {
        break missingId;
      }

      id = R.id.tv_total_num;
      TextView tvTotalNum = rootView.findViewById(id);
      if (tvTotalNum == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new FragmentGreathitMineBinding((LinearLayout) rootView, btnAbout, btnSetting, levelCard, tvCountLabel, tvCountNum, tvRateLabel, tvRateNum, tvTabPractise, tvTabSong, tvTotalLabel, tvTotalNum);
    }
    // The id becomes its full resource name, package:id/entry; e.g. a missing tv_total_num is
    // reported by that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing at once here keeps a layout that lacks one of these views from surfacing later as a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
