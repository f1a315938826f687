/*
 * Collects typed references to the eleven views of the fragment_greathit_mine layout, so a
 * fragment can read and set them directly. An inflate overload inflates the layout and passes the
 * root to bind; bind can also be called on a root made elsewhere. bind searches the whole tree for
 * each id in turn and builds the binding only when every view is present; otherwise it throws
 * naming the first missing one. The fields are final and never reassigned after construction.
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

public final class FragmentGreathitMineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final TextView serviceEntry;

  @NonNull
  public final TextView tabAnswer;

  @NonNull
  public final TextView tabPractise;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvCountLabel;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvRateLabel;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalLabel;

  /**
   * Takes the views in the same order bind finds them and stores them without checking. Nulls
   * passed directly are kept despite the annotations.
   */
  public FragmentGreathitMineBinding(@NonNull LinearLayout rootView, @NonNull TextView about, @NonNull ImageView ivCard, @NonNull TextView serviceEntry, @NonNull TextView tabAnswer, @NonNull TextView tabPractise, @NonNull TextView tvCount, @NonNull TextView tvCountLabel, @NonNull TextView tvRate, @NonNull TextView tvRateLabel, @NonNull TextView tvTotal, @NonNull TextView tvTotalLabel) {
    this.rootView = rootView;
    this.about = about;
    this.ivCard = ivCard;
    this.serviceEntry = serviceEntry;
    this.tabAnswer = tabAnswer;
    this.tabPractise = tabPractise;
    this.tvCount = tvCount;
    this.tvCountLabel = tvCountLabel;
    this.tvRate = tvRate;
    this.tvRateLabel = tvRateLabel;
    this.tvTotal = tvTotal;
    this.tvTotalLabel = tvTotalLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGreathitMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGreathitMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached in both cases. parent, if given, shapes the root's
    // LayoutParams, and attaching is left to the next step.
    View root = inflater.inflate(R.layout.fragment_greathit_mine, parent, false);
    // Only this flag adds the root to parent. A null parent with the flag set fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGreathitMineBinding bind(@NonNull View rootView) {
    // Tracks the id of the first missing view for the error message
    int id;
    // Every lookup searches from rootView, so each id must be present somewhere in the inflated
    // tree. The first absent one, in the order about to tv_total_label, stops the search.
    missingId: {
      id = R.id.about;
      TextView about = rootView.findViewById(id);
      if (about == null) {
        break missingId;
      }

      id = R.id.iv_card;
      ImageView ivCard = rootView.findViewById(id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.service_entry;
      TextView serviceEntry = rootView.findViewById(id);
      if (serviceEntry == null) {
        break missingId;
      }

      id = R.id.tab_answer;
      TextView tabAnswer = rootView.findViewById(id);
      if (tabAnswer == null) {
        break missingId;
      }

      id = R.id.tab_practise;
      TextView tabPractise = rootView.findViewById(id);
      if (tabPractise == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_count_label;
      TextView tvCountLabel = rootView.findViewById(id);
      if (tvCountLabel == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = rootView.findViewById(id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_rate_label;
      TextView tvRateLabel = rootView.findViewById(id);
      if (tvRateLabel == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_total_label;
      TextView tvTotalLabel = rootView.findViewById(id);
      if (tvTotalLabel == null) {
        break missingId;
      }

      // Runs only once all eleven views are found. The cast requires the layout's root to be a
      // LinearLayout.
      return new FragmentGreathitMineBinding((LinearLayout) rootView, about, ivCard, serviceEntry, tabAnswer, tabPractise, tvCount, tvCountLabel, tvRate, tvRateLabel, tvTotal, tvTotalLabel);
    }
    // Turns the saved id into its package:type/entry name, so a missing tv_rate gives a message
    // ending in id/tv_rate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
