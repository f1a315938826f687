/*
 * Binds the fragment_song_guessing layout: a FrameLayout root holding a background ImageView and a
 * ViewPager2. An inflate overload inflates the layout and passes the root to bind. bind finds both
 * views by id, or throws naming the first one missing.
 */
package com.midaza.shortvideo.greathit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import com.midaza.shortvideo.greathit.R;

public final class FragmentSongGuessingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentSongGuessingBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBackground, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSongGuessingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSongGuessingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. The root joins parent through addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_song_guessing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSongGuessingBinding bind(@NonNull View rootView) {
    // Tracks the id of the first missing view for the error message
    int id;
    // iv_background is checked first, so a layout lacking both views reports iv_background.
    missingId: {
      id = R.id.iv_background;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The bound view must be a FrameLayout, or the cast throws ClassCastException.
      return new FragmentSongGuessingBinding((FrameLayout) rootView, ivBackground, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
