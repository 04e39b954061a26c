/*
 * Binds the activity_spin_wheel view tree: two TextViews, a LuckyWheel, an AppCompatButton and an
 * ImageView under a LinearLayout root. Both inflate overloads end in bind, which looks each view
 * up in order. It builds the holder only if all five exist, and otherwise throws with the first id
 * that came back null.
 */
package com.ow.kin4u.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bluehomestudio.luckywheel.LuckyWheel;
import com.ow.kin4u.R;

/**
 * Typed handle to the activity_spin_wheel layout: the wheel and its spin button.
 */
public final class ActivitySpinWheelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView kinText;

  /**
   * Typed as LuckyWheel, so the view under id lwv must be that class; any other view type fails
   * with ClassCastException on assignment in bind, not with the missing-view message.
   */
  @NonNull
  public final LuckyWheel lwv;

  @NonNull
  public final AppCompatButton play;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final ImageView transactionHistory;

  /**
   * Private; bind supplies every argument after checking it.
   */
  private ActivitySpinWheelBinding(@NonNull LinearLayout rootView, @NonNull TextView kinText,
      @NonNull LuckyWheel lwv, @NonNull AppCompatButton play, @NonNull TextView pointsText,
      @NonNull ImageView transactionHistory) {
    this.rootView = rootView;
    this.kinText = kinText;
    this.lwv = lwv;
    this.play = play;
    this.pointsText = pointsText;
    this.transactionHistory = transactionHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpinWheelBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unattached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpinWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches by hand when asked, so an attachToParent of true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_spin_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpinWheelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // kin_text, points_text and transaction_history are also looked up in ActivityScratchBinding;
    // the ids share names, but each binding searches only under its own root.
    missingId: {
      id = R.id.kin_text;
      TextView kinText = ViewBindings.findChildViewById(rootView, id);
      if (kinText == null) {
        break missingId;
      }

      id = R.id.lwv;
      LuckyWheel lwv = ViewBindings.findChildViewById(rootView, id);
      if (lwv == null) {
        break missingId;
      }

      id = R.id.play;
      AppCompatButton play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.points_text;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.transaction_history;
      ImageView transactionHistory = ViewBindings.findChildViewById(rootView, id);
      if (transactionHistory == null) {
        break missingId;
      }

      return new ActivitySpinWheelBinding((LinearLayout) rootView, kinText, lwv, play, pointsText,
          transactionHistory);
    }
    // id still holds the lookup that failed, and getResourceName expands it, for example to
    // com.ow.kin4u:id/play, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
