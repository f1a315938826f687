/*
 * Holds typed references to the six views of the practise layout besides its root, found once by
 * id. inflate builds the layout and passes its root to bind, which checks the views in order and
 * either returns a binding or throws naming the first one absent.
 */
package com.solvotor.shortvideo.greathit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvotor.shortvideo.greathit.R;

public final class ActivityPractiseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView learnButton;

  @NonNull
  public final TextView lyricsView;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final TextView titleView;

  public ActivityPractiseBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView learnButton, @NonNull TextView lyricsView, @NonNull TextView nextButton, @NonNull ImageView playButton, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.learnButton = learnButton;
    this.lyricsView = lyricsView;
    this.nextButton = nextButton;
    this.playButton = playButton;
    this.titleView = titleView;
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
    // Inflated unattached and added by hand, so bind always receives the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_practise, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails with NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPractiseBinding bind(@NonNull View rootView) {
    // Tracks the id of the first missing view for the error message
    int id;
    // A missing view breaks out of this block, leaving id at that view's id for the message.
    missingId: {
      // Checked in this order: if back_button and title_view are both absent, only back_button is
      // named.
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.learn_button;
      TextView learnButton = rootView.findViewById(id);
      if (learnButton == null) {
        break missingId;
      }

      id = R.id.lyrics_view;
      TextView lyricsView = rootView.findViewById(id);
      if (lyricsView == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast needs the layout's root to be a
      // LinearLayout.
      return new ActivityPractiseBinding((LinearLayout) rootView, backButton, learnButton, lyricsView, nextButton, playButton, titleView);
    }
    // getResourceName gives the id's full name, package:id/entry, so the message names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null makes a layout out of step with this class fail at bind
    // time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
